/*
 * Runs an SMS login screen: the user enters a phone number and a verification code, and the login
 * button is enabled only while both fields are non-empty. Tapping "get code" posts the phone to
 * the sendsms endpoint, keeps the returned uuid and locks the button in a 120-second countdown.
 * Tapping login posts phone, code and that uuid to the smslogin endpoint. On success it stores the
 * token, user id and sign flag, closes the activities tracked by AppManager and opens
 * MainActivity. A code must have been sent successfully before login, since checkname refuses to
 * post without a uuid.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.AppManager;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.bean.SmsCodeBean;
import com.cytatra.caogen.bean.Userbean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.MyCallback;
import com.cytatra.caogen.http.RequestParams;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.SharedPreferencesUtil;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.ToastUtils;
import com.cytatra.caogen.utils.WindowUtils;

/**
 * 短信登陆
 */

public class SmsLoginActivity extends BaseAppCompatActivity {

    @BindView(R.id.login_ll_close)
    public LinearLayout login_ll_close;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.login_tv_register)
    public TextView login_tv_register;
    @BindView(R.id.login_bt_login)
    public TextView login_bt_login;
    @BindView(R.id.tv_getsms)
    public TextView tv_getsms;
    @BindView(R.id.login_et_num)
    public EditText login_et_num;
    @BindView(R.id.login_et_pwd)
    public EditText login_et_pwd;
    /**
     * Set by the phone field's watcher; true while that field holds any text.
     */
    private boolean num;
    /**
     * Set by the code field's watcher; the button is enabled only when this and num are both true.
     */
    private boolean pwd;
    /**
     * Request id from the last successful sendsms reply; null until then and required by
     * checkname.
     */
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void initListener() {
        login_ll_close.setOnClickListener(this);
        login_tv_register.setOnClickListener(this);
        login_bt_login.setOnClickListener(this);
        tv_getsms.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        tv_title.setText("短信登录");
        login_tv_register.setText("注册");


        login_et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty phone enables the button only if the code field is also filled;
                // typing a phone while the code is empty leaves the button as it was.
                if (!TextUtils.isEmpty(s.toString())) {
                    num = true;
                    if (pwd) {
                        login_bt_login.setEnabled(true);
                        login_bt_login.setBackgroundResource(R.drawable.shape_red_bg_crl);
                    }
                } else {
                    // Emptying the phone field disables the button and greys it, whatever the code
                    // field holds.
                    num = false;
                    login_bt_login.setEnabled(false);
                    login_bt_login.setBackgroundResource(R.drawable.shape_gray_bg_kuang);
                }
            }
        });
        login_et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher: the button turns on only when the phone flag is
                // already true.
                if (!TextUtils.isEmpty(s.toString())) {
                    pwd = true;
                    if (num) {
                        login_bt_login.setEnabled(true);
                        login_bt_login.setBackgroundResource(R.drawable.shape_red_bg_crl);
                    }


                } else {
                    // Emptying the code field disables the button regardless of the phone field.
                    pwd = false;
                    login_bt_login.setEnabled(false);
                    login_bt_login.setBackgroundResource(R.drawable.shape_gray_bg_kuang);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_ll_close://关闭
                finish();
                break;
            case R.id.login_tv_register://注册（手机）
                startActivity(new Intent(this, RegisterPhoneActivity.class));
                break;
            case R.id.tv_getsms://获取验证码
                getsmscode();
                break;
            case R.id.login_bt_login://点击登陆
                checkname();
                break;
        }

    }

    /**
     * Validates the phone, then requests a code and, on a success reply, saves its uuid and starts
     * the resend countdown.
     */
    private void getsmscode() {
        //获得手机号
        String phone = login_et_num.getText().toString().trim();
        // The phone is trimmed first, so input of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else {
            //联网获得验证码
            showPb();
            RequestParams pairs = new RequestParams();
            pairs.put("phone", phone);
            pairs.put("type", "smslogin");
            Http.post(Http.BASE_URL + "api/v1/sendsms", pairs, new MyCallback() {
                @Override
                public void onStart() {
                    showPb();
                }

                @Override
                public void onSuccess(String content) {
                    dismissPb();
                    SmsCodeBean bean = JsonUtil.fromJson(content, SmsCodeBean.class);
                    // Both status and data are required; any other response is reparsed as an
                    // error body and its message shown, or the send failure if it is not one.
                    if (bean != null && bean.data != null && bean.status.equals("success")) {
                        // Each successful send overwrites uuid, so login always pairs the code
                        // with the most recent request.
                        uuid = bean.data.uuid;

                        //计时器---
                        final CountDownTimer countDownTimer = new CountDownTimer(120 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Disabled on every tick so the user cannot request again
                                // mid-countdown; integer division turns 119500 ms remaining into
                                // "119".
                                tv_getsms.setEnabled(false);
                                tv_getsms.setText(millisUntilFinished / 1000 + "秒后重试");
                            }

                            @Override
                            public void onFinish() {
                                // After the full 120 seconds the button is re-enabled and its
                                // label restored.
                                tv_getsms.setEnabled(true);
                                tv_getsms.setText("发送验证码");
                            }
                        };
                        countDownTimer.start();
                    } else {
                        ErrorCodeBean codeBean = JsonUtil.fromJson(content, ErrorCodeBean.class);
                        // If the reply is not an error body either, a generic send-failure message
                        // is shown.
                        ToastUtils.showShortToast(codeBean != null ? codeBean.message : "发送失败,请重试");
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // Failure hides the progress indicator and tells the user to retry; no
                    // countdown starts, so the button stays usable.
                    dismissPb();
                    showToast("发送失败,请重试");
                }

                @Override
                public void onFinish() {
                    dismissPb();
                }
            });
        }
    }

    /**
     * Checks phone, code and uuid in that order and posts the login only when all three are
     * present.
     */
    private void checkname() {
        //获得手机号
        String phone = login_et_num.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else {
            //获得验证码
            String psw = login_et_pwd.getText().toString().trim();

            if (TextUtils.isEmpty(psw)) {
                showToast("验证码不能为空");
            } else if (TextUtils.isEmpty(uuid)) {
                showToast("验证码错误");
            } else {
                RequestParams params = new RequestParams();
                params.put("phone", phone);//手机号
                params.put("code", psw);//验证码
                params.put("uuid", uuid);//uuid

                Http.post(Http.BASE_URL + "api/v1/smslogin", params, new MyCallback() {
                    @Override
                    public void onStart() {
                        showPb();
                    }

                    @Override
                    public void onSuccess(String content) {
                        Userbean user = JsonUtil.fromJson(content, Userbean.class);
                        if (user != null && user.status.equals("success")) {
                            // The token is stored with its scheme prefix, so an access_token "abc"
                            // is saved as "Bearer abc".
                            SharedPreferencesUtil.setAppToken("Bearer " + user.data.access_token);
                            SharedPreferencesUtil.setUserId(user.data.caogenid);
                            SharedPreferencesUtil.setSign(user.data.is_sign);
                            // Closes every activity AppManager tracks before opening MainActivity,
                            // then finishes this one as well.
                            AppManager.getAppManager().finishAllActivity();
                            startActivity(new Intent(SmsLoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            showToast("账号或验证码错误,请重试");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Only a message is shown here; the progress indicator is hidden by
                        // onFinish.
                        showToast("登录失败,请重试");
                    }

                    @Override
                    public void onFinish() {
                        dismissPb();
                    }
                });
            }
        }
    }
}
