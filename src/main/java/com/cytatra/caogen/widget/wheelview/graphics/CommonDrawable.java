package com.cytatra.caogen.widget.wheelview.graphics;

import android.graphics.Canvas;

import com.cytatra.caogen.widget.wheelview.widget.WheelView;

/**
 * Common 皮肤: the Holo lines around a middle row filled in the selected colour.
 */
public class CommonDrawable extends HoloDrawable {

    public CommonDrawable(int width, int height, WheelView.WheelViewStyle style, int wheelSize, int itemHeight) {
        super(width, height, style, wheelSize, itemHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int top = mItemHeight * (mWheelSize / 2);
        mPaint.setColor(mStyle.selectedBackgroundColor);
        canvas.drawRect(0, top + 1, mWidth, top + mItemHeight - 1, mPaint);
    }
}
