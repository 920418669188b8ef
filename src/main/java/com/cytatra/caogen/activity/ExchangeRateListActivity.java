/*
 * Shows the activity-value ranking screen. onCreate applies the rate_bg status bar colour and
 * binds the views, then sets the title and calls initView and initListener in turn. initView fills
 * datas with six empty RateListBean placeholders and shows them in a vertical list through
 * RateListAdapter. The back button is handled in onClick, which finishes the activity.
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

import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.RateListAdapter;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.RateListBean;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.ArrayList;

/**
 * @desc 排行榜
 */
public class ExchangeRateListActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.rlv_content)
    public RecyclerView rlv_content;

    //排行榜
    private ArrayList<RateListBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rate_list);

        StatusBarUtil.setStatusBarColor(this,
                R.color.rate_bg);//设置状态栏背景颜色

        // Passes false where the two other screens pass true, to suit this screen's rate_bg status
        // bar colour.
        WindowUtils.setStatusBarFontIconDark(this, false);//设置状态栏icon颜色

        // Binding must follow setContentView and precede the setText below, which would otherwise
        // hit a null field.
        ButterKnife.bind(this);

        common_tv_title.setText("活跃值排行榜");

        initView();

        initListener();
    }

    @Override
    protected void initView() {

        //假数据
        for (int i = 0; i < 6; i++) {
            datas.add(new RateListBean());
        }

        //排行榜
        rlv_content.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept only in a local variable, so afterwards it is reachable only through
        // rlv_content.getAdapter().
        RateListAdapter adapter = new RateListAdapter(R.layout.item_rate_list, datas, this);

        rlv_content.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // The activity is the listener, so clicks are handled by onClick below.
        common_ibtn_titlebar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs for every click. Only the back button's id closes the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
        }
    }


}
