/*
 * Shows the personal-info screen and acts as a hub. onCreate inflates the layout, styles the
 * status bar and binds five views through ButterKnife, then initView registers this activity as
 * the click listener of each view, so every tap arrives in onClick. onClick finishes the screen
 * for the back control. Otherwise it starts one of four other activities chosen by the tapped
 * view's id, passing no extras in the intents.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

/**
 * 个人信息页面
 */
public class PersonInfoActivity extends BaseAppCompatActivity {


    @BindView(R.id.iv_back)
    public RelativeLayout iv_back;
    @BindView(R.id.tv_see_detail)
    public TextView tv_see_detail;
    @BindView(R.id.tv_vip)
    public TextView tv_vip;
    @BindView(R.id.iv_set)
    public ImageView iv_set;
    @BindView(R.id.ll_rate)
    public LinearLayout ll_rate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Passes false here, while the other screens in this package pass true, paired with the
        // person_header_bg status bar colour set next.
        WindowUtils.setStatusBarFontIconDark(PersonInfoActivity.this, false);
        StatusBarUtil.setStatusBarColor(this, R.color.person_header_bg);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must precede initView, whose setOnClickListener calls would otherwise hit
        // null fields.
        ButterKnife.bind(this);
        initView();
        initdata();
    }

    @Override
    protected void initView() {
        super.initView();
        // Passing this works because the activity is a View.OnClickListener through
        // BaseAppCompatActivity; a view not registered here never reaches onClick.
        iv_back.setOnClickListener(this);
        tv_see_detail.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        iv_set.setOnClickListener(this);
        ll_rate.setOnClickListener(this);
    }

    private void initdata() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_set:
                startActivity(new Intent(this, ExchangeRateListActivity.class));
                break;
            case R.id.tv_vip:
                startActivity(new Intent(this, VIPActivity.class));
                break;
            case R.id.ll_rate:
                startActivity(new Intent(this, VipMemberActivity.class));
                break;
            case R.id.tv_see_detail:
                startActivity(new Intent(this, IncomeDetailActivity.class));
                break;
        }
    }
}
