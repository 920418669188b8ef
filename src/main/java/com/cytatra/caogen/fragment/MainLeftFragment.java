/*
 * Drives the side menu of the main screen. It inflates main_left_layout, binds its views, sends
 * taps on the avatar and on eight menu rows to their screens, and shows the user's avatar,
 * nickname and desc line. onCreateView binds before wiring listeners and before starting the
 * profile request, because both go through the bound fields. The profile arrives through getinfo's
 * callback and dealheader. Later changes arrive as Otto events: a File replaces the avatar, and a
 * suffixed String replaces the name or the desc line.
 */
package com.cytatra.caogen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.CollectionActivity;
import com.cytatra.caogen.activity.CouponActivity;
import com.cytatra.caogen.activity.FollowActivity;
import com.cytatra.caogen.activity.MsgActivity;
import com.cytatra.caogen.activity.MyOrderListActivity;
import com.cytatra.caogen.activity.PersonInfoActivity;
import com.cytatra.caogen.activity.SettingActivity;
import com.cytatra.caogen.activity.ShopCartActivity;
import com.cytatra.caogen.activity.VIPActivity;
import com.cytatra.caogen.base.BaseFragment;
import com.cytatra.caogen.bean.PersonInfoBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.GlideCircleTransform;
import com.cytatra.caogen.utils.JsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.squareup.otto.Subscribe;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;

public class MainLeftFragment extends BaseFragment {
    @BindView(R.id.main_iv)
    public ImageView main_iv;
    @BindView(R.id.main_tv_username)
    public TextView main_tv_username;
    @BindView(R.id.main_tv_desc)
    public TextView main_tv_desc;
    @BindView(R.id.main_left_ll_follow)
    public LinearLayout main_left_ll_follow;
    @BindView(R.id.main_left_ll_collection)
    public LinearLayout main_left_ll_collection;
    @BindView(R.id.main_left_ll_msg)
    public LinearLayout main_left_ll_msg;
    @BindView(R.id.main_left_ll_shopcar)
    public LinearLayout main_left_ll_shopcar;
    @BindView(R.id.main_left_ll_order)
    public LinearLayout main_left_ll_order;
    @BindView(R.id.main_left_ll_card)
    public LinearLayout main_left_ll_card;
    @BindView(R.id.main_left_ll_vip)
    public LinearLayout main_left_ll_vip;
    @BindView(R.id.main_left_ll_setting)
    public LinearLayout main_left_ll_setting;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // container itself.
        mView = inflater.inflate(R.layout.main_left_layout, container, false);
        // AutoUtils rescales the sizes in the inflated layout before any view is bound or read.
        AutoUtils.autoSize(mView);
        // The returned Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, mView);
        initListener();
        // The request starts last, so its callback finds the text views already bound.
        getinfo();
        return mView;
    }

    @Override
    public void initListener() {
        main_left_ll_follow.setOnClickListener(this);
        main_left_ll_collection.setOnClickListener(this);
        main_left_ll_msg.setOnClickListener(this);
        main_left_ll_shopcar.setOnClickListener(this);
        main_left_ll_order.setOnClickListener(this);
        main_left_ll_card.setOnClickListener(this);
        main_left_ll_vip.setOnClickListener(this);
        main_left_ll_setting.setOnClickListener(this);
        // The avatar is clickable as well, and onClick opens the profile screen for it.
        main_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first for every tap; the switch then opens the screen that
        // matches the tapped id, and any id not listed opens nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_iv:
                startActivity(new Intent(mActivity, PersonInfoActivity.class));
                break;
            case R.id.main_left_ll_follow:
                //关注列表
                startActivity(new Intent(mActivity, FollowActivity.class));
                break;
            case R.id.main_left_ll_collection:
                //我的收藏
                startActivity(new Intent(mActivity, CollectionActivity.class));
                break;
            case R.id.main_left_ll_msg:
                //我的消息
                Intent intent = new Intent(mActivity, MsgActivity.class);
                startActivity(intent);
                break;
            case R.id.main_left_ll_shopcar:
                //进货车
                startActivity(new Intent(mActivity, ShopCartActivity.class));
                break;
            case R.id.main_left_ll_order:
                //我的订单
                startActivity(new Intent(mActivity, MyOrderListActivity.class));
                break;
            case R.id.main_left_ll_card:
                //我的卡券
                startActivity(new Intent(mActivity, CouponActivity.class));
                break;
            case R.id.main_left_ll_vip:
                //VIP
                startActivity(new Intent(mActivity, VIPActivity.class));
                break;
            case R.id.main_left_ll_setting:
                //设置
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
        }
    }

    //获取用户基本信息(头像,名字,说明)
    private void getinfo() {
        // Posts with no body parameters; the request is tagged with this fragment object.
        OkGo.<String>post(Http.BASE_URL + "api/v1/user/getinfo")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PersonInfoBean bean = JsonUtil.fromJson(response.body(), PersonInfoBean.class);
                        // Only a parsed reply whose status is "success" updates the header; any
                        // other reply is dropped without a toast.
                        if (bean != null && bean.status.equals("success")) {
                            dealheader(bean.data);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures that OkGo reports show a toast, and the header keeps whatever
                        // it showed before.
                        showToast("获取失败");
                    }

                });
    }

    private void dealheader(PersonInfoBean.DataBean data) {
        // The avatar load is skipped when main_iv is null, as after the binder's unbind. Glide
        // shows icon_pic_default if the avatar cannot be loaded and applies GlideCircleTransform
        // to the image.
        if (main_iv != null) {
            Glide.with(mActivity).load(data.avatar)
                    .error(R.drawable.icon_pic_default)
                    .transform(new GlideCircleTransform(mActivity))
                    .into(main_iv);
        }
        main_tv_username.setText(data.nickname);
        main_tv_desc.setText(data.autograph);
    }

    /**
     * Otto calls this for each posted File while the fragment is registered on the bus. It loads
     * that file as the new avatar with the same fallback and transform as dealheader.
     */
    @Subscribe
    public void onOttoEvent(File icon) {
        Glide.with(mActivity).load(icon)
                .error(R.drawable.icon_pic_default)
                .transform(new GlideCircleTransform(mActivity))
                .into(main_iv);
    }

    /**
     * The String names its target field by a suffix. Text containing "nickname" loses its last 8
     * characters, the length of "nickname", so "Tomnickname" sets the name to "Tom". Any other
     * text loses its last 9, the length of "autograph", so "Hiautograph" sets the desc line to
     * "Hi".
     */
    @Subscribe
    public void onOttoEvent(String change) {
        if (change.contains("nickname")) {
            main_tv_username.setText(change.substring(0, change.length() - 8));
        } else {
            main_tv_desc.setText(change.substring(0, change.length() - 9));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
