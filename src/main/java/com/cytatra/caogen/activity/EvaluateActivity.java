/*
 * Shows the review list screen. onCreate sets the layout and colours the status bar. It then binds
 * the views, titles the screen and calls initView and initListener in that order. initView fills
 * datas with four empty EvalucateBean placeholders and shows them in a vertical list through
 * EvaluateAdapter. The back button is routed to onClick, which closes the screen.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.EvaluateAdapter;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.EvalucateBean;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.ArrayList;

/**
 * @desc 评价列表
 */
public class EvaluateActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.rlv_evaluate)
    public RecyclerView rlv_evaluate;//评论

    //评论数据
    private BaseQuickAdapter adapter;
    /**
     * Filled in initView before it is passed to the adapter, so the list shows four rows from the
     * start.
     */
    private ArrayList<EvalucateBean> datas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);

        StatusBarUtil.setStatusBarColor(this,
                R.color.bar_bg);//设置状态栏背景颜色

        WindowUtils.setStatusBarFontIconDark(this, true);//设置状态栏icon颜色

        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. It must also come before the next line, since common_tv_title is null until
        // then.
        ButterKnife.bind(this);

        common_tv_title.setText("评价");

        // initView runs before initListener, so the list is in place before the back button gets
        // its listener.
        initView();

        initListener();
    }

    @Override
    protected void initView() {
        //假数据
        for (int i = 0; i < 4; i++) {
            datas.add(new EvalucateBean());
        }

        //评论列表
        rlv_evaluate.setLayoutManager(new LinearLayoutManager(this));
        // Each row uses item_evalucate_detail. The activity is passed as the third argument
        // alongside the shared data list.
        adapter = new EvaluateAdapter(R.layout.item_evalucate_detail, datas, this);
        rlv_evaluate.setAdapter(adapter);

    }


    @Override
    protected void initListener() {
        // The activity itself is the listener, so clicks arrive in onClick below.
        common_ibtn_titlebar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first. Only the back button's id then closes the
        // screen, and any other id falls through without action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
        }
    }


}
