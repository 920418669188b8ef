package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Replacement for EasyRecyclerView, written from the app's calls: a RecyclerView inside a
 * SwipeRefreshLayout, with progress, empty and error views shown in its place.
 */
public class EasyRecyclerView extends FrameLayout {

    public interface OnErrorViewClickListener {
        void onClick();
    }

    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final FrameLayout progressBox, emptyBox, errorBox;
    private OnErrorViewClickListener errorListener;
    private RecyclerView.Adapter adapter;
    private View shown;

    /**
     * The attrs go only to FrameLayout here, so layout attributes such as an XML empty, error or
     * progress layout are not read and the progress view is a plain ProgressBar, unlike
     * EasyRecyclerView, which inflates those views from its attributes.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        swipe = new SwipeRefreshLayout(context);
        swipe.addView(recycler, new ViewGroup.LayoutParams(-1, -1));
        // 没有刷新监听时不能下拉
        swipe.setEnabled(false);
        addView(swipe, new LayoutParams(-1, -1));

        progressBox = new FrameLayout(context);
        progressBox.addView(new ProgressBar(context), new LayoutParams(-2, -2, Gravity.CENTER));
        addView(progressBox, new LayoutParams(-1, -1));
        emptyBox = new FrameLayout(context);
        addView(emptyBox, new LayoutParams(-1, -1));
        errorBox = new FrameLayout(context);
        errorBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorListener != null) errorListener.onClick();
            }
        });
        addView(errorBox, new LayoutParams(-1, -1));
        show(swipe);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        // 数据变化时在列表和空视图之间切换，并停止刷新圈
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipe.setRefreshing(false);
                if (shown == swipe || shown == emptyBox) showRecycler();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }

    public void setEmptyView(View view) {
        emptyBox.removeAllViews();
        emptyBox.addView(view, new LayoutParams(-1, -1));
    }

    public void setErrorView(View view) {
        errorBox.removeAllViews();
        errorBox.addView(view, new LayoutParams(-1, -1));
    }

    public void setErrorViewClickListener(OnErrorViewClickListener listener) {
        errorListener = listener;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setEnabled(true);
        swipe.setOnRefreshListener(listener);
    }

    public void showProgress() {
        show(progressBox);
    }

    /** Shows the list, or the empty view when the adapter has no rows. */
    public void showRecycler() {
        show(adapter != null && adapter.getItemCount() == 0 ? emptyBox : swipe);
    }

    /** The caller puts the message into its error view itself. */
    public void showError(String message) {
        show(errorBox);
    }

    private void show(View view) {
        shown = view;
        swipe.setRefreshing(false);
        swipe.setVisibility(view == swipe ? VISIBLE : GONE);
        progressBox.setVisibility(view == progressBox ? VISIBLE : GONE);
        emptyBox.setVisibility(view == emptyBox ? VISIBLE : GONE);
        errorBox.setVisibility(view == errorBox ? VISIBLE : GONE);
    }
}
