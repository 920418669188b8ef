/*
 * Shows the 通讯录好友 screen, which here holds only a title bar. onCreate inflates activity_phonebook,
 * sets the status bar icon mode, binds the back button and title, sets the title and hooks the
 * back button to onClick, which closes the activity.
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
import com.cytatra.caogen.utils.WindowUtils;

/**
 * 通讯录好友
 */
public class PhonebookActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonebook);
        WindowUtils.setStatusBarFontIconDark(PhonebookActivity.this, true);
        ButterKnife.bind(this);
        common_tv_title.setText("通讯录好友");
        initView();
        initListener();
    }
    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Only the back button is registered, so it is the only view whose taps reach onClick.
        common_ibtn_titlebar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back: {
                finish();
                break;
            }
        }
    }
}
