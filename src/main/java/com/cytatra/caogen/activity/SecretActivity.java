/*
 * Privacy settings screen with only a title bar: it inflates its layout, styles the status bar,
 * binds the back button and title, and finishes when back is pressed.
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

public class SecretActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);
        StatusBarUtil.setStatusBarColor(this,R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this,true);
        // Binding comes after setContentView and before the fields are used; in the reverse order
        // the title and listener calls would find null fields.
        ButterKnife.bind(this);
        common_tv_title.setText("隐私设置");
        initView();
        initListener();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the back button id is acted on here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
        }
    }
}
