/*
 * Drawable that draws another drawable, content, shifted vertically by offsetY. HtmlImageGetter
 * returns it as the in-text image, using a negative shift to lift the picture onto the text line.
 */
package cn.albevex.cityquan.tasks;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class OffsetDrawable extends BitmapDrawable {
        protected Drawable content;
        private int offsetY;

        @Override
        public void draw(Canvas canvas) {
            // Save and restore keep the translation from affecting anything drawn on the canvas
            // later; with no content, nothing is drawn.
            canvas.save();
            canvas.translate(0, offsetY);
            if (content != null) {
                content.draw(canvas);
            }
            canvas.restore();
        }

        public void setOffsetY(int offsetY){
            this.offsetY=offsetY;
        }
    }
