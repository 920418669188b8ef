/*
 * Shows notice messages as rows with a title and content, inflated from frag_item_msg_notice. The
 * adapter's only job is to create a ViewHolder for each row, and setData fills the two text views
 * from the bound item.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.bean.MessageNoticeBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MsgNoticeAdapter extends RecyclerArrayAdapter<MessageNoticeBean.DataBeanX.DataBean> {

    public MsgNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<MessageNoticeBean.DataBeanX.DataBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every notice uses the same row layout.
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<MessageNoticeBean.DataBeanX.DataBean> {
        private TextView contentTV = $(R.id.tv_content), titleTV = $(R.id.tv_title);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.frag_item_msg_notice);
        }


        @Override
        public void setData(MessageNoticeBean.DataBeanX.DataBean data) {

            // The base class records the item first, and then the two text views are filled from
            // it.
            super.setData(data);
            // Empty content or title is shown blank, so a recycled row drops the text of its
            // previous item.
            if (!TextUtils.isEmpty(data.getContent())) {
                contentTV.setText(data.getContent());
            } else {
                contentTV.setText("");
            }
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleTV.setText(data.getTitle());
            } else {
                titleTV.setText("");
            }

        }
    }

}
