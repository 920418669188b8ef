/*
 * Builds a bottom-anchored menu dialog in steps. builder() inflates the layout and creates the
 * Dialog. setTitle, setCancelable, setCanceledOnTouchOutside and show use the views and dialog
 * that builder() creates, so it must be called before them. Rows from addSheetItem wait in items
 * until show() adds them to itemsLL. Each row's click listener calls back with the row's index and
 * then dismisses the shared dialog.
 */
package com.cytatra.caogen.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatra.caogen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作菜单 (layout view_actionsheet): an optional title, one row per sheet item and 取消.
 * A tap on a row closes the sheet and reports the row's index (from 0).
 */
public class ActionSheetDialog {

    /**
     * Each constant carries an ARGB value that addSheetItem applies as the row's text colour.
     */
    public enum SheetItemColor {
        Blue(0xFF037BFF), Red(0xFFFD4A2E);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleTV;
    private LinearLayout itemsLL;
    /**
     * Rows in the order they were added. A row's position in this list is the index its listener
     * reports.
     */
    private final List<TextView> items = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = View.inflate(context, R.layout.view_actionsheet, null);
        titleTV = (TextView) view.findViewById(R.id.actionsheet_tv_title);
        itemsLL = (LinearLayout) view.findViewById(R.id.actionsheet_ll_items);
        view.findViewById(R.id.actionsheet_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleTV.setText(title);
        titleTV.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index is fixed when the row is created, so the first row reports 0 and the second
        // reports 1. The title and the cancel button do not count.
        final int index = items.size();
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(17);
        item.setTextColor(color.color);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(0xFFFFFFFF);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check when the row is tapped, and the
                // sheet closes only after it returns.
                listener.onClick(index);
                dialog.dismiss();
            }
        });
        items.add(item);
        return this;
    }

    public void show() {
        for (TextView item : items) {
            itemsLL.addView(item);
        }
        dialog.show();
        // Makes the shown sheet span the screen width and only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
