/*
 * Lists the user's saved delivery addresses in a RecyclerView and lets the user delete one, edit
 * one, mark one as default or add a new one. Every server call posts to an api/v1/user/address
 * endpoint with OkGo, wrapped in showPb and dismissPb. Each successful change reloads the list
 * through getaddress, whose callback refills datas and notifies the adapter. Add and edit both
 * open ReceiverAddActivity with request code 100, and a result code of 200 from it triggers the
 * same reload.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.AddressBean;
import com.cytatra.caogen.bean.AddressDataBean;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectActivity extends BaseAppCompatActivity {
	@BindView(R.id.common_ibtn_titlebar_back)
	public ImageButton						common_ibtn_titlebar_back;
	@BindView(R.id.common_tv_title)
	public TextView							common_tv_title;
	@BindView(R.id.rlv_address)
	public RecyclerView						rlv_address;
	@BindView(R.id.tv_add)
	public TextView							tv_add;
	/**
	 * Built in initView over datas; dealdata relies on it being set before any response arrives.
	 */
	private BaseQuickAdapter				adapter;
	/**
	 * Backing list for adapter, emptied and refilled by dealdata after every successful fetch.
	 */
	private ArrayList<AddressDataBean>	datas	= new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_select);
		StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
		WindowUtils.setStatusBarFontIconDark(this, true);
		// Binding must follow setContentView and come before any use of the view fields, such as
		// the title text and initView.
		ButterKnife.bind(this);
		common_tv_title.setText("选择地址");
		initView();
		initListener();
		// The first fetch runs last so the adapter already exists when its callback calls
		// dealdata.
		getaddress();
	}
	
	private void getaddress() {
		showPb();
		OkGo.<String>post(Http.BASE_URL + "api/v1/user/address").execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				dismissPb();
				AddressBean bean = JSONObject.parseObject(response.body(), AddressBean.class);
				// Any status other than "success" is treated as an error body, which is parsed a
				// second time as ErrorCodeBean to show the server's message.
				if (bean != null && bean.status.equals("success")) {
					dealdata(bean.data);
				} else {
					ErrorCodeBean code = JsonUtil.fromJson(response.body(), ErrorCodeBean.class);
					showToast(code.message);
				}
			}
			
			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				dismissPb();
				showToast("地址获取失败,请重试");
			}
		});
	}
	
	/**
	 * Shows the rows; an empty result also shows a hint.
	 */
	private void dealdata(List<AddressDataBean> data) {
		// Clearing first makes each reload replace the earlier rows instead of appending to them.
		datas.clear();
		datas.addAll(data);
		adapter.notifyDataSetChanged();
		if (data.size() == 0) {
			showToast("暂无地址,请添加");
		}
	}
	
	@Override
	protected void initView() {
		rlv_address.setLayoutManager(new LinearLayoutManager(this));
		adapter = new AddressAdapter(R.layout.item_address_select, datas);
		rlv_address.setAdapter(adapter);
	}
	
	@Override
	protected void initListener() {
		common_ibtn_titlebar_back.setOnClickListener(this);
		tv_add.setOnClickListener(this);
	}
	
	class AddressAdapter extends BaseQuickAdapter<AddressDataBean, BaseViewHolder> {
		public AddressAdapter(int layoutResId, @Nullable List<AddressDataBean> data) {
			super(layoutResId, data);
		}
		@Override
		protected void convert(BaseViewHolder helper, final AddressDataBean item) {
			// Listeners are set again on every bind because recycled holders are reused for other
			// rows, and each closure captures this row's item.
			helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showdelete(item.id);
				}
			});
			
			helper.setText(R.id.tv_name, item.consignee).setText(R.id.tv_phone, item.mobile).setText(R.id.tv_address, item.address);
			Log.i(TAG, "convert: " + item.defaults);
			// A defaults value of 0 shows the icon_selected_default background; any other value
			// shows icon_selected_car.
			if (item.defaults == 0) {
				helper.setBackgroundRes(R.id.iv_select, R.drawable.icon_selected_default);
			} else {
				helper.setBackgroundRes(R.id.iv_select, R.drawable.icon_selected_car);
			}
			helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the row's bean under the "bean" extra, and request code 100 ties the
					// result back to the reload in onActivityResult.
					startActivityForResult(new Intent(AddressSelectActivity.this, ReceiverAddActivity.class).putExtra("bean", item), 100);
				}
			});
			helper.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeDefalut(item);
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_add:
			startActivityForResult(new Intent(this, ReceiverAddActivity.class), 100);
			break;
		case R.id.common_ibtn_titlebar_back:
			finish();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair 100 and 200 reloads; a back press or any other result leaves the list as
		// it is.
		if (requestCode == 100 && resultCode == 200) {
			getaddress();
		}
	}
	
	/**
	 * Marks item as default by resending every field of the address to the store endpoint with
	 * default set to "1", each value passed through encry. After a "success" status the list is
	 * reloaded so the icons reflect the server's new state.
	 */
	private void changeDefalut(AddressDataBean item) {
		HttpParams params = new HttpParams();
		params.put("id", encry(String.valueOf(item.id)));
		params.put("consignee", encry(item.consignee));
		params.put("mobile", encry(item.mobile));
		params.put("address", encry(item.address));
		params.put("default", encry("1"));
		params.put("province_name", encry(item.province_name));
		params.put("city_name", encry(item.city_name));
		params.put("area_name", encry(item.area_name));
		showPb();
		OkGo.<String>post(Http.BASE_URL + "api/v1/user/address/store").params(params).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				dismissPb();
				ErrorCodeBean codeBean = JSONObject.parseObject(response.body(), ErrorCodeBean.class);
				if (codeBean != null && codeBean.status.equals("success")) {
					showToast("修改成功");
					getaddress();
				} else {
					showToast("修改失败,请重试");
				}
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
	 * Asks for confirmation before deleting; the dialog can only be closed with its buttons, since
	 * cancelling and outside touches are turned off. The positive button hands id as a string to
	 * deleteAddress.
	 */
	private void showdelete(final int id) {
		new MaterialDialog.Builder(this).title("提示").theme(Theme.LIGHT).content("是否要进行删除该地址").positiveColorRes(R.color.text_black_3).
		negativeColorRes(R.color.text_black_3).positiveText("确认").negativeText("稍后再说").callback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onPositive(MaterialDialog dialog) {
				deleteAddress(String.valueOf(id));
			}
			@Override
			public void onNegative(MaterialDialog dialog) {
				dialog.dismiss();
			}
		}).cancelable(false).
		canceledOnTouchOutside(false).show();
	}
	
	private void deleteAddress(String id) {
		showPb();
		OkGo.<String>post(Http.BASE_URL + "api/v1/user/address/destroy").params("id", encry(id)).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				dismissPb();
				ErrorCodeBean codeBean = JSONObject.parseObject(response.body(), ErrorCodeBean.class);
				if (codeBean.status.equals("success")) {
					// The list is reloaded only on success.
					getaddress();
				}
				// The server's message is shown whether the delete succeeded or not.
				showToast(codeBean.message);
			}
			
			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				dismissPb();
				showToast("删除失败,请重试");
			}
		});
	}
}
