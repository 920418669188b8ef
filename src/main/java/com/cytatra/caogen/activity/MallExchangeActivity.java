/*
 * Shows the exchange mall as a two-column grid. onCreate sets the layout and the status-bar colour
 * with dark icons, and binds the annotated views. It then runs initView, which fills the list and
 * installs the adapter, and initListener, which routes the title-bar clicks into onClick.
 * ButterKnife.bind must come before both init calls because they use the bound fields. Any grid
 * item opens the detail screen, and the history text opens the exchange record screen.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.ExchangeAdapter;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.ExchangeBean;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.ArrayList;

public class MallExchangeActivity extends BaseAppCompatActivity {
    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.rlv_income)
    public RecyclerView rlv_income;
    /**
     * The backing list handed to the adapter. initView appends to it, so the items would
     * accumulate if initView ran again on the same instance.
     */
    private ArrayList<ExchangeBean> datas = new ArrayList<>();
    private BaseQuickAdapter adapter;
    @BindView(R.id.tv_history)
    public TextView tv_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_exchange);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        // Four empty ExchangeBean entries fill the grid; at 2 columns that makes two rows.
        for (int i = 0; i < 4; i++) {
            datas.add(new ExchangeBean());
        }
        rlv_income.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ExchangeAdapter(R.layout.item_mall_exchange, datas,this);
        rlv_income.setAdapter(adapter);
        // The clicked position is not passed on, so every item opens MallExchangeDetailActivity in
        // exactly the same way.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent =new Intent(MallExchangeActivity.this,MallExchangeDetailActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initListener() {
        // Both views send their clicks to this activity's onClick, which dispatches on the view
        // id.
        common_ibtn_titlebar_back.setOnClickListener(this);
        tv_history.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.tv_history:
                //去兑换记录
                startActivity(new Intent(this,ExchangeHistoryActivity.class));
                break;
            default:
                break;
        }
    }
}
