/*
 * Draws the base background, then two horizontal lines in the border colour above and below the
 * middle row.
 */
package com.cytatra.caogen.widget.wheelview.graphics;

import android.graphics.Canvas;

import com.cytatra.caogen.widget.wheelview.widget.WheelView;

/**
 * Holo 皮肤: the background with a line above and below the middle row.
 */
public class HoloDrawable extends WheelDrawable {

    protected final int mWheelSize;
    protected final int mItemHeight;

    public HoloDrawable(int width, int height, WheelView.WheelViewStyle style, int wheelSize, int itemHeight) {
        super(width, height, style);
        mWheelSize = wheelSize;
        mItemHeight = itemHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // wheelSize / 2 rows sit above the middle row. With wheelSize 5 and itemHeight 90 px, top
        // is 180, so the lines fall at 180 and 270.
        int top = mItemHeight * (mWheelSize / 2);
        mPaint.setColor(mStyle.borderColor);
        mPaint.setStrokeWidth(2);
        canvas.drawLine(0, top, mWidth, top, mPaint);
        canvas.drawLine(0, top + mItemHeight, mWidth, top + mItemHeight, mPaint);
    }
}
