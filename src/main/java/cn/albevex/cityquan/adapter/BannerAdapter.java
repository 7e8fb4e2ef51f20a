/*
 * Supplies the pages of an auto-scrolling banner pager. Each page is a network image view built in
 * code, then bound to the banner item at its position. Its click handler records the tap and opens
 * that banner.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.BannerBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.view.autoscrollviewpager.AutoScrollPagerAdapter;

public class BannerAdapter extends AutoScrollPagerAdapter<BannerBean> {

    @Override
    public View createItemView(ViewGroup container, int position) {
        HttpImageView view = new HttpImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setErrorImageResId(R.drawable.pic_error);
        return view;

    }

    @Override
    public void bindItemView(View view, int position) {
        BannerBean data = getItem(position);
        HttpImageView iv = (HttpImageView) view;
        Context context = view.getContext();
        // A null banner item still binds here, with an empty URL instead of a dereference, and the
        // click listener then carries that null item along.
        if (iv != null && context != null) {
            iv.setImageUrl(data != null ? data.getPicurl() : "", RequestManager.getInstance(context).getImageLoader());
            iv.setOnClickListener(new BannerClickListener(this, context, data));
        }
    }
}
