/*
 * Shows a list of photo groups and returns the picked row to the caller. initView configures the
 * list and title, then loadImages starts a worker thread. That thread gets a Handler whose
 * messages go to PhotoListMessageHandler on the thread that created the Handler. fillImages
 * appends each map entry to titles and imageGroups, so both lists share one index per group.
 * finish closes the screen with a fade-out.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.PhotoGroupAdapter;
import cn.albevex.cityquan.bean.ImageBean;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoListActivity extends BaseActivity {

    XListView listView;

    ImageView closeButton;

    TextView titleView;


    PhotoGroupAdapter adapter;
    List<String> titles;
    List<List<ImageBean.ImageBeanItem>> imageGroups;


    void initView() {
        listView.setPullRefreshEnable(false);
        closeButton.setImageResource(R.drawable.btn_close_selector);
        titleView.setText("相册");
        titles = new ArrayList<String>();
        imageGroups = new ArrayList<List<ImageBean.ImageBeanItem>>();
        loadImages();
    }

    void goBack() {
        onBackPressed();
    }

    /**
     * The returned index lines up with titles and imageGroups: tapping list position 3 returns 2.
     */
    void finishWithResult(int position) {
        Intent intent = new Intent();
        // the list has a header row, so positions are shifted by one
        intent.putExtra("images", position - 1);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_scale_none, R.anim.fade_scale_out);
    }

    private void loadImages() {
        Handler handler = new Handler(new PhotoListMessageHandler(this));
        new Thread(new PhotoListLoadRunnable(this, handler)).start();
    }

    void fillImages(Map<String, List<ImageBean.ImageBeanItem>> map) {
        // Group order follows the map's own iteration order.
        for (String key : map.keySet()) {
            titles.add(key);
            imageGroups.add(map.get(key));
        }
    }

}
