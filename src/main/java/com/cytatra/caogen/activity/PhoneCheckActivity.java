/*
 * Runs the screen titled 换绑手机号, which has a back button and a finish button. onCreate inflates
 * activity_phone_check, sets the status bar colour and icon mode, binds three views, writes the
 * title and then wires clicks through initListener. Both buttons route to onClick, where back
 * finishes the activity and finish only shows a toast, leaving the screen open.
 */
package com.cytatra.caogen.activity;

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

public class PhoneCheckActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.tv_finish)
    public TextView tv_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_check);
        StatusBarUtil.setStatusBarColor(PhoneCheckActivity.this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(PhoneCheckActivity.this, true);
        ButterKnife.bind(this);
        // The title can only be set after ButterKnife.bind, since common_tv_title is null until
        // then.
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back: {
                finish();
                break;
            }
            case R.id.tv_finish:{
                showToast("完成");
                break;
            }
        }
    }
}
