/*
 * Binds GoodsDataBean items into rows that contain both card layouts and makes only the one picked
 * by type visible. Each bind shows a row's detail panel (rl_show or rl_show_two) only when
 * openPosition equals that row's layout position. The expand button stores the position and calls
 * notifyDataSetChanged so every row re-evaluates its panel. The row tap, coupon button and share
 * button all reset openPosition to -1. A coupon tap opens MallWebviewActivity, and a tap on a
 * collapsed row opens GoodsDetailActivity, both keyed by numIid. Changing type only takes effect
 * on rows as they are next bound.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.GoodsDetailActivity;
import com.cytatra.caogen.activity.MallWebviewActivity;
import com.cytatra.caogen.bean.GoodsDataBean;
import com.cytatra.caogen.utils.GlideUtils;
import com.cytatra.caogen.utils.ToastUtil;

import java.util.List;

/**
 * Lists goods in one of two card layouts chosen by type; at most one card at a time shows its
 * expanded detail panel, tracked by openPosition.
 */
public class GoodShowAdapter extends BaseQuickAdapter<GoodsDataBean, BaseViewHolder> {

    /**
     * A value of 1 selects the first card layout, and any other value selects the second.
     * Assigning this field directly leaves openPosition unchanged, whereas setType resets it.
     */
    public int type = 1;
    /**
     * Layout positions start at 0, so -1 matches no row and means every panel is collapsed.
     */
    public int  openPosition = -1;


    /**
     * The given context is stored in mContext, which is then used for Glide loads, starting
     * activities and toasts.
     */
    public GoodShowAdapter(int layoutResId, @Nullable List<GoodsDataBean> data, Context ctx) {
        super(layoutResId, data);
        mContext = ctx;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsDataBean item) {
        // The position is captured at bind time, so the listeners below act on the position this
        // row had when it was last bound.
        final int position = helper.getLayoutPosition();//在BaseViewHolder中getLayoutPosition是从0开始的
        // Both card layouts live in the same item view, and one is chosen by hiding the other
        // background container.
        if(type == 1){
            helper.getView(R.id.rl_bg_one).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_bg_two).setVisibility(View.GONE);
            GlideUtils.loadpropic(mContext, (ImageView) helper.getView(R.id.iv_pic), item.pic,(LottieAnimationView) helper.getView(R.id.lav));
            // Labels are built by concatenation. For example, sales 120 gives "销量 120",
            // coupon_price 5 gives "5元券", and integral 30 gives "分享预计赚30金币".
            helper.setText(R.id.tv_name, item.small_title)
                    .setText(R.id.tv_price, item.price)
                    .setText(R.id.tv_sales, "销量 " + item.sales)
                    .setText(R.id.tv_ticket_price, item.coupon_price + "元券")
                    .setText(R.id.tv_content_detail, item.official)
                    .setText(R.id.tv_ticket_share_gold, "分享预计赚" + item.integral + "金币");
            // A tap on an open card only collapses it; a tap on a closed card clears openPosition, rebinds
            // all rows and opens the goods detail screen.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果点击的时候，详情还是展示状态，就先隐藏起来
                    openPosition =-1;
                    // The decision reads the panel's current visibility, because openPosition has
                    // already been cleared on the line above.
                    if(helper.getView(R.id.rl_show).getVisibility()==View.VISIBLE){
                        helper.getView(R.id.rl_show).setVisibility(View.GONE);
                    }else {
                        // openPosition is now -1, so this rebind collapses every panel before the
                        // detail screen opens.
                        notifyDataSetChanged();
                        mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                .putExtra("id", item.numIid)
                        );
                    }
                }
            });
            // Both branches set visibility explicitly, because a recycled view may still carry the
            // panel state of a different item.
            if(openPosition == position){
                helper.getView(R.id.rl_show).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.rl_show).setVisibility(View.GONE);
            }
            // Opening this row sets openPosition and rebinds everything, which closes any panel open on
            // another row.
            helper.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击展开详情
                     openPosition = position;
                     // Showing the panel directly gives immediate feedback. The rebind that
                     // follows applies the same openPosition to every row.
                     helper.getView(R.id.rl_show).setVisibility(View.VISIBLE);
                     notifyDataSetChanged();
                }
            });
            // The coupon screen receives both the goods id and the coupon_id.
            helper.getView(R.id.tv_ticket_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击领取优惠
                    openPosition =-1;
                    helper.getView(R.id.rl_show).setVisibility(View.GONE);
                    mContext.startActivity(new Intent(mContext, MallWebviewActivity.class)
                            .putExtra("id", item.numIid)
                            .putExtra("coupon_id", item.coupon_id)
                    );
                }
            });
            helper.getView(R.id.tv_ticket_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击分享
                    openPosition =-1;
                    helper.getView(R.id.rl_show).setVisibility(View.GONE);
                    // Sharing only shows a toast here after collapsing the panel.
                    ToastUtil.show(mContext,"分享");
                }
            });
        }else {
            if(openPosition == position){
                helper.getView(R.id.rl_show_two).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.rl_show_two).setVisibility(View.GONE);
            }

            helper.getView(R.id.rl_bg_one).setVisibility(View.GONE);
            helper.getView(R.id.rl_bg_two).setVisibility(View.VISIBLE);
            GlideUtils.loadpropic(mContext, (ImageView) helper.getView(R.id.iv_pic_two), item.pic,(LottieAnimationView) helper.getView(R.id.lav_two));
            // This layout shows the full title instead of small_title, and it adds a gold label.
            // For example, integral 30 gives "+30金币".
            helper.setText(R.id.tv_name_two, item.title)
                    .setText(R.id.tv_price_two, item.price)
                    .setText(R.id.tv_sales_two, "销量 " + item.sales)
                    .setText(R.id.tv_ticket_price_two, item.coupon_price + "元券")
                    .setText(R.id.tv_content_detail_two, item.official)
                    .setText(R.id.tv_gold_num_two, "+" + item.integral + "金币")
                    .setText(R.id.tv_ticket_share_gold_two, "分享预计赚" + item.integral + "金币");
            // Unlike the first layout, openPosition is reset on both branches; only the closed branch
            // rebinds and navigates.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(helper.getView(R.id.rl_show_two).getVisibility()==View.VISIBLE){
                         //如果已经展开的话就收回来
                         openPosition =-1;
                         helper.getView(R.id.rl_show_two).setVisibility(View.GONE);
                     }else {
                         openPosition =-1;
                         notifyDataSetChanged();
                         // The intent carries the same "id" extra as the first layout's row tap.
                         mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                 .putExtra("id", item.numIid)
                         );
                     }
                 }
            });
            helper.getView(R.id.iv_more_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击展开详情
                    openPosition = position;
                    helper.getView(R.id.rl_show_two).setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                }
            });
            helper.getView(R.id.tv_ticket_get_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击领取优惠
                    openPosition =-1;
                    helper.getView(R.id.rl_show_two).setVisibility(View.GONE);
                    mContext.startActivity(new Intent(mContext, MallWebviewActivity.class)
                            .putExtra("id", item.numIid)
                            .putExtra("coupon_id", item.coupon_id)
                    );
                }
            });
            helper.getView(R.id.tv_ticket_share_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击分享
                    openPosition =-1;
                    helper.getView(R.id.rl_show_two).setVisibility(View.GONE);
                    ToastUtil.show(mContext,"分享");
                }
            });
        }

    }

    /**
     * Resets openPosition because a stored position from the old layout should not open a panel in the new
     * one.
     */
    public void setType(int type) {
        // No rebind happens here, so the caller must refresh the adapter for the new layout to
        // appear.
        this.type = type;
        openPosition = -1;
    }
}
