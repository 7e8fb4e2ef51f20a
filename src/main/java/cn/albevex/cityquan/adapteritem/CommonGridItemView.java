/*
 * Grid cell that shows an attachment image as a square of size pixels, cropped to fill the cell,
 * with a default image shown while it loads.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.AttachBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;

public class CommonGridItemView extends AdapterItemView {
    HttpImageView image;

    int size;

    public CommonGridItemView(Context context, int size) {
        super(context);
        this.size = size;
    }

    @Override
    public void bindData(Object object) {
        AttachBean attach = (AttachBean) object;
        // The layout params are rebuilt on every bind, so the image is always size by size: a size
        // of 200 gives a 200x200 image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (size, size);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setDefaultImage(R.mipmap.img_default);
        String imgurl = attach.getAttachment_small();
        // The small version is preferred, and an empty or null small address falls back to the
        // full attachment.
        if (TextUtils.isEmpty(imgurl)) {
            imgurl = attach.getAttachment();
        }
        image.setImageUrl(imgurl, RequestManager.getInstance(context)
                .getImageLoader());
    }

}
