/*
 * Adapter for IncomeBean rows whose convert method is empty. Each row therefore shows its layout
 * as inflated, with no item data written into it.
 */
package com.cytatra.caogen.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.bean.IncomeBean;

import java.util.List;

public class IncomAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {



    public IncomAdapter(int layoutResId, @Nullable List<IncomeBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeBean item) {

    }

}
