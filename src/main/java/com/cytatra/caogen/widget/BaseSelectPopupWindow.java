package com.cytatra.caogen.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytatra.caogen.R;

/**
 * Full-width bottom popup showing the given layout (e.g. edit_data); a touch outside closes it.
 * setShowTitle shows or hides the layout's popup_title view.
 */
public class BaseSelectPopupWindow extends PopupWindow {

    public BaseSelectPopupWindow(Context context, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    public void setShowTitle(boolean show) {
        getContentView().findViewById(R.id.popup_title).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
