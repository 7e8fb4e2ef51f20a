/*
 * Backs a photo picker grid where cell 0 is a camera tile and cells 1 to n show the items list,
 * each with a checkbox. Photo taps go through CheckClickListener, which toggles the checkbox, and
 * checkbox taps go through ItemClickListener. Both report the item index, which is the grid
 * position minus one, to the OnPhotoClickListener given to setListener, while the camera tile
 * calls onCameraClick. updateChecks syncs each item's checked flag with a list of chosen files and
 * redraws the grid.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.ImageBean;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.ImageLoader;
import cn.albevex.cityquan.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {

    private List<ImageBean.ImageBeanItem> items;
    private Context context;

    private boolean multiSelect = false;
    private PhotoViewHolder holder;
    /**
     * Package visible so the click listener classes can call it; it is read at click time, so it
     * must be set before the grid takes taps.
     */
    OnPhotoClickListener listener;

    private int itemSize;

    public SelectPhotoAdapter(Context context, List<ImageBean.ImageBeanItem> list) {
        this.context = context;
        this.items = list;

        // Three square cells per row: the content width for the w_cut15 dimension divided by 3.
        this.itemSize = ScreenUtils.getContentWidth(context, R.dimen.w_cut15) / 3;
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public void updateChecks(ArrayList<UploadFileBean> selectPaths) {
        for (ImageBean.ImageBeanItem item : items) {
            // UploadFileBean equality is by path, so a bean for the item's path finds its pick.
            UploadFileBean picked = new UploadFileBean();
            picked.setFilePath(item.getPath());
            item.setCheck(selectPaths.contains(picked));
        }
        // A single redraw after the loop covers all changed check flags.
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean isMulti) {
        this.multiSelect = isMulti;
    }

    @Override
    public int getCount() {
        // One extra cell for the camera tile, so 9 photos give 10 cells.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; every position gives null, and the adapter reads items by
        // index itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent gives layout params, which are then resized to an
            // itemSize square.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_photo_item, parent, false);

            holder = new PhotoViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.pic);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.selectLayout = convertView.findViewById(R.id.select_item);
            ViewGroup.LayoutParams pic = convertView.getLayoutParams();
            pic.height = itemSize;
            pic.width = itemSize;
            convertView.setLayoutParams(pic);

            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //设置拍照
        if (position == 0) {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.image.setTag("R.drawable.camera_selector");
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.camera_selector));
            holder.image.setOnClickListener(new CameraClickListener(this));
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.image.setOnClickListener(null);
            // The checkbox state comes from the item on every bind, so a recycled cell never keeps
            // an old check.
            holder.checkBox.setChecked(items.get(position - 1).isCheck());
            String path = items.get(position - 1).getPath();

            // With a null path no image is loaded, and the cell keeps whatever it showed before.
            if (path != null) {
                ImageLoader.getInstance(context).display(holder.image, path, R.mipmap.img_default, itemSize, itemSize);
            }

            // Both listeners get the grid position and subtract one to get the item index.
            holder.image.setOnClickListener(new CheckClickListener(this, position));
            holder.checkBox.setOnClickListener(new ItemClickListener(this, position));
        }
        return convertView;
    }

    public interface OnPhotoClickListener {
        /**
         * The position is the index into items, not the grid position.
         */
        public void onItemClick(View view, int position);

        public void onCameraClick();

    }

    /**
     * Caches one cell's child views in its tag so they are not looked up again on reuse.
     */
    private class PhotoViewHolder {
        ImageView image;
        CheckBox checkBox;
        View selectLayout;
    }

}
