package me.panpf.swsv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for CircularLayout, written from the app's calls: places its children evenly on a
 * circle, the first at the top and then clockwise, matching the axes of SpiderWebScoreView.
 * Each child's centre sits on the circle, kept inside the layout's bounds.
 */
public class CircularLayout extends ViewGroup {

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        float cx = (r - l) / 2f, cy = (b - t) / 2f;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // 半径让子视图不超出边界
            float radius = Math.min(cx - w / 2f, cy - h / 2f);
            int left = Math.round(SpiderWebScoreView.x(cx, radius, i, n) - w / 2f);
            int top = Math.round(SpiderWebScoreView.y(cy, radius, i, n) - h / 2f);
            child.layout(left, top, left + w, top + h);
        }
    }
}
