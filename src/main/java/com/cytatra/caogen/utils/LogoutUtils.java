/*
 * Handles a session taken over on another device. logout shows a dialog that cannot be dismissed,
 * and its only button calls the server logout endpoint. On an accepted reply, the code finishes
 * all activities, clears cached fragments, resets the stored token to "-1", tells OffersManager
 * the app is exiting and opens SmsLoginActivity. On any other reply or a network error, it shows a
 * retry toast. The dialog is already closed by then, so the toast is the only feedback.
 */
package com.cytatra.caogen.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.cytatra.caogen.AppManager;
import com.cytatra.caogen.activity.SmsLoginActivity;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.fragment.FragmentFactory;
import com.cytatra.caogen.http.Http;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import app.offers.OffersManager;

/**
 * 账号在其他设备登录时的退出处理
 */
public class LogoutUtils {


    /**
     * Local state is cleared once the server confirms logout with status "success", or answers
     * "未授权" because the session is already gone; on any other reply the user stays logged in
     * and is asked to retry.
     */
    private static void exit(final Activity act){

                // No parameters are set on this request, and it runs asynchronously, so the
                // callbacks below run after exit has returned.
                OkGo.post(Http.BASE_URL+"api/v1/logout")

                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.i("set", "onSuccess: "+response.body());
                                ErrorCodeBean codeBean = JSONObject.parseObject(response.body(),ErrorCodeBean.class);
                               // The null check covers a reply that parses to no object.
                               if(codeBean!=null&&(codeBean.status.equals("success")||"未授权".equals(codeBean.message)))
                               {
                                   AppManager.getAppManager().finishAllActivity();//清除栈下所有的acitivity

                                   FragmentFactory.clear();//清除全部Fragment,用于重登录时重新创建
                                   // "-1" is the default that getAppToken returns when no token is
                                   // stored, so this value reads as logged out.
                                   SharedPreferencesUtil.setAppToken("-1");//退出登录清空token
                                   OffersManager.getInstance(act).onAppExit();  // 应用退出
                                   Intent intent = new Intent(act, SmsLoginActivity.class);
                                   // 新任务，清除任务栈，防止再按返回键再次跳转主页面
                                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                           | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                           | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                   // Activities are finished before SmsLoginActivity starts; the
                                   // clear-task flags make sure no earlier page stays below it in
                                   // the back stack.
                                   act.startActivity(intent);//跳转到登录页
                                   act.finish();
                               }
                               else {
                                   Toast.makeText(act,"退出失败,请重试",Toast.LENGTH_SHORT).show();

                               }

                            }

                            @Override
                            public void onError(Response<String> response) {
                                // The base onError is called so its default handling still runs
                                // before the toast.
                                super.onError(response);
                                Toast.makeText(act,"网络异常,请重试",Toast.LENGTH_SHORT).show();

                            }
                        });

    }

    public static void logout(final Activity activity){
        MaterialDialog dialog=new MaterialDialog.Builder(activity).title("重复登录").content("您的帐号已在其他手机登录")
                .positiveText("重新登录")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                      // exit only sends the request, so the dialog closes at once, before the
                      // server answers.
                      exit(activity);
              materialDialog.dismiss();

                    }
                }).cancelable(false).build();
        // Cancelling is turned off both on the builder and on the dialog, and outside touches are
        // ignored, so the positive button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

}
