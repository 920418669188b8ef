/*
 * Form screen for adding a new delivery address or editing an existing one, which arrives in the
 * intent as a parcelable under "bean". initView pre-fills the inputs from that bean and sets the
 * change flag. A city picker fills the province-city-district text and remembers the three names.
 * Saving validates the inputs, passes each parameter through encry, posts them to the address
 * store endpoint, and on a success status sets result code 200 and closes.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.AddressDataBean;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.DataCheckUtils;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class ReceiverAddActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;

    @BindView(R.id.iv_address_enter)
    public ImageView iv_address_enter;

    @BindView(R.id.tv_address)
    public TextView tv_address;

    @BindView(R.id.tv_save)
    public TextView tv_save;

    @BindView(R.id.et_name)
    public EditText et_name;

    @BindView(R.id.et_phone)
    public EditText et_phone;

    @BindView(R.id.et_address_detail)
    public EditText et_address_detail;

    /**
     * True only when an existing bean arrived in the intent; it decides whether the save sends an
     * id and which toasts appear.
     */
    private boolean change;

    /**
     * Bean being edited, or null when adding; it also supplies the default flag and the fallback
     * region names on save.
     */
    private AddressDataBean dataBean;

    /**
     * Region names from the last complete picker selection; they stay null until the user picks,
     * and in that case save falls back to the bean's names.
     */
    private String provincename;
    private String cityname;
    private String areaname;
    CityPickerView mPicker = new CityPickerView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_add);

        //改变状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ButterKnife.bind(this);


        common_tv_title.setText("添加收货人");

        // The picker is initialised with this activity before initListener attaches its selection
        // callback.
        mPicker.init(this);
        //添加默认的配置，不需要自己定义
        CityConfig cityConfig = new CityConfig.Builder().build();
        mPicker.setConfig(cityConfig);
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        dataBean = getIntent().
                getParcelableExtra("bean");
        if (dataBean != null) {
            et_name.setText(dataBean.consignee);
            et_phone.setText(dataBean.mobile);
            et_address_detail.setText(dataBean.address);
            tv_address.setText(dataBean.province_name + "-"
                    + dataBean.city_name + "-" + dataBean.area_name);
            change = true;
        }
    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
        iv_address_enter.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A selection missing any level is ignored, so the three name fields are only ever
                // set together.
                if (province == null || city == null || district == null) {
                    return;
                }
                // Example: picking province A, city B and district C shows A-B-C, the same dash
                // format initView uses for an edited bean.
                tv_address.setText(province.getName() + "-" + city.getName()
                        + "-" + district.getName());
                provincename = province.getName();
                cityname = city.getName();
                areaname = district.getName();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.tv_address:
            case R.id.iv_address_enter:
                // Hides the keyboard, using the phone field's window token, before the picker
                // appears.
                hideInputMethod(et_phone);
                //显示,开始加载数据
                mPicker.showCityPicker();
                break;

            case R.id.tv_save:
                // change is passed as the edit flag, so edit is true when editing an existing bean.
                addaddress(change);
                break;
        }
    }

    private void addaddress(final boolean edit) {
        String name = et_name.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String detail = et_address_detail.getText().toString().trim();
        // Checks run in the order name, phone, region text, detail. The first failure shows its
        // toast and returns, so no request is sent. Phone validity is decided by
        // DataCheckUtils.isTelPhone.
        if (TextUtils.isEmpty(name)) {
            showToast("请填写联系人名称");
            return;
        }
        if (!DataCheckUtils.isTelPhone(phone)) {
            showToast("请输入正确的电话号");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入地址");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            showToast("请输入详细地址");
            return;
        }

        HttpParams params = new HttpParams();
        // The id is sent only when edit is true, which happens only when dataBean was set.
        if (edit) {
            params.put("id", encry(String.valueOf(dataBean.id)));
        }
        // The default flag is copied from the edited bean: 1 only when it was already the default,
        // otherwise 0, which includes every new address.
        if (dataBean != null && dataBean.defaults == 1) {
            params.put("default", encry(String.valueOf(1)));
        } else {
            params.put("default", encry(String.valueOf(0)));
        }
        params.put("consignee", encry(name));
        params.put("mobile", encry(phone));
        params.put("address", encry(detail));
        // Picker names are used only when all three are non-empty; otherwise the region comes from
        // the edited bean.
        if (!TextUtils.isEmpty(provincename) && !TextUtils.isEmpty(cityname)
                && !TextUtils.isEmpty(areaname)) {
            params.put("province_name", encry(provincename));
            params.put("city_name", encry(cityname));
            params.put("area_name", encry(areaname));
        } else {
            params.put("province_name", encry(dataBean.province_name));
            params.put("city_name", encry(dataBean.city_name));
            params.put("area_name", encry(dataBean.area_name));
        }
        // The progress indicator shown here is dismissed in both onSuccess and onError.
        showPb();
        OkGo.<String>post(Http.BASE_URL + "api/v1/user/address/store")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissPb();
                        // The body is parsed into ErrorCodeBean. A null result or any status other
                        // than "success" counts as failure, and the screen stays open so the user
                        // can retry.
                        ErrorCodeBean codeBean = JSONObject
                                .parseObject(response.body(), ErrorCodeBean.class);
                        if (codeBean == null || !codeBean.status.equals("success")) {
                            if (edit) {
                                showToast("修改失败,请重试");
                            } else {
                                showToast("添加失败,请重试");
                            }
                            return;
                        }
                        // On success the server message is shown, followed by the add or edit
                        // confirmation.
                        showToast(codeBean.message);
                        if (edit) {
                            showToast("修改成功");
                        } else {
                            showToast("添加成功");
                        }
                        // Result code 200 with an empty intent is returned to the caller before
                        // the screen finishes.
                        setResult(200, new Intent());
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissPb();
                        showToast("网络异常,请重试");
                    }
                });
    }

    /**
     * 隐藏软件盘
     */
    private void hideInputMethod(View view) {
        // hideSoftInputFromWindow with flags 0 hides the keyboard attached to the given view's
        // window.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
