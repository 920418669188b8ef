/*
 * Binds flash-sale goods into BaseQuickAdapter rows that show a picture, a title, an original
 * price and a sale price, and opens the goods detail screen when a row is tapped.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.GoodsDetailActivity;
import com.cytatra.caogen.bean.MallHomeBean;

import java.util.List;

public class GoodBuyAdapter extends BaseQuickAdapter<MallHomeBean.DataBean.FlashSaleBean, BaseViewHolder> {

    public GoodBuyAdapter(int layoutResId, @Nullable List<MallHomeBean.DataBean.FlashSaleBean> data, Context ctx) {
        super(layoutResId, data);
        this.mContext = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MallHomeBean.DataBean.FlashSaleBean item) {
        // Glide loads the picture and shows icon_pic_default if loading fails.
        Glide.with(mContext).load(item.pic).error(R.drawable.icon_pic_default).into((ImageView) helper.getView(R.id.iv_pic));
        // Both prices are shown after a yen sign and a space, so a price of 9.9 reads "¥ 9.9". The
        // old price is then struck through and greyed.
        helper.setText(R.id.tv_name, item.title).
                setText(R.id.tv_price_old, "¥ " + item.original_price).
                setText(R.id.tv_price, "¥ " + item.price);
        ((TextView) helper.getView(R.id.tv_price_old)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) helper.getView(R.id.tv_price_old)).setTextColor(mContext.getResources().getColor(R.color.text_black_9));

        // The listener is set on every bind, so a reused row opens the item it now shows; numIid
        // is passed as the "id" extra.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("id", item.numIid));
            }
        });
    }

}
