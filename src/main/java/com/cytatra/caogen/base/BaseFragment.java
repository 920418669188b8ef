/*
 * Base fragment that stores the hosting activity in mActivity during onAttach and unbinds a
 * subclass-supplied Butter Knife Unbinder in onDestroyView. It offers an activity-launch helper
 * and toast helpers, all built on mActivity. initView, initListener and onClick are empty hooks
 * that subclasses override. mActivity stays null until onAttach runs, so jumpActivity and
 * showToast must only be called while the fragment is attached. The null check in onDestroyView
 * lets subclasses that never bind views skip setting unbinder.
 */
package com.cytatra.caogen.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Unbinder;

import com.cytatra.caogen.utils.ResourceUtils;
import com.cytatra.caogen.utils.ToastUtil;

public class  BaseFragment extends Fragment implements View.OnClickListener {

    public Activity mActivity;

    protected Unbinder unbinder;//解绑

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();    //解绑
        }
    }

    /**
     * 运行Activity
     *
     * @param app_class 要跳转的Activity
     */
    protected void jumpActivity(Class app_class) {
        startActivity(new Intent(mActivity, app_class));
    }


    protected void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    protected void initListener() {

    }

    public void showToast(String msg){
        ToastUtil.show(mActivity,msg);
    }

    public void showToast(int msg){
        ToastUtil.show(mActivity,ResourceUtils.getString(mActivity,msg));
    }


}
