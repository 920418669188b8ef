/*
 * Draws a round check box whose look depends only on checked: a filled circle with a white tick
 * when set, a grey ring otherwise. setChecked stores the flag and invalidates, so the next onDraw
 * shows it.
 */
package com.cytatra.caogen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形勾选框. A tap does not change the state by itself: the click listener decides and calls
 * setChecked.
 */
public class SmoothCheckBox extends View {

    private static final int CHECKED_COLOR = 0xFFE8383D;
    private static final int BORDER_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 22dp square, for example 44 px at density 2.0. resolveSize lets an exact or
        // smaller limit from the parent win.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing uses the shorter side, so a non-square view still gets a circle, anchored at the
        // top-left corner.
        float size = Math.min(getWidth(), getHeight());
        float r = size / 2f;
        // The stroke is a twelfth of the size, about 3.7 px for a 44 px box.
        float stroke = size / 12f;
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(CHECKED_COLOR);
            canvas.drawCircle(r, r, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            tick.reset();
            // The tick points are fractions of size, so the tick scales with the box.
            tick.moveTo(size * 0.28f, size * 0.5f);
            tick.lineTo(size * 0.45f, size * 0.66f);
            tick.lineTo(size * 0.73f, size * 0.36f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(BORDER_COLOR);
            // The radius is reduced by half the stroke so the ring's outer edge meets the view's
            // edge instead of being clipped.
            canvas.drawCircle(r, r, r - stroke / 2, paint);
        }
    }
}
