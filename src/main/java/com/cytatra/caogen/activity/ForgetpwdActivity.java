/*
 * Runs the first step of password recovery. It draws a picture captcha from CodeUtil, keeps the
 * expected answer in lowercase, and on confirm compares the user's input with it regardless of
 * case. A match opens SmsLoginActivity, and a mismatch only shows a toast. The no-SMS link opens
 * AuthenticationActivity instead. The view fields are usable only after ButterKnife.bind, which
 * onCreate calls after setContentView and before setting the title and running initView and
 * initListener.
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
import com.cytatra.caogen.utils.StatusBarUtil;

public class ForgetpwdActivity extends BaseAppCompatActivity {


    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.iv_showCode)
    public ImageView iv_showCode;
    @BindView(R.id.forgetpwd_et_code)
    public EditText forgetpwd_et_code;
    @BindView(R.id.forgetpwd_btn_enter)
    public Button forgetpwd_btn_enter;
    @BindView(R.id.forgetpwd_tv_nosms)
    public TextView forgetpwd_tv_nosms;

    /**
     * Lowercased expected answer for the captcha on screen. It is replaced each time a new picture
     * is drawn, so input like "aB3x" matches a stored "ab3x".
     */
    private String realCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        StatusBarUtil.setStatusBarColor(this, R.color.title_bg_red);
        // bind needs the layout set above. The @BindView fields stay null until it runs, so the
        // lines below depend on this order.
        ButterKnife.bind(this);
        common_tv_title.setText("找回密码");
        initView();
        initListener();
    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
        iv_showCode.setOnClickListener(this);
        forgetpwd_btn_enter.setOnClickListener(this);
        iv_showCode.setOnClickListener(this);
        forgetpwd_tv_nosms.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The answer is read from the same CodeUtil instance right after the image is drawn, which
        // pairs realCode with the picture just shown.
        iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        realCode = CodeUtil.getInstance().getCode().toLowerCase();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The switch then reacts to this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_showCode:// 点击图片重新生成一个图形验证码
                iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.forgetpwd_tv_nosms:
                startActivity(new Intent(this, AuthenticationActivity.class));
                break;
            case R.id.forgetpwd_btn_enter:
                // Trimming and lowercasing the input ignores surrounding spaces and letter case.
                // On a mismatch the break skips the SMS screen and leaves the same captcha in
                // place.
                if (!forgetpwd_et_code.getText().toString().trim().toLowerCase().equals(realCode)) {
                    showToast("验证码错误");
                    break;
                }
                Intent intent = new Intent(this, SmsLoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
