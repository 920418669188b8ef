/*
 * Shows the detail screen for an exchange item, whose only behaviour is the back button. onCreate
 * sets the layout, colours the status bar with dark icons and binds the field. initListener then
 * hands the button's clicks to onClick, which finishes the activity. initView is empty.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

public class MallExchangeDetailActivity extends BaseAppCompatActivity {
    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_exchange_detail);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        // Binding must follow setContentView, since views are found in the content just set. It
        // must also precede initListener, which uses the bound field.
        ButterKnife.bind(this);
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
