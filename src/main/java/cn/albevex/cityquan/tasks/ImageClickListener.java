/*
 * Click handler for images laid out by RichTextRenderer.renderPart; it opens PhotoViewActivity at
 * position index of the image list shared by the pieces of one render.
 */
package cn.albevex.cityquan.tasks;

import android.app.Activity;
import android.view.View;

import cn.albevex.cityquan.activity.PhotoViewActivity;
import cn.albevex.cityquan.bean.extra.ViewPhotoExtra;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final RichTextRenderer renderer;
    final int index;
    final ArrayList imageUrls;

    ImageClickListener(RichTextRenderer renderer, int index, ArrayList imageUrls) {
        this.renderer = renderer;
        this.index = index;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        ViewPhotoExtra extra = new ViewPhotoExtra(v, true, index, imageUrls, null);
        // The renderer's context is cast to Activity, so a renderer with clickable images must be
        // built with an Activity context.
        PhotoViewActivity.start((Activity) renderer.context, extra);
    }
}
