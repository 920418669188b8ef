/*
 * Loads hobby items from the server, shows each as an image, name and checkbox in a grid, and
 * sends the checked ids back as an encrypted comma-separated string. onCreate finds the views and
 * enqueues the load. onSuccess builds the adapter, sizes the grid to its rows, and only then wires
 * the save button. The adapter reads the activity's datas list directly and collects checked ids
 * in its own list, which the save handler passes to changeHobbies. A non-success status whose
 * message matches the compared literal logs the user out, both on load and on save.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.HobbiesSelectedBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.utils.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HobbiesSelectedActivity extends BaseActivity implements IRequestView<HobbiesSelectedBean> {
    /**
     * Created when the activity object is constructed, so it is ready before onCreate enqueues the
     * first call.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    private GridView gridView;
    private TextView saveTV;
    /**
     * Shared with HobbiesSelectedAdapter, which reads it on every call; onSuccess replaces the
     * whole list rather than adding to it.
     */
    List<HobbiesSelectedBean.DataBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobbies_selected);
        initView();
        loadDatas();
    }

    private void loadDatas() {
        Call<HobbiesSelectedBean> call = apiService.getHobbiesImg();
        // The callback wrapper receives this activity as its IRequestView, so results come back
        // through onSuccess or onFailure(String) below.
        call.enqueue(new RequestCallBackApi<HobbiesSelectedBean>(this));
    }

    @Override
    protected void initView() {
        super.initView();
        gridView = (GridView) findViewById(R.id.hobbiesSelected_gridView);
        saveTV = (TextView) findViewById(R.id.hobbiesSelected_saveTV);
    }

    @Override
    public void beforeRequest() {
    }

    @Override
    public void afterRequest() {
    }

    @Override
    public void onSuccess(HobbiesSelectedBean selectedBean) {
        if (selectedBean.getStatus().equals("success")) {
            datas = selectedBean.getData();
            final HobbiesSelectedAdapter adapter = new HobbiesSelectedAdapter();
            gridView.setAdapter(adapter);
            // This must follow setAdapter, because the helper reads the grid's adapter and returns
            // without resizing when there is none.
            setListViewHeightBasedOnChildren(gridView);
            adapter.notifyDataSetChanged();

            // The save button gets its listener only after a successful load, since it needs this
            // adapter's checked-id list.
            saveTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Integer> checkList = adapter.getCheckBoxIDList();
                    // With nothing checked, no request is sent; this guard also keeps
                    // changeHobbies from receiving an empty list.
                    if (checkList != null && checkList.size() > 0) {
                        changeHobbies(checkList);
                    }
                }
            });
        } else if (selectedBean.getMessage().equals("未授权")) {
            LogoutUtils.logout(this);
        }
    }

    /**
     * Joins the ids with commas, drops the trailing comma, and sends the RSA-encrypted bytes under
     * the key "hobbies". For [3, 7, 12] the loop builds "3,7,12," and substring yields "3,7,12".
     * The list must be non-empty, because with no ids substring(0, -1) throws.
     */
    public void changeHobbies(List<Integer> checkIds) {
        Map<String, Object> map = new HashMap<>();
        String id = "";
        for (int i = 0; i < checkIds.size(); i++) {
            id += String.valueOf(checkIds.get(i)) + ",";
        }
        map.put("hobbies", RSAEncrypt.encrypt(id.substring(0, id.length() - 1).getBytes()));

        Call<AddCollectBean> call = apiService.changeUserInfo(map);
        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                // Only a successful HTTP response is inspected; its status then decides between a
                // toast followed by finish and a logout.
                if (response.isSuccessful()) {
                    AddCollectBean collectBean = response.body();
                    if (collectBean.getStatus().equals("success")) {
                        Toast.makeText(HobbiesSelectedActivity.this.getBaseContext(), collectBean.getMessage(), Toast.LENGTH_SHORT).show();
                        HobbiesSelectedActivity.this.finish();
                    } else if (collectBean.getMessage().equals("未授权")) {
                        LogoutUtils.logout(HobbiesSelectedActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {
                // Failures reported by Retrofit show the throwable's message and leave the screen
                // open.
                Toast.makeText(HobbiesSelectedActivity.this.getBaseContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This is the IRequestView failure path for the load; it only shows a toast, so the grid and
     * the save button stay unset.
     */
    @Override
    public void onFailure(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Item count and rows come from the activity's datas at each call, and the position doubles as
     * the item id.
     */
    public class HobbiesSelectedAdapter extends BaseAdapter {
        /**
         * Holds the ids of checked items in the order they were checked; getView's listeners add
         * and remove entries, and the save handler reads the list.
         */
        private List<Integer> checkBoxIDList = new ArrayList<>();

        public List<Integer> getCheckBoxIDList() {
            return checkBoxIDList;
        }

        public void setCheckBoxIDList(List<Integer> checkBoxIDList) {
            this.checkBoxIDList = checkBoxIDList;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            // views are never recycled, each item gets a fresh layout
            if (true) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HobbiesSelectedActivity.this).inflate(R.layout.item_hobbies_selected, null);
                holder.imgIV = (ImageView) convertView.findViewById(R.id.itemHobbiesSelected_imgIV);
                holder.checkIV = (CheckBox) convertView.findViewById(R.id.itemHobbiesSelected_checkIV);
                holder.textTV = (TextView) convertView.findViewById(R.id.itemHobbiesSelected_textTV);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final HobbiesSelectedBean.DataBean data = datas.get(i);

            if (!TextUtils.isEmpty(data.getPic())) {
                Picasso.with(HobbiesSelectedActivity.this).load(data.getPic()).transform(new RoundTransform(20)).into(holder.imgIV);
            } else {
                // An empty or null pic URL falls back to a bundled drawable, loaded with the same
                // RoundTransform(20) so both branches render alike.
                Picasso.with(HobbiesSelectedActivity.this).load(R.drawable.faxian_missimg).transform(new RoundTransform(20)).into(holder.imgIV);
            }

            if (!TextUtils.isEmpty(data.getName())) {
                holder.textTV.setText(data.getName());
            }

            holder.checkIV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Integer.valueOf makes both calls take an Integer object, so remove deletes
                    // by value rather than treating the id as a list index.
                    if (b) {
                        checkBoxIDList.add(Integer.valueOf(data.getId()));
                    } else {
                        checkBoxIDList.remove(Integer.valueOf(data.getId()));
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            private ImageView imgIV;
            private CheckBox checkIV;
            private TextView textTV;
        }
    }

    /**
     * Sets the grid's height to the sum of one measured item per row, measuring only the first
     * item of each row and assuming three items per row. For example, 7 items give i = 0, 3, 6,
     * which is three rows. measure(0, 0) passes UNSPECIFIED for both axes, and only item heights
     * are summed.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int col = 3;//显示的列数
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i = i + col) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;

        listView.setLayoutParams(params);
    }
}
