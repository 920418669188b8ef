/*
 * Verifies a typed image code before moving on to login. The image and realCode are refreshed as a
 * pair from the CodeUtil singleton in both places that touch them: createBitmap runs first, then
 * getCode, whose result is lowercased so the later comparison ignores case.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.CodeUtil;

/**
 * Set password screen with an image code; the confirm button opens the login screen once the typed
 * code matches the image.
 */
public class SettingnewpwdActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.iv_showCode)
    public ImageView iv_showCode;
    @BindView(R.id.forgetpwd_et_code)
    public EditText forgetpwd_et_code;
    @BindView(R.id.settingnewpwd_btn_enter)
    public Button settingnewpwd_btn_enter;

    //真实产生的验证码
    private String realCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_newpwd);
        // Binding must precede initView and initListener, which use iv_showCode and the other
        // bound fields.
        ButterKnife.bind(this);
        common_tv_title.setText("设置密码");
        initView();
        initListener();
    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
        iv_showCode.setOnClickListener(this);
        settingnewpwd_btn_enter.setOnClickListener(this);
        iv_showCode.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        // getCode is read after createBitmap, pairing realCode with the image just set.
        realCode = CodeUtil.getInstance().getCode().toLowerCase();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_showCode:
                // Tapping the image draws a new code and replaces realCode, so an answer typed for
                // the old image no longer matches.
                iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;

            case R.id.settingnewpwd_btn_enter:
                // Input is trimmed and lowercased before comparing, e.g. typed " Ab3x " becomes
                // "ab3x" and matches a generated "AB3X"; on a mismatch, break leaves without
                // starting login.
                if (!forgetpwd_et_code.getText().toString().trim().toLowerCase().equals(realCode)) {
                    showToast("验证码错误");
                    break;
                }
                // A match only opens SmsLoginActivity; this screen stays on the back stack because
                // finish is not called.
                startActivity(new Intent(this,SmsLoginActivity.class));
                break;
        }
    }
}
