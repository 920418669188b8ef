/*
 * Binds order entries from AaLiOrderListBean into rows of a RecyclerArrayAdapter list.
 * OnCreateViewHolder builds one ViewHolder per row, which looks up its views once; setData then
 * rebinds those views whenever the row shows an item. Binding loads the rounded goods picture,
 * wires a tap on it to open GoodsDetailActivity, and maps the numeric status to a label and badge.
 * It also prints the money fields with a ￥ prefix and shows the settle fields only when a settle
 * time exists.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.GoodsDetailActivity;
import com.cytatra.caogen.bean.AaLiOrderListBean;
import com.cytatra.caogen.utils.RoundTransform;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

/**
 * 订单列表适配器
 */

public class AaliOrderListAdapter extends RecyclerArrayAdapter<AaLiOrderListBean.DataBeanX.DataBean> {

    public AaliOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is built from the same item_ali_order_list layout.
        return new ViewHolder(parent);
    }

    /**
     * Views are cached as fields by the constructor, so setData only writes values into them and
     * never searches the layout again.
     */
    public class ViewHolder extends BaseViewHolder<AaLiOrderListBean.DataBeanX.DataBean> {

        public ImageView picIV;
        private TextView goodsNameTV;
        private TextView shopNameTV;
        private TextView statueTV;
        private LinearLayout payAmtLL;
        private TextView payAmtTV;
        private TextView predictIncomeLL;
        private TextView predictIncomeTV;
        private TextView percentLL;
        private TextView percentTV;
        /**
         * Label views like this one are shown or hidden together with their value views in
         * setData, so a settle label never appears without its amount.
         */
        private TextView settleAmtLL;
        private TextView settleAmtTV;
        private TextView settleIncomeLL;
        private TextView settleIncomeTV;
        private TextView createTimeTV;
        private TextView settleTimeTV;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_ali_order_list);
            // $ finds each view inside this row's inflated layout; the ids must exist in
            // item_ali_order_list.
            picIV = $(R.id.itemAliOrder_picIV);
            goodsNameTV = $(R.id.itemAliOrder_goodsNameTV);
            shopNameTV = $(R.id.itemAliOrder_shopNameTV);
            statueTV = $(R.id.itemAliOrder_statueTV);
            payAmtLL = $(R.id.itemAliOrder_payAmtLL);
            payAmtTV = $(R.id.itemAliOrder_payAmtTV);
            predictIncomeLL = $(R.id.itemAliOrder_predictIncomeLL);
            predictIncomeTV = $(R.id.itemAliOrder_predictIncomeTV);
            percentLL = $(R.id.itemAliOrder_percentLL);
            percentTV = $(R.id.itemAliOrder_percentTV);
            settleAmtLL = $(R.id.itemAliOrder_settleAmtLL);
            settleAmtTV = $(R.id.itemAliOrder_settleAmtTV);
            settleIncomeLL = $(R.id.itemAliOrder_settleIncomeLL);
            settleIncomeTV = $(R.id.itemAliOrder_settleIncomeTV);
            createTimeTV = $(R.id.itemAliOrder_createTimeTV);
            settleTimeTV = $(R.id.itemAliOrder_settleTimeTV);
        }

        @Override
        public void setData(AaLiOrderListBean.DataBeanX.DataBean data) {
            super.setData(data);
            // 商品图片
            if (!TextUtils.isEmpty(data.getPic())) {
                // A non-empty URL is loaded with RoundTransform(20), which gives the goods picture
                // rounded corners.
                Picasso
                        .with(getContext())
                        .load(data.getPic())// 添加加载路径
                        .transform(new RoundTransform(20))
                        .into(picIV);
            } else {
                // The fallback drawable goes through the same RoundTransform(20), so rows without
                // a picture keep the same rounded shape.
                Picasso
                        .with(getContext())
                        .load(R.drawable.faxian_missimg)// 添加加载路径
                        .transform(new RoundTransform(20))
                        .into(picIV);
            }
            // The id is copied into a final local so the anonymous listener below can capture it.
            final String numId = data.getNumIid();
            // A new listener is set on every bind and replaces the old one, so a recycled row
            // opens the goods it currently shows.
            picIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    // The goods id is passed under the extra key "id".
                    intent.putExtra("id",numId);
                    getContext().startActivity(intent);
                }
            });
            // 商品名称
            if (!TextUtils.isEmpty(data.getTitle())) {
                goodsNameTV.setText(data.getTitle());
            } else {
                // The name is cleared explicitly so a recycled row does not keep the previous
                // item's title.
                goodsNameTV.setText("");
            }
            //所属店铺
            shopNameTV.setText("所属店铺：" + data.getStore_name());
            // 订单状态
            int statue = data.getStatus();
            // Status -1 maps to a gray badge with white text, 0 to a red badge, and 1 to a green
            // badge; each branch sets the label text as well.
            if (statue == -1) { // 已失效
                statueTV.setText("已失效");
                statueTV.setTextColor(Color.WHITE);
                statueTV.setBackgroundResource(R.drawable.bg_circle_gray);
            } else if (statue == 0) { //未结算
                statueTV.setText("未结算");
                statueTV.setBackgroundResource(R.drawable.bg_circle_red);
            } else if (statue == 1) { // 已结算
                statueTV.setBackgroundResource(R.drawable.bg_circle_green);
                statueTV.setText("已结算");
            }
            // 付款金额
            payAmtTV.setText("￥" + data.getPay_money());
            // 预估收入
            predictIncomeTV.setText("￥" + data.getAnticipated_revenue());
            // 提点百分比
            percentTV.setText(data.getCommission());
            // 结算金额
            settleAmtTV.setText("￥" + data.getSettle_money());
            // 结算收入
            settleIncomeTV.setText("￥" + data.getSettle_anticipated_revenue());
            // 下单时间
            createTimeTV.setText(data.getCreate_at());
            // 结算时间
            if (!TextUtils.isEmpty(data.getSettle_at())) {
                // Whether a settle time is present decides if the settle-amount and settle-income
                // fields are shown; pay amount and predicted income always are.
                settleTimeTV.setText(data.getSettle_at());
                settleAmtLL.setVisibility(View.VISIBLE);
                settleAmtTV.setVisibility(View.VISIBLE);
                settleIncomeLL.setVisibility(View.VISIBLE);
                settleIncomeTV.setVisibility(View.VISIBLE);
            } else {
                // The settle time is blanked so a recycled row does not show a time left over from
                // an earlier, settled order.
                settleTimeTV.setText("");
                settleAmtLL.setVisibility(View.GONE);
                settleAmtTV.setVisibility(View.GONE);
                settleIncomeLL.setVisibility(View.GONE);
                settleIncomeTV.setVisibility(View.GONE);
            }
        }
    }
}
