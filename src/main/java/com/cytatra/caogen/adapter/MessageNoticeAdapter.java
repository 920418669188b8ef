/*
 * Adapter for MessageNoticeBean rows. It keeps the given context in mContext, but its convert
 * method is empty, so rows show the inflated layout with no item data written into them.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.bean.MessageNoticeBean;

import java.util.List;

public class MessageNoticeAdapter extends BaseQuickAdapter<MessageNoticeBean, BaseViewHolder> {



    public MessageNoticeAdapter(int layoutResId, @Nullable List<MessageNoticeBean> data, Context ctx) {
        super(layoutResId, data);
        mContext = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNoticeBean item) {

    }
}
