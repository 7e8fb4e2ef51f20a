/*
 * Opens the photo viewer when a pager image is tapped. It logs a tracking event, builds matching
 * lists of small and big image URLs from all of the adapter's attachments, and starts the viewer
 * with the tapped image view and its position.
 */
package cn.albevex.cityquan.adapter;

import android.app.Activity;
import android.view.View;

import cn.albevex.cityquan.activity.PhotoViewActivity;
import cn.albevex.cityquan.bean.SaleAttachBean;
import cn.albevex.cityquan.bean.extra.ViewPhotoExtra;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
    final SaleAttachPagerAdapter adapter;
        final HttpImageView view;
        final int position; 
    PhotoClickListener(SaleAttachPagerAdapter saleAttachPagerAdapter, HttpImageView httpImageView, int i) {
        this.adapter = saleAttachPagerAdapter;
        this.view = httpImageView;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The onClick parameter hides the field with the same name, so the view traced here is the
        // parameter, while this.view below is the stored HttpImageView.
        NBSEventTrace.onClickEvent(view);
        EventTracker.onEvent(this.adapter.context, "sunye_item_ckdt");
        // Both lists follow the adapter's item order, so index i in each refers to the same
        // attachment; for example, position 2 picks the third attachment.
        ArrayList<String> urlList2 = new ArrayList<>();
        ArrayList<String> urlList1 = new ArrayList<>();
        for (SaleAttachBean attachBean : this.adapter.items) {
            urlList2.add(attachBean.getAttachment_small());
            urlList1.add(attachBean.getAttachment_big());
        }
        ViewPhotoExtra photoExtra = new ViewPhotoExtra(this.view, false, this.position,
                urlList2, urlList1);
        // The adapter's context is cast to Activity, so the adapter has to be built with an
        // Activity.
        PhotoViewActivity.start((Activity) this.adapter.context, photoExtra);
    }
}
