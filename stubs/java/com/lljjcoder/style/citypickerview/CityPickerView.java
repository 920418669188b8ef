package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Replacement for CityPickerView, written from the app's calls. Instead of bundled city data it
 * asks the shop server for its district list (POST api/v1/district through OkGo, so through the
 * app's shared client) each time it is shown:
 * {status:"success", data:[{name, children:[{name, children:[{name}]}]}]}, province > city > district.
 * It then shows a dialog with three wheels; 确定 reports the picked levels, 取消 reports onCancel.
 */
public class CityPickerView {

    static final String DISTRICT_URL = "https://api.shop.example/api/v1/district";

    private Context context;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The config is ignored in this stub, unlike CityPickerView, which applies the config's
     * settings to its wheels.
     */
    public void setConfig(CityConfig config) {
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The lists come from a POST to the server each time the picker is shown, and a failed or
     * non-success reply only shows a toast, unlike CityPickerView, which reads its bundled city
     * data and shows the wheels at once.
     */
    public void showCityPicker() {
        OkGo.<String>post(DISTRICT_URL).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject reply = JSONObject.parseObject(response.body());
                if (reply != null && "success".equals(reply.getString("status"))) {
                    show(reply.getJSONArray("data"));
                } else {
                    Toast.makeText(context, "获取地区失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(context, "获取地区失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void show(final JSONArray provinces) {
        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker province = wheel(wheels), city = wheel(wheels), district = wheel(wheels);
        fill(province, provinces);
        fill(city, children(provinces, 0));
        fill(district, children(children(provinces, 0), 0));
        // 上一级变了，下一级从头选
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(city, children(provinces, newVal));
                fill(district, children(children(provinces, newVal), 0));
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(district, children(children(provinces, province.getValue()), newVal));
            }
        });
        new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONArray cities = children(provinces, province.getValue());
                        JSONArray districts = children(cities, city.getValue());
                        String p = name(provinces, province.getValue());
                        String c = name(cities, city.getValue());
                        String d = name(districts, district.getValue());
                        listener.onSelected(p == null ? null : new ProvinceBean(p),
                                c == null ? null : new CityBean(c),
                                d == null ? null : new DistrictBean(d));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows the names of the list; an empty list shows one blank row. */
    private static void fill(NumberPicker picker, JSONArray list) {
        int n = list == null ? 0 : list.size();
        String[] names = new String[Math.max(n, 1)];
        names[0] = "";
        for (int i = 0; i < n; i++) {
            names[i] = list.getJSONObject(i).getString("name");
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static JSONArray children(JSONArray list, int index) {
        return list == null || index >= list.size() ? null : list.getJSONObject(index).getJSONArray("children");
    }

    private static String name(JSONArray list, int index) {
        return list == null || index >= list.size() ? null : list.getJSONObject(index).getString("name");
    }
}
