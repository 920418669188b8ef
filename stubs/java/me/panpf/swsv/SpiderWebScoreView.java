package me.panpf.swsv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for SpiderWebScoreView, written from the app's calls: draws a spider web with one
 * axis per score (the first pointing up, then clockwise) and fills the polygon of the scores,
 * each scaled against the given maximum.
 */
public class SpiderWebScoreView extends View {

    private static final int LAYERS = 4;
    private float max = 1;
    private float[] scores = new float[0];
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpiderWebScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(0x66ffffff);
        webPaint.setStrokeWidth(2);
        scorePaint.setStyle(Paint.Style.FILL);
        scorePaint.setColor(0x88ffcc00);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xffffcc00);
        linePaint.setStrokeWidth(3);
    }

    public void setScores(float maxScore, float[] scores) {
        this.max = maxScore;
        this.scores = scores;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = scores.length;
        if (n < 3) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 网格：同心多边形和轴线
        for (int layer = 1; layer <= LAYERS; layer++) {
            float[] r = new float[n];
            java.util.Arrays.fill(r, radius * layer / LAYERS);
            canvas.drawPath(polygon(cx, cy, r), webPaint);
        }
        for (int i = 0; i < n; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, n), y(cy, radius, i, n), webPaint);
        }
        // 分数多边形
        float[] r = new float[n];
        for (int i = 0; i < n; i++) {
            r[i] = radius * Math.max(0, Math.min(scores[i], max)) / max;
        }
        Path path = polygon(cx, cy, r);
        canvas.drawPath(path, scorePaint);
        canvas.drawPath(path, linePaint);
    }

    private static Path polygon(float cx, float cy, float[] r) {
        Path path = new Path();
        for (int i = 0; i < r.length; i++) {
            if (i == 0) path.moveTo(x(cx, r[i], i, r.length), y(cy, r[i], i, r.length));
            else path.lineTo(x(cx, r[i], i, r.length), y(cy, r[i], i, r.length));
        }
        path.close();
        return path;
    }

    /** Axis i of n starts at the top and goes clockwise. */
    static float x(float cx, float r, int i, int n) {
        return cx + r * (float) Math.cos(Math.PI * 2 * i / n - Math.PI / 2);
    }

    static float y(float cy, float r, int i, int n) {
        return cy + r * (float) Math.sin(Math.PI * 2 * i / n - Math.PI / 2);
    }
}
