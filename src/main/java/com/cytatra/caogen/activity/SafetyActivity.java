/*
 * Account-and-security screen: it inflates its layout, styles the status bar, binds the title bar
 * and two option rows, then routes clicks by view id. The back button finishes the screen, one row
 * opens PwdResetActivity and the other opens PhoneRebindActivity.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

public class SafetyActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.safe_pwd_change)
    public LinearLayout safe_pwd_change;
    @BindView(R.id.safe_phone)
    public LinearLayout safe_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety);
        StatusBarUtil.setStatusBarColor(this,R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this,true);
        // Binding must follow setContentView, which creates the views, and precede the setText and
        // listener calls, which would otherwise hit null fields.
        ButterKnife.bind(this);
        common_tv_title.setText("账号与安全");
        initView();
        initListener();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, so each click on these three views lands in onClick
        // below.
        common_ibtn_titlebar_back.setOnClickListener(this);
        safe_pwd_change.setOnClickListener(this);
        safe_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; ids not matched below get no further handling
        // here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.safe_pwd_change:
                startActivity(new Intent(this,PwdResetActivity.class));
                break;
            case R.id.safe_phone:
                startActivity(new Intent(this,PhoneRebindActivity.class));
                break;
        }
    }
}
