/*
 * Shows fixed cash red-packet exchange tiers, choosing the picture, cash amount and gold cost from
 * the row's position rather than from the item's fields.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.bean.ExchangeBean;

import java.util.List;

public class ExchangeAdapter extends BaseQuickAdapter<ExchangeBean,BaseViewHolder> {

    public ExchangeAdapter(int layoutResId, @Nullable List<ExchangeBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean item) {
        // Layout position decides the tier. Example: position 1 shows the 10 yuan tier for 100
        // gold.
        int position = helper.getLayoutPosition();
        if(position==0){
            helper.setBackgroundRes(R.id.iv_exchange,R.drawable.oneyuan);
            helper.setText(R.id.tv_money,"1元现金红包");
            helper.setText(R.id.tv_gold,"10金币");
        }else if(position==1){
            helper.setBackgroundRes(R.id.iv_exchange,R.drawable.tenyuan);
            helper.setText(R.id.tv_money,"10元现金红包");
            helper.setText(R.id.tv_gold,"100金币");
        }else if (position==2){
            helper.setBackgroundRes(R.id.iv_exchange,R.drawable.thirtyyuan);
            helper.setText(R.id.tv_money,"30元现金红包");
            helper.setText(R.id.tv_gold,"300金币");
        }else{
            helper.setBackgroundRes(R.id.iv_exchange,R.drawable.fiftyyuan);
            helper.setText(R.id.tv_money,"50元现金红包");
            helper.setText(R.id.tv_gold,"500金币");
        }
    }
}
