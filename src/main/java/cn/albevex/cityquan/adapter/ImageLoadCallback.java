/*
 * Listens for image loads on the pager's first page and records the loaded image's intrinsic width
 * and height on the pager adapter, which passes them on through its size listener.
 */
package cn.albevex.cityquan.adapter;

import cn.albevex.cityquan.http.view.HttpImageView;

class ImageLoadCallback implements HttpImageView.ImageLoadListener {
    final SaleAttachPagerAdapter outer;
        final HttpImageView image;

    ImageLoadCallback(SaleAttachPagerAdapter saleAttachPagerAdapter, HttpImageView httpImageView) {
        this.outer = saleAttachPagerAdapter;
        this.image = httpImageView;
    }

    @Override
    public void onLoadStart(long j) {
    }

    @Override
    public void onLoadSuccess(long j) {
        // The size is stored even when no listener is set, and once it is non-zero, bindItemView
        // stops attaching new callbacks.
        outer.imageWidth = this.image.getDrawable().getIntrinsicWidth();
        outer.imageHeight = this.image.getDrawable().getIntrinsicHeight();
        if (outer.listener != null) {
            outer.listener.onSizeChanged(outer.imageWidth, outer.imageHeight);
            // The callback is detached only after a listener has been told, so later loads into
            // the same view do not report again.
            this.image.setImageLoadListener(null);
        }
    }
}
