/*
 * Binds a phone number to an account in three steps that must run in order. On creation it fetches
 * a picture captcha, keeping its uuid and image address and showing the image. Tapping tv_code
 * sends the phone, the typed captcha and that uuid to the sendsms endpoint, which returns an SMS
 * uuid. Tapping iv_pwd then posts the phone, password, SMS uuid and et_code text to the register
 * endpoint, and closes the screen when the reply contains "success". Each request calls showPb in
 * onStart and dismissPb in onFinish, and reports failures with a toast.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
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
import com.cytatra.caogen.bean.PhoneBean;
import com.cytatra.caogen.bean.PicCodeBean;
import com.cytatra.caogen.bean.SmsCodeBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.MyCallback;
import com.cytatra.caogen.http.RequestParams;
import com.cytatra.caogen.utils.DataCheckUtils;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.UUID;

/**
 * 用于绑定手机账户
 */
public class AccountBindActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.forgetpwd_et_code)
    public EditText forgetpwd_et_code;
    @BindView(R.id.et_code)
    public TextView et_code;
    @BindView(R.id.et_pwd)
    public EditText et_pwd;
    @BindView(R.id.iv_showCode)
    public ImageView iv_showCode;
    @BindView(R.id.tv_code)
    public TextView tv_code;
    @BindView(R.id.iv_pwd)
    public ImageView iv_pwd;
    /**
     * Captcha id from the captcha response, sent with sendsms; it stays null until initdata
     * succeeds.
     */
    private String uuid;
    /**
     * Captcha image address that loadpic loads into iv_showCode.
     */
    private String murl;
    /**
     * Set only when sendsms reports success; senddata refuses to submit while it is empty.
     */
    private String smsUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        WindowUtils.setStatusBarFontIconDark(this,true);
        ButterKnife.bind(this);
        common_tv_title.setText("绑定账户");
        initListener();
        // The captcha is requested after the listeners are set, so the image view is ready to be
        // tapped for a reload.
        initdata();
    }

    private void initdata() {
        Http.postNoParam(Http.BASE_URL + "api/v1/captcha", new MyCallback() {
            @Override
            public void onStart() {
                showPb();
            }

            @Override
            public void onSuccess(String content) {
                PicCodeBean bean = JsonUtil.fromJson(content, PicCodeBean.class);
                // A null bean or a status other than "success" leaves uuid and murl unchanged and
                // shows no message.
                if (bean != null && bean.status.equals("success")){
                    uuid = bean.data.uuid;
                    murl = bean.data.src;
                    loadpic();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showToast("获取失败,请重试");
            }

            @Override
            public void onFinish() {
                dismissPb();
            }
        });
    }

    // 初始化监听器
    @Override
    protected void initListener() {
        // All four clickable views route to this activity's onClick, which switches on the view
        // id.
        common_ibtn_titlebar_back.setOnClickListener(this);
        iv_showCode.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        iv_pwd.setOnClickListener(this);
        // Masks the password as it is typed.
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click before the id switch runs.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_showCode:
                // Reloads from the same murl; loadpic's random signature forces a fresh fetch, so
                // the server can send a new picture.
                loadpic();
                break;
            case R.id.tv_code:
                getcode();
                break;
            case R.id.iv_pwd:
                // iv_pwd acts as the submit button for the whole binding.
                senddata();
                break;
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
        }
    }

    private void checkphone(){
        // Validates the phone and asks the server whether it can be used, showing the server's
        // message when the status is not "success".
        String phone = et_phone.getText().toString().trim();
        if (!DataCheckUtils.isTelPhone(phone))
            showToast("请输入正确的电话号");
        else {
            RequestParams params = new RequestParams();
            params.put("phone",phone);
            Http.post(Http.BASE_URL + "api/v1/check/phone", params, new MyCallback() {
                @Override
                public void onStart() {
                    showPb();
                }

                @Override
                public void onSuccess(String content) {
                    PhoneBean bean = JsonUtil.fromJson(content, PhoneBean.class);
                    if (bean!=null && !"success".equals(bean.status)){
                        showToast(bean.message);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    showToast("获取失败,请重试");
                }

                @Override
                public void onFinish() {
                    dismissPb();
                }
            });
        }
    }

    private void senddata() {
        // Checks run in this order: phone format, then non-empty password, then smsUuid. The first
        // check that fails shows its toast and nothing is sent.
        String phone = et_phone.getText().toString().trim();
        if (!DataCheckUtils.isTelPhone(phone))
            showToast("请输入正确的电话号");
        else {
            String pwd = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd))
                showToast("请输入密码");
            else {
                if (TextUtils.isEmpty(smsUuid))
                    showToast("请获取验证码");
                else {
                    RequestParams params = new RequestParams();
                    params.put("phone",phone);
                    params.put("password",pwd);
                    params.put("uuid",smsUuid);
                    // The code is whatever et_code holds, trimmed, at the moment of submission.
                    params.put("code",et_code.getText().toString().trim());
                    Http.post(Http.BASE_URL + "api/v1/register", params, new MyCallback() {
                        @Override
                        public void onStart() {
                            showPb();
                        }

                        @Override
                        public void onSuccess(String content) {
                            // Success is judged by a substring search of the raw body, not by
                            // parsing it; any body that contains "success" anywhere closes the
                            // screen.
                            if (content.contains("success"))
                                finish();
                            else
                                showToast("绑定失败,请重试");
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            showToast("绑定失败,请重试");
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

    private void getcode(){
        String phone = et_phone.getText().toString().trim();
        // Requires a valid phone and non-empty captcha text. uuid is sent as it stands, so it is
        // null if the captcha fetch never succeeded.
        if (!DataCheckUtils.isTelPhone(phone))
            showToast("请输入正确的电话号");
        else {
            String code = forgetpwd_et_code.getText().toString().trim();
            if (TextUtils.isEmpty(code))
                showToast("请输入正确的验证码");
            else {
                RequestParams params = new RequestParams();
                params.put("phone",phone);
                params.put("code",code);
                params.put("uuid",uuid);
                Http.post(Http.BASE_URL + "api/v1/sendsms", params, new MyCallback() {
                    @Override
                    public void onStart() {
                        showPb();
                    }

                    @Override
                    public void onSuccess(String content) {
                        SmsCodeBean bean = JsonUtil.fromJson(content, SmsCodeBean.class);
                        if (bean==null)
                            showToast("获取验证码失败,请重试");
                        else {
                            if (bean.status.equals("success")) {
                                // Storing smsUuid is what unlocks senddata's third check.
                                smsUuid = bean.data.uuid;
                                et_code.setText("******");
                                // The field is spelled mssage in the bean and is read as it
                                // stands.
                                showToast(bean.data.mssage);
                            } else {
                                // Any status other than "success" is reported as a wrong captcha.
                                showToast("验证码错误,请重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        showToast("获取失败,请重试");
                    }

                    @Override
                    public void onFinish() {
                        dismissPb();
                    }
                });
            }
        }
    }

    private void loadpic() {
        // A new random signature on every call means Glide never matches a cached entry, so each
        // call refetches murl instead of showing the stored image.
        Glide.with(AccountBindActivity.this)
                .load(murl)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .into(iv_showCode);
    }
}
