package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Replacement for EasyRecyclerView's array adapter, written from the app's calls: a list of items
 * with header rows and a load-more footer that shows the more, no-more or error view.
 * Positions given to callers (getItem, onItemClick) count items only, not headers.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    private static final int TYPE_FOOTER = -1;
    // 底部状态
    private static final int MORE = 0, LOADING = 1, NO_MORE = 2, ERROR = 3;

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = -100;

    private final FrameLayout footer;
    private View moreView, noMoreView, errorView;
    private OnLoadMoreListener moreListener;
    private OnItemClickListener itemClickListener;
    private int footerState = MORE;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
        footer = new FrameLayout(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * An empty collection while loading puts the footer back to more here, so the next footer bind
     * calls the load-more listener again, unlike EasyRecyclerView, which shows the no-more footer
     * when an added page is empty.
     */
    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
        if (footerState == LOADING) footerState = MORE;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        footerState = MORE;
        notifyDataSetChanged();
    }

    /** Replaces all items at once, e.g. on a first-page load. Paging starts again. */
    public void addAllBeforeClear(Collection<? extends T> collection) {
        items.clear();
        footerState = MORE;
        addAll(collection);
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        headerTypes.add(nextHeaderType--);
        notifyDataSetChanged();
    }

    /** A header that is not there (or null) is ignored. */
    public void removeHeader(ItemView view) {
        int i = headers.indexOf(view);
        if (i < 0) return;
        headers.remove(i);
        headerTypes.remove(i);
        notifyDataSetChanged();
    }

    /** The more footer calls the listener each time it comes into view while more can load. */
    public View setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreListener = listener;
        return moreView = LayoutInflater.from(context).inflate(res, footer, false);
    }

    public View setNoMore(@LayoutRes int res) {
        return noMoreView = LayoutInflater.from(context).inflate(res, footer, false);
    }

    /**
     * Sets the load-more error view. Returns the footer that holds it, so a click listener set on
     * the result fires on a tap of the error footer.
     */
    public View setError(View view) {
        errorView = view;
        return footer;
    }

    public void stopMore() {
        footerState = NO_MORE;
        notifyDataSetChanged();
    }

    public void pauseMore() {
        footerState = ERROR;
        notifyDataSetChanged();
    }

    /** Shows the more footer again, so the listener fires again. */
    public void resumeMore() {
        footerState = MORE;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private View footerView() {
        switch (footerState) {
            case NO_MORE:
                return noMoreView;
            case ERROR:
                return errorView;
            default:
                return moreView;
        }
    }

    private boolean hasFooter() {
        return items.size() > 0 && footerView() != null;
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return headerTypes.get(position);
        if (position >= headers.size() + items.size()) return TYPE_FOOTER;
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) return new BaseViewHolder(footer);
        int i = headerTypes.indexOf(viewType);
        if (i >= 0) {
            View view = headers.get(i).onCreateView(parent);
            if (view.getLayoutParams() == null) view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new BaseViewHolder(view);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                if (itemClickListener != null && position >= 0) itemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            bindFooter();
        } else if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
        } else {
            holder.setData(items.get(position - headers.size()));
        }
    }

    private void bindFooter() {
        View view = footerView();
        if (view.getParent() != footer) {
            footer.removeAllViews();
            footer.addView(view, new FrameLayout.LayoutParams(-1, -2));
        }
        if (footerState == MORE && moreListener != null) {
            footerState = LOADING;
            moreListener.onLoadMore();
        }
    }
}
