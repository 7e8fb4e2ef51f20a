/*
 * BitmapDrawable wrapper that draws a replaceable inner drawable shifted vertically by offsetY;
 * save and restore keep the shift out of later drawing on the canvas.
 */
package cn.albevex.cityquan.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class OffsetBitmapDrawable extends BitmapDrawable {
	protected Drawable drawable;
	private int offsetY;

	@Override
	public void draw(Canvas canvas) {
		canvas.save(); 
		canvas.translate(0, offsetY);
		if (drawable != null) {
			drawable.draw(canvas);
		}  
		canvas.restore();
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
}
