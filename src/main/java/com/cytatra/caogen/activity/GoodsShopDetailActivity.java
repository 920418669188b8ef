/*
 * Shows a screen with a back button that closes it and a RecyclerView laid out as a two-column
 * grid. onCreate sets the layout and status-bar colour, binds the views, then runs initView and
 * initListener in that order.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.StatusBarUtil;

public class GoodsShopDetailActivity extends BaseAppCompatActivity {
    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.rlv_goods)
    public RecyclerView rlv_goods;
    private BaseQuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_shop_detail);
        StatusBarUtil.setStatusBarColor(this, R.color.mall_goods_buy);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and initListener below dereferences them.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
        rlv_goods.setLayoutManager(new GridLayoutManager(this,2));
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first; after that the back button's id finishes the
        // activity and other ids do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
        }
    }
}
