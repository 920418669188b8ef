/*
 * Wraps a list of EvalucateBean items in a BaseQuickAdapter that inflates the given layout for
 * each row, using the context passed in.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.bean.EvalucateBean;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<EvalucateBean, BaseViewHolder> {

    public EvaluateAdapter(int layoutResId, @Nullable List<EvalucateBean> data, Context context) {
        super(layoutResId, data);
        // Stores the context in the library's mContext field for use by the adapter.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvalucateBean item) {
    }
}
