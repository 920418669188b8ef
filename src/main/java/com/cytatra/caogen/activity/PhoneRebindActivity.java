/*
 * Shows the rebind-phone-number screen. onCreate inflates activity_phone_rebind, applies the
 * status bar colour and icon setting, binds the back button, title and finish button, sets the
 * title text and registers click handling in initListener. Tapping finish opens PhoneCheckActivity
 * on top of this one without finishing it, so backing out of that screen returns here. The back
 * button closes this screen.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

/**
 * 换绑手机号
 */
public class PhoneRebindActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.tv_finish)
    public TextView tv_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_rebind);
        StatusBarUtil.setStatusBarColor(PhoneRebindActivity.this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(PhoneRebindActivity.this, true);
        ButterKnife.bind(this);
        common_tv_title.setText("换绑手机号");
        initView();
        initListener();
    }
    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any handling in BaseAppCompatActivity still happens before
        // the id switch. Ids not listed fall through the switch with no effect.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back: {
                finish();
                break;
            }
            case R.id.tv_finish:{
                startActivity(new Intent(PhoneRebindActivity.this,PhoneCheckActivity.class));
                break;
            }
        }
    }
}
