/*
 * Orders home-page ads by ascending display order so mergeAds can insert them front to back.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.bean.HomePageBean;

import java.util.Comparator;

class DisplayOrderComparator implements Comparator {

    private final HomeFragment2 fragment;

    DisplayOrderComparator(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareDisplayOrder((HomePageBean) object1, (HomePageBean) object2);
    }

    /**
     * Both beans need a non-null display order; the boxed values' compareTo gives the ascending
     * order.
     */
    public int compareDisplayOrder(HomePageBean ad1, HomePageBean ad2) {
        return ad1.getDisplayorder().compareTo(ad2.getDisplayorder());
    }
}
