/*
 * Runs phone-number registration in steps that share state through fields. On creation it fetches
 * a picture captcha and keeps its uuid and image address. The get-code button checks the phone
 * with the server; if that succeeds, it sends the typed captcha to request an SMS and keeps the
 * uuid that the SMS call returns. The confirm button then posts the phone, password, that SMS uuid
 * and the typed SMS code to the register endpoint. Four text watchers keep the confirm button
 * enabled only while all four inputs are non-empty, and the eye icon toggles password masking.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.bean.PhoneBean;
import com.cytatra.caogen.bean.PicCodeBean;
import com.cytatra.caogen.bean.SmsCodeBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.MyCallback;
import com.cytatra.caogen.http.RequestParams;
import com.cytatra.caogen.utils.DataCheckUtils;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.UUID;

public class RegisterPhoneActivity extends BaseAppCompatActivity {

    /**
     * These fields are public and non-final because the generated binder assigns them directly
     * during ButterKnife.bind. They are null until that call.
     */
    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.et_pwd)
    public EditText et_pwd;
    @BindView(R.id.tv_code)
    public TextView tv_code;
    @BindView(R.id.iv_pwd)
    public ImageView iv_pwd;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;

    @BindView(R.id.forgetpwd_et_code)
    public EditText forgetpwd_et_code;
    @BindView(R.id.iv_showCode)
    public ImageView iv_showCode;

    @BindView(R.id.login_tv_agreement)
    public TextView login_tv_agreement;

    /**
     * captchaUuid is the picture captcha's server id, sent with the typed captcha to
     * api/v1/sendsms; smsUuid is the separate uuid that sendsms returns, and it must go with the
     * SMS code to api/v1/register.
     */
    private String captchaUuid;
    /**
     * Image address of the current picture captcha. initdata sets it and loadpic reads it, and it
     * stays null until the captcha request succeeds.
     */
    private String murl;

    /**
     * Password visibility state toggled by the eye icon. It starts false (masked), which matches
     * the masking that initListener sets.
     */
    private boolean show;

    /**
     * One flag per input, each true while its field is non-empty. The confirm button is enabled
     * only when all four are true. In senddata, phone and pwd are hidden by local strings of the
     * same names, and in checkphone so is phone.
     */
    private boolean phone,pwd,smscode,piccode;
    private String smsUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        WindowUtils.setStatusBarFontIconDark(this,true);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        // Binding must come after setContentView and before initListener, because initListener
        // attaches its listeners to the bound fields.
        ButterKnife.bind(this);
        common_tv_title.setText("注册");
        initListener();
        initdata();
    }

    private void initdata() {
        showPb();
        // The captcha is requested only here. If this call fails, captchaUuid and murl stay null
        // for the life of the screen, because tapping the image only reloads murl.
        Http.postNoParam(Http.BASE_URL +"api/v1/captcha", new MyCallback() {
            @Override
            public void onStart() {
                showPb();
            }

            @Override
            public void onSuccess(String content) {
                dismissPb();
                PicCodeBean bean = JsonUtil.fromJson(content,PicCodeBean.class);
                // A response that parses but has a status other than "success" leaves both fields
                // unchanged and shows no message.
                if (bean != null && bean.status.equals("success")){
                    captchaUuid = bean.data.uuid;
                    murl = bean.data.src;
                    loadpic();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dismissPb();
                showToast("获取失败,请重试");
            }

            @Override
            public void onFinish() {
                dismissPb();
            }
        });
    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
        iv_showCode.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        iv_pwd.setOnClickListener(this);
        // The password field starts masked, consistent with show being false.
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tv_sure.setOnClickListener(this);
        // The button stays disabled until all four watchers have reported non-empty text.
        tv_sure.setEnabled(false);
        login_tv_agreement.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher sets its own flag and then enables the button only if the other
                // three flags are already set. For example, if the phone, password and SMS code
                // are filled first, typing the captcha enables the button. Emptying any one field
                // disables the button at once.
                if (!TextUtils.isEmpty(s.toString())){
                    phone = true;
                    if (pwd && smscode && piccode) {tv_sure.setEnabled(true);tv_sure.setBackgroundResource(R.drawable.shape_red_bg_crl);}
                }else {
                    phone = false;
                    tv_sure.setEnabled(false);tv_sure.setBackgroundResource(R.drawable.shape_gray_bg_kuang);
                }
                // The length test uses the raw, untrimmed text. The check runs on every edit that
                // leaves exactly 11 characters, and with true it only toasts availability; it
                // never requests an SMS.
                if (s.toString().length() == 11){
                    checkphone(true);//检查手机是否可用
                }
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    smscode = true;
                    if (pwd && phone && piccode) { tv_sure.setEnabled(true);tv_sure.setBackgroundResource(R.drawable.shape_red_bg_crl);}
                }else {
                    smscode = false;
                    tv_sure.setEnabled(false);tv_sure.setBackgroundResource(R.drawable.shape_gray_bg_kuang);
                }
            }
        });
        forgetpwd_et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    piccode = true;
                    if (pwd && smscode && phone) { tv_sure.setEnabled(true);tv_sure.setBackgroundResource(R.drawable.shape_red_bg_crl);}
                }else {
                    piccode = false;
                    tv_sure.setEnabled(false);tv_sure.setBackgroundResource(R.drawable.shape_gray_bg_kuang);
                }
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    pwd = true;
                    if (phone && smscode && piccode) { tv_sure.setEnabled(true);tv_sure.setBackgroundResource(R.drawable.shape_red_bg_crl);}
                }else {
                    pwd = false;
                    tv_sure.setEnabled(false);tv_sure.setBackgroundResource(R.drawable.shape_gray_bg_kuang);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_showCode:
                // This does not request a new captcha: captchaUuid stays the same, and only the
                // image at murl is fetched again, past the cache.
                loadpic();
                break;
            case R.id.tv_code:
                // Passing false makes a successful phone check continue into getcode, which sends
                // the SMS.
                checkphone(false);
                break;
            case R.id.iv_pwd:
                // Each tap flips the state and swaps both the text masking and the icon, so the
                // two always match.
                show = !show;
                if (show) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd.setBackgroundResource(R.drawable.icon_open);
                }else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd.setBackgroundResource(R.drawable.icon_eye_close);
                }
                break;
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.login_tv_agreement:
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            case R.id.tv_sure:
                senddata();
                break;
        }
    }

    /**
     * 检查手机是否可用，并点击申请验证码
     */
    private void checkphone(boolean check) {
        // A number that fails the format check only toasts and sends no request. When the check
        // succeeds, true reports availability and false chains into getcode with the trimmed
        // number. A non-success status shows the server's message, and an unparseable body shows
        // nothing.
        final String phone = et_phone.getText().toString().trim();
        if (!DataCheckUtils.isTelPhone(phone)) {
            showToast("请输入正确的电话号");
        } else {
            showPb();
            RequestParams params = new RequestParams();
            params.put("phone",phone);
            Http.post(Http.BASE_URL + "api/v1/check/phone", params, new MyCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String content) {
                    dismissPb();

                    PhoneBean bean = JsonUtil.fromJson(content,PhoneBean.class);
                    if (bean != null){
                        if ("success".equals(bean.status)) {
                            if (check) showToast("该手机可以注册");
                            else {
                                //发送注册验证码
                                getcode(phone);
                            }
                        } else {
                            showToast(bean.message);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    dismissPb();
                    showToast("获取失败,请重试");
                }

                @Override
                public void onFinish() {
                    dismissPb();
                }
            });
        }
    }

    /**
     * 确认验证码，注册
     */
    private void senddata() {
        // The checks run in order: phone format, non-empty password, smsUuid present, non-empty
        // SMS code. The first one that fails shows a toast and stops. The picture captcha is not
        // sent here, because sendsms already consumed it.
        String phone = et_phone.getText().toString().trim();
        if (!DataCheckUtils.isTelPhone(phone)) {
            showToast("请输入正确的电话号");
        } else {
            String pwd = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                showToast("请输入密码");
            } else {
                // An empty smsUuid means no SMS has been sent successfully yet, so the register
                // call would have no uuid to send.
                if (TextUtils.isEmpty(smsUuid)) {
                    showToast("请获取正确的验证码");
                } else {
                    String code = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入短信验证码");
                    } else {
                        showPb();
                        RequestParams params = new RequestParams();
                        params.put("phone", phone);
                        params.put("password", pwd);
                        params.put("uuid", smsUuid);
                        params.put("code", code);
                        Http.post(Http.BASE_URL + "api/v1/register", params, new MyCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String content) {
                                dismissPb();

                                // Success is decided by the text "success" appearing anywhere in
                                // the body. Any other body is parsed as ErrorCodeBean so the
                                // server's message can be shown. On success, finish closes this
                                // screen.
                                if (content.contains("success")){
                                    showToast("注册成功");
                                    finish();
                                }else {
                                    ErrorCodeBean bean = JsonUtil.fromJson(content, ErrorCodeBean.class);
                                    if (bean != null) showToast(bean.message);
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                dismissPb();
                                showToast("注册失败,请重试");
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
    }

    /**
     * 用图片验证码向手机号发送注册短信验证码
     */
    private void getcode(String phone) {
        // An empty captcha field stops here with a toast. Otherwise the phone, the typed captcha,
        // captchaUuid and the type "register" are posted together.
        String code = forgetpwd_et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入正确的验证码");
        } else {
            //获取短信验证码
            showPb();
            RequestParams params = new RequestParams();
            params.put("phone",phone);
            params.put("code",code);
            params.put("uuid",captchaUuid);
            params.put("type","register");
            Http.post(Http.BASE_URL + "api/v1/sendsms", params, new MyCallback() {
                @Override
                public void onStart() {}

                @Override
                public void onSuccess(String content) {
                    dismissPb();

                    Log.i("reg", "onSuccess: " + content);
                    SmsCodeBean bean = JsonUtil.fromJson(content, SmsCodeBean.class);
                    if (bean == null) {
                        showToast("获取验证码失败,请重试");
                    }else {
                        if (bean.status.equals("success")) {
                            // Each successful send replaces any earlier smsUuid, so register
                            // always uses the uuid of the latest SMS.
                            smsUuid = bean.data.uuid;
                            showToast("发送成功");
                            // The timer runs 120 000 ms and ticks every 1 000 ms. Integer division
                            // shows whole seconds, so 119 400 ms left displays 119. Disabling
                            // tv_code on each tick blocks another send while the countdown runs,
                            // and onFinish re-enables it.
                            new CountDownTimer(120 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tv_code.setEnabled(false);
                                    tv_code.setText(millisUntilFinished / 1000 + "秒后重试");
                                }

                                @Override
                                public void onFinish() {
                                    tv_code.setEnabled(true);
                                    tv_code.setText("获取验证码");
                                }
                            }.start();
                        } else {
                            // A failed send keeps any earlier smsUuid, so an SMS code from a
                            // previous successful send can still be registered.
                            showToast("验证码错误,请重试");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    dismissPb();
                    showToast("获取失败,请重试");
                }

                @Override
                public void onFinish() {dismissPb();}
            });
        }
    }

    private void loadpic() {
        Glide.with(this)
                .load(murl)
                .signature(new StringSignature(UUID.randomUUID().toString())) //不缓存
                .into(iv_showCode);
    }
}
