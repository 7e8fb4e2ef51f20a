/*
 * Full-screen translucent dialog that decodes a guide image from a raw resource id, sets it as the
 * background of its layout, and can be cancelled.
 */
package cn.albevex.cityquan.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.c.BaseDialog;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

@SuppressWarnings("deprecation")
public class GuideDialog extends BaseDialog {

	private Context context;

	public GuideDialog(Context context, int bgRes) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		showGuideImage(bgRes);
	}

	private void showGuideImage(int bgRes) {
		setContentView(R.layout.dialog_popup_guide);
		View bg = findViewById(R.id.v_guide_bg);
		// If the layout has no guide view, decoding is skipped and only the cancel setup runs.
		if (bg != null) {
			// 以RGB565解码引导背景图
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 uses, so a 720×1280
			// image takes 1,843,200 bytes instead of 3,686,400, at the cost of transparency.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			Bitmap image = NBSBitmapFactoryInstrumentation.decodeStream(context.getResources().openRawResource(bgRes), null, opt);
			bg.setBackgroundDrawable(new BitmapDrawable(context.getResources(), image));
		}

		// 点击任意关闭
		setCancelable(true);
		bindOutsideCancel(true, R.id.v_guide_bg);
	}
}
