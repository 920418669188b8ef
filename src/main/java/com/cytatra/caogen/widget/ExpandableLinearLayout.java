/*
 * Keeps a vertical list of items, of which only the first SHOW_COUNT stay visible until the toggle
 * line is tapped. Items hold child indexes 0 to itemCount-1. The toggle is added after them once
 * the count passes SHOW_COUNT. addItem and each toggle tap call update, which sets visibility and
 * the toggle text from itemCount and expanded.
 */
package com.cytatra.caogen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的回复列表: shows the first SHOW_COUNT items, and a toggle line that shows or hides the rest.
 */
public class ExpandableLinearLayout extends LinearLayout {

    private static final int SHOW_COUNT = 2;

    private final TextView toggle;
    private int itemCount;
    private boolean expanded;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggle = new TextView(context);
        toggle.setGravity(Gravity.CENTER);
        toggle.setTextColor(0xFF5B7DB1);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        toggle.setPadding(pad, pad, pad, pad);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                update();
            }
        });
    }

    public void addItem(View item) {
        // Inserting at itemCount places the item before the toggle, so update can treat the first
        // itemCount children as items.
        addView(item, itemCount);
        itemCount++;
        if (itemCount > SHOW_COUNT && toggle.getParent() == null) {
            addView(toggle);
        }
        update();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        itemCount = 0;
        // super.removeAllViews also detaches the toggle, so the toggle is added back only when the
        // count passes SHOW_COUNT again.
        expanded = false;
    }

    private void update() {
        for (int i = 0; i < itemCount; i++) {
            getChildAt(i).setVisibility(expanded || i < SHOW_COUNT ? VISIBLE : GONE);
        }
        // With five items collapsed the text reads 展开全部5条回复. The count includes the two items
        // already shown.
        toggle.setText(expanded ? "收起" : "展开全部" + itemCount + "条回复");
    }
}
