/*
 * Registration entry screen. After setting the layout, status bar icons and view binding, it sets
 * the title. It then wires the back button to close the screen and the register button to open
 * SmsLoginActivity. Clicks from both buttons go through onClick, which first passes the view to
 * the base class handler.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.WindowUtils;

public class RegisterActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.register_bt_register)
    public Button register_bt_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        WindowUtils.setStatusBarFontIconDark(this, true);
        // Binding must come after setContentView and before the title and listener calls that use
        // the bound fields.
        ButterKnife.bind(this);
        common_tv_title.setText("注册");
        initView();
        initListener();
    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
        register_bt_register.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, before this screen's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            // Starts SmsLoginActivity without finishing this one, so back returns here.
            case R.id.register_bt_register:
                Intent intent = new Intent(this, SmsLoginActivity.class);
                startActivity(intent);
                break;

        }
    }
}
