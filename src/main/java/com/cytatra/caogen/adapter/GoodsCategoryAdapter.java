/*
 * Lists top-level goods categories, each row showing its name above a three-column grid of its
 * child categories. Each bind of an outer row creates a new GoodsCategoryDetailAdapter over that
 * item's children and attaches it to the row's nested RecyclerView. Tapping a child opens
 * MallGoodsListActivity with the child's id.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.MallGoodsListActivity;
import com.cytatra.caogen.bean.GoodsCategoryBean;

import java.util.List;

public class GoodsCategoryAdapter extends BaseQuickAdapter<GoodsCategoryBean.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * This field is overwritten on every convert, so it only holds the inner adapter of the row
     * bound most recently.
     */
    private GoodsCategoryDetailAdapter adapter;

    public GoodsCategoryAdapter(int layoutResId, @Nullable List<GoodsCategoryBean.DataBeanX.DataBean> data, Context ctx) {
        super(layoutResId, data);
        mData = data;
        mContext = ctx;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsCategoryBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_name,item.getName());
        // A new adapter and grid layout manager are built on each bind, so a recycled row never
        // keeps the children of its previous category.
        adapter  = new GoodsCategoryDetailAdapter(R.layout.item_goods_category_detail_next,item.getChildren());
        RecyclerView rlv = helper.getView(R.id.rlv_detail);
        rlv.setLayoutManager(new GridLayoutManager(mContext,3));
        rlv.setAdapter(adapter);



    }


    public class GoodsCategoryDetailAdapter extends BaseQuickAdapter<GoodsCategoryBean.DataBeanX.DataBean.ChildrenBean,BaseViewHolder> {


        public GoodsCategoryDetailAdapter(int layoutResId, @Nullable List<GoodsCategoryBean.DataBeanX.DataBean.ChildrenBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GoodsCategoryBean.DataBeanX.DataBean.ChildrenBean item) {

            helper.setText(R.id.tv_name,item.getName());
            // Glide shows icon_pic_default if the picture fails to load.
            Glide.with(mContext).load(item.getPic()).error(R.drawable.icon_pic_default).into((ImageView) helper.getView(R.id.iv_detail));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the child category's id is passed to the goods list screen.
                    mContext.startActivity(new Intent(mContext, MallGoodsListActivity.class)
                            .putExtra("id", item.getId())
                    );
                }
            });

        }
    }
}
