/*
 * Shows the exchange history screen. onCreate sets the layout and the status bar colours, then
 * binds the views before calling initView and initListener. initView is empty. initListener does
 * the setup instead: it adds four empty IncomeBean placeholders, hooks the back button to this
 * activity and attaches an IncomAdapter on a vertical list. onClick finishes the activity when the
 * back button is pressed.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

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

/**
 * @desc 兑换历史
 */
public class ExchangeHistoryActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.rlv_history)
    public RecyclerView rlv_history;

    //兑换历史
    private BaseQuickAdapter adapter;
    /**
     * Filled in initListener just before it is handed to the adapter.
     */
    private ArrayList<IncomeBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_history);

        StatusBarUtil.setStatusBarColor(this,
                R.color.bar_bg);//设置状态栏背景颜色

        WindowUtils.setStatusBarFontIconDark(this, true);//设置状态栏icon颜色

        // Must run after setContentView and before initListener, which uses both bound views.
        ButterKnife.bind(this);

        initView();

        initListener();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

        //假数据
        for (int i = 0; i < 4; i++) {
            datas.add(new IncomeBean());
        }

        common_ibtn_titlebar_back.setOnClickListener(this);

        //兑换记录
        rlv_history.setLayoutManager(new LinearLayoutManager(this));
        // Unlike the other list screens, only the layout and the data list are passed here, with
        // no context.
        adapter = new IncomAdapter(R.layout.item_income_show, datas);
        rlv_history.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first. Only the back button's id finishes the screen, and other
        // ids are ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
        }
    }


}
