/*
 * Shows an income detail screen: a vertical RecyclerView of income rows plus tappable controls
 * that open the income, exchange and welfare screens, close the screen, or show a toast. onCreate
 * sets the layout and status-bar styling, binds the views, then calls initView and initListener.
 * initListener both fills the list and wires the clicks. Every click routes through this
 * activity's onClick by view id.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.IncomAdapter;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.IncomeBean;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.ArrayList;

public class IncomeDetailActivity extends BaseAppCompatActivity {
    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.rlv_detail)
    public RecyclerView rlv_detail;
    @BindView(R.id.tv_gold_show)
    public TextView tv_gold_show;
    @BindView(R.id.tv_gold_balance)
    public TextView tv_gold_balance;
    @BindView(R.id.tv_exchange)
    public TextView tv_exchange;
    @BindView(R.id.rl_earn)
    public RelativeLayout rl_earn;
    @BindView(R.id.rl_gold)
    public RelativeLayout rl_gold;
    @BindView(R.id.tv_income)
    public TextView tv_income;
    private BaseQuickAdapter adapter;
    /**
     * Rows for the adapter; it is filled once in initListener, so calling that method again would
     * append another sixteen.
     */
    private ArrayList<IncomeBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Sixteen default-constructed IncomeBean entries; what each row shows depends on
        // IncomAdapter.
        for (int i = 0; i < 16; i++) {
            datas.add(new IncomeBean());
        }
        common_ibtn_titlebar_back.setOnClickListener(this);
        tv_income.setOnClickListener(this);
        tv_exchange.setOnClickListener(this);
        rl_earn.setOnClickListener(this);
        rl_gold.setOnClickListener(this);
        rlv_detail.setLayoutManager(new LinearLayoutManager(this));
        // IncomAdapter inflates item_income_show for each row of datas; the LinearLayoutManager
        // set just before gives a vertical list.
        adapter = new IncomAdapter(R.layout.item_income_show, datas);
        rlv_detail.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id picks the action; unmatched ids
        // do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.tv_income:
                Intent intent = new Intent(this, IncomeShowActivity.class);
                // IncomeShowActivity receives a fixed goldNum of 253 as an int extra.
                intent.putExtra("goldNum", 253);
                startActivity(intent);
                break;
            case R.id.tv_exchange:
                startActivity(new Intent(this, MallExchangeActivity.class));
                break;
            case R.id.rl_earn:
                // The earn row only shows a toast with the literal text.
                showToast("赚钱");
                break;
            case R.id.rl_gold:
                startActivity(new Intent(this, WelfareActivity.class));
                break;
        }
    }
}
