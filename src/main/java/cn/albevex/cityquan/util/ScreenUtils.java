/*
 * Converts dp to pixels and reads screen size, density and dimension resources from
 * DisplayMetrics. The getters that accept a null Context return 0 for it, while dpToPx,
 * getDimensionPx and the Activity-based methods need a non-null argument. Content width is the
 * screen width minus a padding resource counted on both sides.
 */
package cn.albevex.cityquan.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class ScreenUtils {
	/**
	 * 根据手机的分辨率从DP的单位转成为PX像素
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
		// 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidthMinusDp(Activity act, int dpValue) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Subtracts the converted margin; a 720px-wide display minus 16dp at density 2 gives 688.
		return dm.widthPixels - dpToPx(act, dpValue);
	}

	public static int getActivityScreenHeight(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

    /***
     * 获取屏幕宽度
     *
     * @param context
     *            上下文
     * @return 像素，如果context为空将返回0
     */
    public static int getScreenWidth(Context context) {
        int width = 0;
        if (context != null) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    /***
     * 获取屏幕高度
     *
     * @param context
     *            上下文
     * @return 像素，如果context为空将返回0
     */
    public static int getScreenHeight(Context context) {
        int height = 0;
        if (context != null) {
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }

    /***
     * 获取内容宽度，即计算内容视图中去除左右边距的剩余宽度
     *
     * @param context
     *            上下文
     * @param padding
     *            边距资源，等同于 R.dimen.Xxx
     * @return
     */
    public static int getContentWidth(Context context, int padding) {
        // A scale of 1 subtracts the full padding on each side.
        return getContentWidthScaled(context, padding, 1);
    }

    public static int getContentWidthScaled(Context context, int padding, float scale) {
        int width = 0;
        if (context != null) {
            width = getScreenWidth(context);
            // Subtraction is skipped when the width is 0.
            if (width > 0) {
                // The compound -= narrows the float result back to int; for example, 1080 -
                // 24*2*0.5 gives 1056.
                width -= context.getResources().getDimensionPixelSize(padding)
                        * 2 * scale;
            }
        }
        return width;
    }

    /***
     * 获取屏幕密度
     *
     * @param context
     *            上下文
     * @return 0.75-ldpi,1-mdpi,1.5-hdpi,如果上下文为空将返回0
     */
    public static float getDensity(Context context) {
        // Stays 0 for a null context, which callers must not divide by.
        float density = 0;
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int getDimensionPx(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static boolean isMeizu(){
        // Matches Build.BRAND against the literal after lower-casing, which uses the default
        // locale.
        return Build.BRAND.toLowerCase().equals("meizu");
    }
}
