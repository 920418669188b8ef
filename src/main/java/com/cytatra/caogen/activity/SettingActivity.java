/*
 * Settings hub: after inflating and binding its layout it sets the title, registers itself as
 * click listener on the back button, eight settings rows and the logout control, and dispatches
 * clicks by view id. Five rows open other screens, back finishes, and logout first asks for
 * confirmation in a dialog, then posts a logout request. Only a response whose parsed status
 * equals "success" leads to the session teardown and a jump to SmsLoginActivity.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.fastjson.JSONObject;
import com.cytatra.caogen.AppManager;
import com.cytatra.caogen.R;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.fragment.FragmentFactory;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.SharedPreferencesUtil;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import app.offers.OffersManager;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.setting_ll_usermsg)
    public LinearLayout setting_ll_usermsg;
    @BindView(R.id.setting_ll_account_security)
    public LinearLayout setting_ll_account_security;
    @BindView(R.id.setting_ll_secret)
    public LinearLayout setting_ll_secret;
    @BindView(R.id.setting_ll_newmsg)
    public LinearLayout setting_ll_newmsg;
    @BindView(R.id.setting_ll_clear)
    public LinearLayout setting_ll_clear;
    @BindView(R.id.setting_ll_encourage)
    public LinearLayout setting_ll_encourage;
    @BindView(R.id.setting_ll_aboutus)
    public LinearLayout setting_ll_aboutus;
    @BindView(R.id.setting_ll_advice)
    public LinearLayout setting_ll_advice;
    @BindView(R.id.setting_btn_logout)
    public TextView setting_btn_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.setStatusBarColor(this,R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this,true);
        // Bind after setContentView has created the views and before initListener, which
        // dereferences every bound field.
        ButterKnife.bind(this);
        common_tv_title.setText("设置");
        initView();
        initListener();

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

        common_ibtn_titlebar_back.setOnClickListener(this);
        setting_ll_usermsg.setOnClickListener(this);
        setting_ll_account_security.setOnClickListener(this);
        setting_ll_secret.setOnClickListener(this);
        setting_ll_newmsg.setOnClickListener(this);
        setting_ll_clear.setOnClickListener(this);
        setting_ll_encourage.setOnClickListener(this);
        setting_ll_aboutus.setOnClickListener(this);
        setting_ll_advice.setOnClickListener(this);
        setting_btn_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids with no case below get only the base class's handling.
        switch (v.getId()){
            case R.id.common_ibtn_titlebar_back:
                // finish closes only this screen, returning to whatever started it.
                finish();
                break;
            case R.id.setting_ll_usermsg:
                startActivity(new Intent(this,UsermsgActivity.class));
                break;
            case R.id.setting_ll_account_security:
                startActivity(new Intent(this,SafetyActivity.class));
                break;
            case R.id.setting_ll_secret:
                startActivity(new Intent(this,SecretActivity.class));
                break;
            case R.id.setting_ll_aboutus:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.setting_ll_advice:
                startActivity(new Intent(this,AdviceActivity.class));
                break;
            case R.id.setting_btn_logout:
                // The dialog is neither cancelable nor closed by outside touches, so it ends only
                // through one of its two buttons: the positive button dismisses it and calls
                // logout, and the negative button only dismisses it.
                new MaterialDialog.Builder(this)
                        .title("提示")
                        .theme(Theme.LIGHT)
                        .content("是否要退出")
                        .positiveColorRes(R.color.text_black_3)
                        .negativeColorRes(R.color.text_black_3)
                        .positiveText("确认")
                        .negativeText("稍后再说")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                                logout();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .cancelable(false)
                        .canceledOnTouchOutside(false).show();


                break;
        }
    }

    /**
     * Posts to the logout endpoint with no added parameters and acts only on a parsed success
     * status; any other outcome leaves the user on this screen.
     */
    private void logout() {
        // The path is appended as is, so BASE_URL needs its trailing slash for a well-formed
        // endpoint.
        String url = Http.BASE_URL + "api/v1/logout";
        OkGo.post(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("set", "onSuccess: " + response.body());
                // fastjson maps the response body onto ErrorCodeBean; a null result skips all
                // handling.
                ErrorCodeBean codeBean = JSONObject.parseObject(response.body(), ErrorCodeBean.class);
                if(codeBean !=null){
                    // Only the exact lowercase string success counts; any other status leaves the
                    // session untouched.
                    if(codeBean.status.equals("success")){
                        // Teardown runs in this order: AppManager's finishAllActivity,
                        // FragmentFactory.clear, the stored app token set to -1,
                        // OffersManager.onAppExit, then SmsLoginActivity is started with this
                        // activity as context.
                        AppManager.getAppManager().finishAllActivity();
                        FragmentFactory.clear();
                        SharedPreferencesUtil.setAppToken("-1");
                        OffersManager.getInstance(SettingActivity.this).onAppExit();
                        startActivity(new Intent(SettingActivity.this, SmsLoginActivity.class));
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Failures reach only the StringCallback default, so no message is shown and the
                // teardown above does not run.
                super.onError(response);
            }
        });
    }
}
