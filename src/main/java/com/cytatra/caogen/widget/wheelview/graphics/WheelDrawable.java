/*
 * Fills the fixed width and height given at construction with the style's background colour. It
 * holds the paint and style that subclasses use to draw on top.
 */
package com.cytatra.caogen.widget.wheelview.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.cytatra.caogen.widget.wheelview.widget.WheelView;

/**
 * 滚轮背景: a plain fill in the style's background colour.
 */
public class WheelDrawable extends Drawable {

    protected final int mWidth;
    protected final int mHeight;
    protected final WheelView.WheelViewStyle mStyle;
    /**
     * Shared with subclasses, which change its colour and stroke width before drawing. Each draw
     * sets the colour before using it.
     */
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelDrawable(int width, int height, WheelView.WheelViewStyle style) {
        mWidth = width;
        mHeight = height;
        mStyle = style;
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setColor(mStyle.backgroundColor);
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
    }

    /**
     * Alpha and colour filters are ignored, and getOpacity always reports the drawable as
     * translucent.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
