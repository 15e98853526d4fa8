/*
 * An ImageView whose draw and onDraw catch any RuntimeException, print its stack trace and clear
 * the image drawable, so later passes draw without the image and the exception does not leave the
 * drawing pass.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DesireImageView extends ImageView {

    public DesireImageView(Context context) {
        super(context);
    }

    public DesireImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DesireImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
     public void draw(android.graphics.Canvas canvas) {
        try{
            super.draw(canvas);
        }catch(RuntimeException e){
            e.printStackTrace();
            // Only the image is removed; the background and the view's other state stay as they
            // were.
            DesireImageView.this.setImageDrawable(null);
        }
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        try{
            super.onDraw(canvas);
        }catch(RuntimeException e){
            e.printStackTrace();
            DesireImageView.this.setImageDrawable(null);
        }
    };
}
