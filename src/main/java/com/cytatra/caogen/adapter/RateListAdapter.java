/*
 * Binds a ranked list in which each row's tv_rate shows its place in the list. The first three
 * positions get their own background drawables, and later rows show their 1-based rank as text, so
 * position 3 shows "4".
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.bean.RateListBean;

import java.util.List;

public class RateListAdapter extends BaseQuickAdapter<RateListBean, BaseViewHolder> {

    public RateListAdapter(int layoutResId, @Nullable List<RateListBean> data, Context pContext) {
        super(layoutResId, data);
        // mContext is the BaseQuickAdapter field, set here from the caller's context.
        this.mContext = pContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RateListBean item) {
        // Rank comes from the holder's layout position, not from the item's data.
        int pos =helper.getLayoutPosition();
        // A reused row drops the badge and number of the position it showed before.
        helper.setText(R.id.tv_rate, "").setBackgroundRes(R.id.tv_rate, 0);
        if(pos  == 0){
            helper.setBackgroundRes(R.id.tv_rate,R.drawable.icon_1st);
        }else if(pos  == 1){
            helper.setBackgroundRes(R.id.tv_rate,R.drawable.icon_2rd);
        }else if(pos  == 2){
            helper.setBackgroundRes(R.id.tv_rate,R.drawable.icon_3rd);
        }else{
            helper.setText(R.id.tv_rate,String.valueOf(pos+1));
        }
    }

}
