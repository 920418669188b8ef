/*
 * Screen for entering a new receiver's name, phone, area and detailed address. initView looks up
 * the views and wires the back button. Tapping the area row requests the area list through the
 * Retrofit ApiService. When the response status is "success", a bottom popup opens holding
 * province, city and county wheels. The province wheel is the one given an adapter and data; the
 * city and county wheels are only looked up. While the popup is shown the activity window is
 * dimmed to 0.7 alpha, and it is restored on dismiss.
 */
package com.cytatra.caogen.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AreaBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.widget.wheelview.adapter.BaseWheelAdapter;
import com.cytatra.caogen.widget.wheelview.widget.WheelItem;
import com.cytatra.caogen.widget.wheelview.widget.WheelView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AddReceiverActivity extends BaseActivity {

    private TextView titleText, saveTV;
    private ImageButton backBtn;
    private EditText nameET, telET;
    private EditText detailAddressET;
    private LinearLayout areaLL, streetLL;

    /**
     * Assigned each time the popup is built; they point into the most recently inflated popup.
     */
    private WheelView provinceWV,cityWV,countryWV;//地区选择控件

    /**
     * Shared between showing and dismissing the popup so the window alpha can be changed and
     * restored.
     */
    WindowManager.LayoutParams params;

    /**
     * Created once per activity instance when its fields are initialised.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_receiver);
        initView();

        // Set after initView because areaLL is assigned there.
        areaLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAreaData();
            }
        });



    }

    private void getAreaData() {
        // Each tap on the area row makes a fresh request and opens a new popup; results are not
        // kept.
        Call<AreaBean> call = apiService.getAreaList();
        call.enqueue(new retrofit2.Callback<AreaBean>() {
            @Override
            public void onResponse(Call<AreaBean> call, Response<AreaBean> response) {
                // Non-2xx responses fall through with no message, as does onFailure, which is
                // empty.
                if (response.isSuccessful()) {
                    AreaBean areaBean = response.body();
                    // Only a status of "success" opens the popup; anything else does nothing.
                    if (areaBean.getStatus().equals("success")) {
                        List<AreaBean.DataBean> provinceList = areaBean.getData();

                        showPopFormBottom(provinceList);

                    }
                }

            }

            @Override
            public void onFailure(Call<AreaBean> call, Throwable t) {
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Views come from activity_add_receiver, which must contain every id looked up here.
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("添加收货人");

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameET = (EditText)findViewById(R.id.addReceiver_nameET);
        telET = (EditText)findViewById(R.id.addReceiver_telET);
        areaLL = (LinearLayout) findViewById(R.id.addReceiver_areaLL);
        streetLL = (LinearLayout) findViewById(R.id.addReceiver_streetLL);
        detailAddressET = (EditText)findViewById(R.id.addReceiver_detailAddressET);
        saveTV = (TextView) findViewById(R.id.addReceiver_saveTV);
    }

    @Override
    protected void requestAgain() {

    }


    public void showPopFormBottom(final List<AreaBean.DataBean> dataBeanList) {
        // A new popup and content view are built on every call.
        final PopupWindow popupWindow = new PopupWindow();
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_address, null);
        provinceWV = (WheelView)view.findViewById(R.id.layoutPop_provinceWV);
        cityWV = (WheelView)view.findViewById(R.id.layoutPop_cityWV);
        countryWV = (WheelView)view.findViewById(R.id.layoutPop_countryWV);

        // Shows three rows of the wheel at a time.
        provinceWV.setWheelSize(3);
        provinceWV.setWheelAdapter(new provinceAdapter());
        provinceWV.setSkin(WheelView.Skin.Common);
        provinceWV.setWheelData(dataBeanList);
        // Starts on the first province in the list.
        provinceWV.setSelection(0);
        provinceWV.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                // i indexes dataBeanList, the same list handed to the wheel, so positions match.
                AreaBean.DataBean areaBean = dataBeanList.get(i);

            }
        });
        popupWindow.setOutsideTouchable(true);
        // Touches ending above the top of the province wheel, in the popup view's coordinates,
        // close the popup. For example, with the wheel top at 120 px, ACTION_UP at y=80 dismisses
        // and y=200 does not. Returning true consumes every touch on this view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.findViewById(R.id.layoutPop_provinceWV)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        popupWindow.setContentView(view);   //设置popupwindow的内容
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  //设置popupwindow的高度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);   //设置popupwindow的宽度
        // A focusable popup with a background drawable takes input focus and can be closed with
        // back or an outside touch.
        popupWindow.setFocusable(true);
        // ARGB translucent black, with alpha 0xb0 (176 of 255).
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        // saveTV only supplies the window to attach to; the popup sits at the bottom centre of
        // that window.
        popupWindow.showAtLocation((View) findViewById(R.id.addReceiver_saveTV), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

        params = getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is open.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                // Restores full opacity, undoing the dimming applied when the popup was shown.
                params.alpha = 1f;
                getWindow().setAttributes(params);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 省份适配器
     */
    public class provinceAdapter extends BaseWheelAdapter<AreaBean.DataBean> {
        @Override
        protected View bindView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled item when given one; otherwise it creates a WheelItem. Each row
            // shows the province name at that position.
            if (convertView == null) {
                convertView = new WheelItem(AddReceiverActivity.this);
            }
            WheelItem wheelItem = (WheelItem) convertView;
            wheelItem.setText(mList.get(position).getName());
            return convertView;
        }

        @Override
        @Nullable
        public CharSequence[] getAutofillOptions() {
            // Returns an empty array, so the adapter offers no autofill choices.
            return new CharSequence[0];
        }
    }

    /**
     * 地区适配器
     */
    public class CityAdapter extends BaseWheelAdapter<AreaBean.DataBean.ChildrenBean> {
        @Override
        protected View bindView(int position, View convertView, ViewGroup parent) {
            // Same row binding as the province adapter, but for the child entries of an area.
            if (convertView == null) {
                convertView = new WheelItem(AddReceiverActivity.this);
            }
            WheelItem wheelItem = (WheelItem) convertView;
            wheelItem.setText(mList.get(position).getName());
            return convertView;
        }

        @Override
        @Nullable
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }
    }




}
