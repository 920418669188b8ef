package com.cytatra.caogen.widget.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cytatra.caogen.widget.wheelview.adapter.BaseWheelAdapter;
import com.cytatra.caogen.widget.wheelview.graphics.DrawableFactory;

import java.util.List;

/**
 * 滚轮选择控件: a ListView wheelSize rows high whose middle row is the selection. Empty rows above
 * and below let the first and last items reach the middle; when a scroll stops the wheel snaps to
 * the nearest item and reports it through OnWheelItemSelectedListener.
 */
public class WheelView extends ListView {

    /** 皮肤: Common = light band with lines, Holo = lines only, None = plain background. */
    public enum Skin {
        Common, Holo, None
    }

    /** 皮肤颜色 */
    public static class WheelViewStyle {
        public int backgroundColor = 0xFFF5F5F5;
        public int selectedBackgroundColor = Color.WHITE;
        public int borderColor = 0xFFDDDDDD;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object data);
    }

    private final int itemHeight;
    private int wheelSize = 3;
    private Skin skin = Skin.None;
    private final WheelViewStyle style = new WheelViewStyle();
    private BaseWheelAdapter adapter;
    private int selection = -1;
    private OnWheelItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (WheelItem.HEIGHT_DP * getResources().getDisplayMetrics().density);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // the row at the top is the item in the middle (the empty rows shift it)
                    int position = getFirstVisiblePosition();
                    if (-getChildAt(0).getTop() > itemHeight / 2) {
                        position++;
                    }
                    setSelection(position);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /** 显示的行数 (odd, so that one row is in the middle); call before setWheelAdapter. */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < wheelSize / 2; i++) {
            addHeaderView(emptyRow(), null, true);
            addFooterView(emptyRow(), null, true);
        }
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        updateBackground();
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List list) {
        adapter.setData(list);
    }

    /** Puts item position in the middle row; reports it when the selection changes. */
    @Override
    public void setSelection(int position) {
        // list position `position` at the top = item `position` in the middle
        super.setSelection(position);
        if (position != selection) {
            selection = position;
            if (listener != null) {
                listener.onItemSelected(position, adapter.getItem(position));
            }
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground();
    }

    private void updateBackground() {
        setBackground(DrawableFactory.createDrawable(skin, getWidth(), getHeight(), style, wheelSize, itemHeight));
    }

    private View emptyRow() {
        View row = new View(getContext());
        row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        return row;
    }
}
