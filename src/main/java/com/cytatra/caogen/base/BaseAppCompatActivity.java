/*
 * Shared base for the titled screens: it sends clicks to an onClick that subclasses override,
 * keeps one progress dialog created on first use, and wraps toasts and request encryption. The
 * dialog is dismissed in onDestroy, so one still showing closes together with the screen.
 */
package com.cytatra.caogen.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.utils.ToastUtil;

/**
 * Base of the titled screens: click handling, a progress indicator, toasts and request value encryption.
 * Subclasses bind their own views.
 */
public class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    private ProgressDialog progressDialog;

    protected void initView() {
    }

    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showPb() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        // Showing is skipped while the dialog is already up or the activity is finishing, so
        // repeated calls do no harm.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissPb() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /** 请求参数加密 */
    public String encry(String value) {
        // getBytes uses the platform default charset.
        return RSAEncrypt.encrypt(value.getBytes());
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog goes away together with its window.
        dismissPb();
        super.onDestroy();
    }
}
