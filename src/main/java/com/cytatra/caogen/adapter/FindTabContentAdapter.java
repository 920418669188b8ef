/*
 * Wraps a caller-given row layout and list of FindTabContentBean items in a BaseQuickAdapter, and
 * stores the given context as the adapter's mContext.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.bean.FindTabContentBean;

import java.util.ArrayList;

public class FindTabContentAdapter extends BaseQuickAdapter<FindTabContentBean, BaseViewHolder> {

    /**
     * The list passed in is kept as the adapter's data, so later changes to it show once the
     * adapter is notified.
     */
    public FindTabContentAdapter(int layoutResId, @Nullable ArrayList<FindTabContentBean> data, Context ctx) {
        super(layoutResId, data);
        this.mContext = ctx;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindTabContentBean item) {
    }
}
