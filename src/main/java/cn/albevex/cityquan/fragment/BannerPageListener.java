/*
 * Keeps the banner caption in step with the pager. On each page selection it shows that banner's
 * title over a tinted strip, or clears the text and makes the strip transparent when the banner
 * has no title.
 */
package cn.albevex.cityquan.fragment;

import android.support.v4.view.ViewPager;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.BannerBean;
import cn.albevex.cityquan.util.StringUtils;

class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {

    final HomeFragment2 fragment;

    BannerPageListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int arg0) {
        // Skipped while detached, since getResources on a fragment without an activity throws.
        if (fragment.getActivity() != null) {
            BannerBean item = (BannerBean) fragment.bannerAdapter.getItem(arg0);
            if (item == null || StringUtils.isEmpty(item.getTitle())) {
                fragment.bannerTitle.setText("");
                fragment.titleBg.setBackgroundColor(fragment.getResources().getColor(R.color.transparent));
            } else {
                fragment.bannerTitle.setText(item.getTitle());
                fragment.titleBg.setBackgroundColor(fragment.getResources().getColor(R.color.banner_tip_bg));
            }
        }
    }
}
