/*
 * Lists coupons, each row showing the amount prefixed with the yuan sign, the name, the start and
 * end of the usage window, and a status label picked from the status code.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.bean.CouponBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CouponFragmentAdapter extends RecyclerArrayAdapter<CouponBean.DataBeanX.DataBean> {

    public CouponFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Binds one coupon to the views of item_coupon_fragment.
     */
    public class ViewHolder extends BaseViewHolder<CouponBean.DataBeanX.DataBean> {
        private TextView amtTV;
        private TextView typeTV;
        private TextView startTV;
        private TextView endTV;
        private TextView statuTV;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_coupon_fragment);
            amtTV = $(R.id.itemCouponFragment_amtTV);
            typeTV = $(R.id.itemCouponFragment_typeTV);
            startTV = $(R.id.itemCouponFragment_startTV);
            endTV = $(R.id.itemCouponFragment_endTV);
            statuTV = $(R.id.itemCouponFragment_statuTV);
        }

        @Override
        public void setData(CouponBean.DataBeanX.DataBean data) {
            super.setData(data);
            amtTV.setText("￥" + data.getMoney());
            typeTV.setText(data.getName());
            // The start and end times are shown as given by the bean, after fixed Chinese labels.
            startTV.setText("开始时间：" + data.getUse_start_time());
            endTV.setText("结束时间：" + data.getUse_end_time());
            // Status 0 reads as unused, 1 as used and 2 as expired; any other value sets no text,
            // so the view keeps what it already held, which may come from a recycled row.
            int sta = data.getStatus();
            if (sta == 0) {
                statuTV.setText("待使用");
            } else if (sta == 1) {
                statuTV.setText("已使用");
            } else if (sta == 2) {
                statuTV.setText("已过期");
            }
        }
    }
}
