/*
 * Draws a row of seven sign-in days as circles joined by lines. Each circle has its day number
 * underneath and, when a value list is supplied, a number inside. onSizeChanged derives every
 * radius, offset, stroke and text size from the view width, and onDraw reads those values, so
 * drawing depends on a size having been set. setPostion picks how many leading days are
 * highlighted, and setTextDatas supplies the per-day numbers; both trigger a redraw.
 */
package com.cytatra.caogen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到控件.
 */

public class MySignView extends View {

    Paint outCirclePaint;
    Paint textPaint;
    int outR;
    int inR;
    /**
     * Number of leading days drawn highlighted; 0 highlights none, and any value of count or more
     * highlights all seven.
     */
    int position;
    Paint linePaint;
    Paint textRPaint;
    int jishu;
    int radius;
    int lineWidth;
    int outCircleWidth;
    int height;
    int count = 7;
    /**
     * Added to radius to give the distance between neighbouring circle centres: 28+133=161 at
     * width 1080.
     */
    int lineEndOffset;
    int startX;

    public void setPostion(int p) {
        position = p;
        invalidate();
    }

    /**
     * Per-day numbers drawn inside the circles. An empty list means no numbers are drawn;
     * otherwise it must hold at least count values, because onDraw reads one for every day.
     */
    List<Integer> textDatas = new ArrayList<>();
    /**
     * Only colours, style, typeface and alignment are set here; stroke widths and text sizes wait
     * for onSizeChanged because they scale with the width.
     */
    public MySignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
         outCirclePaint = new Paint();
        //设置画笔颜色
        outCirclePaint.setColor(Color.parseColor("#ffffff"));
        //FILL：填充内部；FILL_AND_STROKE ：填充内部和描边；STROKE  ：仅描边
        outCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //是否设置反锯齿
        outCirclePaint.setAntiAlias(true);
         linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#ffffff"));
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textRPaint = new Paint();
        textRPaint.setColor(Color.parseColor("#666666"));
        textRPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textRPaint.setTextAlign(Paint.Align.CENTER);


    }

    @Override
    protected void onMeasure( int widthMeasureSpec,  int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //w 代表当前宽度，h 代表当前高度，oldw 代表原始宽度，oldh 代表原始高度
        height = h;
        // Every size is scaled from a 1080-px-wide layout with integer division, so values
        // truncate: at w=720, radius=720*28/1080=18 and lineEndOffset=720*133/1080=88.
        radius=w*28/1080;
        jishu=w*40/1080;
        lineWidth=w*14/1080;
        // radius/6 is integer-divided before rescaling: at w=1080 it gives 28/6=4 and a 4 px
        // stroke; at w=720 it gives 18/6=3, then 720*3/1080=2.
        outCircleWidth=w*(radius/6)/1080;
        outCirclePaint.setStrokeWidth(outCircleWidth);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeWidth(lineWidth);
        outR=radius;
        inR=radius-w*(radius/6)/1080;
        textPaint.setTextSize(w*32/1080);
        textRPaint.setTextSize(w*32/1080);
        lineEndOffset=w*133/1080;
        startX=w*40/1080;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.out.println("---------测试:");

        // Centres step by radius+lineEndOffset: at w=1080 they sit at 68, 229, 390 and so on up to
        // 1034, so the last circle's right edge is at 1062.
        for (int i=0;i<count;i++){
            /**
             * 圆圈的横坐标=位置*半径宽+下标*直线需要的占位宽
             */
            float centerX=startX+(radius*(i+1)+lineEndOffset*i);
            // height/2 is integer division, so an odd height puts the row's centre line half a
            // pixel above the true middle.
            float centerY=height/2;
            System.out.println("----------------centerX:"+centerX);
            // The shared paints are recoloured on every pass, so each day's circle, inner number
            // and the connector drawn after it follow that day's state: with position 3, days 1 to
            // 3 and the lines leaving them are yellow with red numbers.
            if (i<position){
                outCirclePaint.setColor(Color.parseColor("#fbee01"));
                linePaint.setColor(Color.parseColor("#fbee01"));
                textRPaint.setColor(Color.parseColor("#ff3f40"));

                canvas.drawCircle(centerX, centerY, outR, outCirclePaint);
                // i+1 is added as an int before the string is joined, giving "1天" for i=0; the
                // label baseline sits three radii below the centre, 84 px at w=1080.
                canvas.drawText(i+1+"天", centerX, radius*3+centerY, textPaint);
                if (textDatas.size()>0){


                    // The number's baseline sits radius*2/5 below the centre, 11 px at w=1080, and
                    // centred alignment keeps it on the circle's vertical axis.
                    canvas.drawText(String.valueOf(textDatas.get(i)), centerX, radius*2/5+centerY, textRPaint);
                }

            }else {
                outCirclePaint.setColor(Color.parseColor("#ffffff"));
                linePaint.setColor(Color.parseColor("#ffffff"));
                textRPaint.setColor(Color.parseColor("#666666"));

                canvas.drawCircle(centerX, centerY, outR, outCirclePaint);
                canvas.drawText(i+1+"天", centerX, radius*3+centerY, textPaint);
                if (textDatas.size()>0){

                    canvas.drawText(String.valueOf(textDatas.get(i)), centerX, radius*2/5+centerY, textRPaint);
                }
            }
            // No connector after the last day. Each line starts at the right edge of circle i
            // (centerX+radius) and ends at centerX+lineEndOffset, which is the left edge of circle i+1. At
            // w=1080, i=0: from 96 to 201, and the next centre is 229.
            if (i<count-1){
            /**
             * 参数一：是开始的x坐标 参数二：是开始的y坐标 参数三：是结速的x坐标 参数四：是结束的y坐标
             */
                canvas.drawLine(startX+(radius*(i+1)+lineEndOffset*i)+radius,height/2, startX+(radius*(i+1)+lineEndOffset*i)+lineEndOffset,height/2, linePaint);
            }

        }
    }

    /**
     * Returns the spec size for EXACTLY and AT_MOST, and defaultSize for UNSPECIFIED or any other
     * mode.
     */
    private int getMySize( int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY: {
                mySize = size;
            }
            break;
            case MeasureSpec.AT_MOST: {
                mySize = size;
            }
            break;
            case MeasureSpec.UNSPECIFIED: {
                mySize = defaultSize;
            }
            break;
            default:
                break;
        }

        return mySize;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show on the next
     * redraw.
     */
    public void setTextDatas( List<Integer> textDatas) {
        this.textDatas = textDatas;
        invalidate();
    }
}
