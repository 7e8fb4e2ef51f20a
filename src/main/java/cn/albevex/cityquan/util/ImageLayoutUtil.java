/*
 * Builds LinearLayout parameters that show a bitmap at natural size when it is narrow, or
 * stretched to the screen width with its aspect ratio kept.
 */
package cn.albevex.cityquan.util;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.LinearLayout;

public class ImageLayoutUtil {

    public static LinearLayout.LayoutParams buildImageLayoutParams(Bitmap bitmap, int screenWidth) {
        LinearLayout.LayoutParams params = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Widths of 140 px or less, including 0, keep natural size, so the division below
            // never sees a zero width.
            if (width <= 140) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
            } else {
                // Multiplies before dividing to keep integer precision: a 300x200 bitmap on a 1080
                // px screen gets 200*1080/300 = 720.
                int finalHeight = height*screenWidth /width;
                params = new LinearLayout.LayoutParams(
                        screenWidth, finalHeight
                );
                params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
            }
        } catch (Exception e) {
            // A null bitmap throws above and lands here, falling back to wrap-content.
            e.printStackTrace();
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
        }
        return params;
    }
}
