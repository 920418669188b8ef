/*
 * Wraps a caller-given row layout and list of FollowPeopleBean items in a BaseQuickAdapter, and
 * stores the given context as the adapter's mContext.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.bean.FollowPeopleBean;

import java.util.List;

public class FollowPeopleAdapter extends BaseQuickAdapter<FollowPeopleBean, BaseViewHolder> {


    /**
     * The data list goes to the BaseQuickAdapter constructor, which keeps it as the adapter's
     * data.
     */
    public FollowPeopleAdapter(int layoutResId, @Nullable List<FollowPeopleBean> data, Context ctx) {
        super(layoutResId, data);
        this.mContext = ctx;
    }


    @Override
    protected void convert(BaseViewHolder helper, FollowPeopleBean item) {
    }

}
