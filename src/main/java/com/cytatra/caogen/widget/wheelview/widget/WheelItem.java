/*
 * One wheel row: a centred, single-line TextView with fixed text size, colour and height.
 */
package com.cytatra.caogen.widget.wheelview.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * 滚轮的一行: centred text, HEIGHT_DP high (WheelView sizes itself by the same height).
 */
public class WheelItem extends TextView {

    public static final int HEIGHT_DP = 45;

    public WheelItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(16);
        setTextColor(0xFF333333);
        // The row uses AbsListView.LayoutParams because it is a ListView child. At density 2.0,
        // 45dp gives 90 px.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (HEIGHT_DP * getResources().getDisplayMetrics().density)));
    }
}
