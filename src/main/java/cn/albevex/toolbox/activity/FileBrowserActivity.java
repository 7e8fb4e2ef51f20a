/*
 * Browses the directory above getFilesDir and shows a file's contents on top of the list.
 * listDirectory keeps currentDir and the adapter's name array in step. A click either descends
 * into a directory or reads a file into a ShowContentFragment added under the tag "fragment_tag".
 * The back key calls goBack, which first removes that fragment, then climbs one level, and
 * finishes only at rootDir.
 */
package cn.albevex.toolbox.activity;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.framework.R;
import cn.albevex.framework.fragment.ShowContentFragment;
import cn.albevex.framework.tools.FileUtil;

import java.io.File;

public class FileBrowserActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView listView;
    private TextView pathText;
    /**
     * Directory currently listed; the adapter's names are resolved against it, so it must change
     * together with the adapter's array.
     */
    private File currentDir;
    /**
     * Top of the browsable tree; goBack finishes instead of climbing once currentDir's absolute
     * path equals this one.
     */
    private File rootDir;
    private FileListAdapter adapter;
    private ViewGroup contentView;
    private ShowContentFragment contentFragment;

    private void initViews() {
        contentView = (ViewGroup)findViewById(android.R.id.content);
        findViewById(R.id.filepath_back).setOnClickListener(new FilePathBackListener(this));
        pathText = (TextView) findViewById(R.id.tv_path);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new FileListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    private void listDirectory(File path) {
        // Null, missing or non-directory paths leave the current listing and currentDir unchanged.
        if (path != null && path.exists() && path.isDirectory()) {
            currentDir = path;
            pathText.setText(path.getAbsolutePath());
            String[] names = path.list();
            // File.list returns null when the directory cannot be read, so an empty list is shown
            // instead.
            adapter.setFiles(names == null? new String[0] : names);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭文件内容，或返回上层目录
     */
    final void goBack() {
        // Finding the tagged fragment means a file is open, so back closes it rather than leaving
        // the directory.
        Fragment contentFragment = getSupportFragmentManager().findFragmentByTag("fragment_tag");
        if (contentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(contentFragment).commit();
        } else if(currentDir.getAbsolutePath().equals(rootDir.getAbsolutePath())) {
            finish();
        } else {
            // From any directory below rootDir, this moves one level up.
            listDirectory(currentDir.getParentFile());
        }
    }

    private void openFile(File file) {
        byte[] bytes = FileUtil.readBytes(file);
        if (contentFragment == null) {
            contentFragment = new ShowContentFragment();
        }
        // When readBytes yields null, the viewer shows the text "empty" instead.
        if(bytes == null) {
            contentFragment.setData("empty".getBytes());
        } else {
            contentFragment.setData(bytes);
        }
        // Adds the viewer over the whole window content, under the tag that goBack looks up.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, contentFragment, "fragment_tag").commit();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filebrowser);
        initViews();
        rootDir = getFilesDir().getParentFile();
        listDirectory(rootDir);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String name = (String)adapter.getItem(i);
        File newPath = new File(currentDir, name);
        // Directories are listed; any other entry is opened as a file.
        if(newPath.isDirectory()) {
            listDirectory(new File(currentDir, name));
        } else {
            openFile(newPath);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    private class FileListAdapter extends BaseAdapter {
        String[] files = new String[0];

        public void setFiles(String[] files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.length;
        }

        @Override
        public Object getItem(int i) {
            return files[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the icon depends on whether the name is a
            // directory under currentDir.
            View v = getLayoutInflater().inflate(R.layout.listitem_filebrowser, viewGroup, false);
            ImageView imageView = (ImageView)v.findViewById(R.id.type);
            File f = new File(currentDir, files[i]);
            imageView.setImageResource(f.isDirectory()? R.drawable.file_folder : R.drawable.file_text);
            TextView textName = (TextView)v.findViewById(R.id.filepath);
            textName.setText(files[i]);
            return v;
        }
    }

}
