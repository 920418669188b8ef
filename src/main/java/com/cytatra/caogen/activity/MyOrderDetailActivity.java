/*
 * Loads and shows one shop order's details, and lets the user act on that order. onCreate reads
 * the order id from the launching Intent, binds every view in initView, and then loadDatas sends
 * the encrypted id through a RequestCallBackApi that is given this activity as its IRequestView.
 * onSuccess fills the views and picks which action buttons and time rows show from the order's
 * integer status. It also builds a ChildAdapter over goodDatas and confirms each action in a
 * dialog before calling payOrder, enterOrder, delOrder or cancleOrder. Those methods share the
 * orderId field and the apiService, and each shows the server's reply in a toast.
 */
package com.cytatra.caogen.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.MyOrderDetailBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MyOrderDetailActivity extends BaseActivity implements IRequestView<MyOrderDetailBean> {

    /**
     * One Retrofit service is built per activity instance from the shared provider, and every
     * request method below goes through it.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    /**
     * The dialog is created lazily by showProgress on first use and then reused for every later
     * show or dismiss.
     */
    private ProgressDialog progress;

    private TextView titleText;
    private ImageButton backBtn;
    private TextView statuTV;
    private TextView orderAmtTV;
    private LinearLayout fastLL;
    private TextView fastNameTV;
    private TextView fastNumTV;
    private TextView nameTV;
    private TextView telTV;
    private TextView addressTV;
    private ListView listView;
    private TextView shopNameTV;
    private TextView goodAmtTV;
    private TextView freightTV;
    private TextView jinbiTV;
    private TextView realAmtTV;
    private TextView orderNumTV;
    private TextView createTimeTV;
    private TextView payTimeTV;
    private TextView sendTimeTV;
    private TextView finishTimeTV;
    private TextView canaleTV;
    private TextView delTV;
    private TextView lookTV;
    private TextView enterTV;
    private TextView addTV;
    private TextView payTV;
    private TextView friendPayTV;
    private TextView alertSendTV;
    /**
     * Taken from the "id" extra and defaulting to 0 when the extra is absent; every request sends
     * it encrypted, and the dialog callbacks read it when the user confirms.
     */
    private int orderId;
    /**
     * Starts empty, so the adapter reports zero rows until data arrives; onSuccess replaces the
     * whole list, and ChildAdapter reads this field directly, not a copy of its own.
     */
    private List<MyOrderDetailBean.DataBean.GoodsBean> goodDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        StatusBarUtil.setStatusBarColor(this,R.color.red_title_bar);
        // A missing extra gives 0, and the detail request is still sent with the id "0".
        orderId = getIntent().getIntExtra("id",0);
        // Views must be bound before the request is sent, because onSuccess writes straight into
        // these fields.
        initView();
        loadDatas();
    }

    /**
     * Builds a one-entry map whose "id" key holds the encrypted id; the answer comes back through
     * the IRequestView callbacks on this activity.
     */
    private void loadDatas() {
        Map<String, Object> map = new HashMap<>();
        // The id becomes its decimal text before encryption; for example, orderId 42 becomes "42",
        // whose bytes are the two digit characters, and only the RSAEncrypt output is sent.
        String strId = RSAEncrypt.encrypt(String.valueOf(orderId).getBytes());
        map.put("id",strId);
        Call<MyOrderDetailBean> call = apiService.getMyOrderDetail(map);
        // enqueue runs the call asynchronously and returns at once, so no view is touched here.
        call.enqueue(new RequestCallBackApi<>(this));

    }

    @Override
    protected void initView() {
        super.initView();
        titleText = ((TextView) findViewById(R.id.titleText));
        // The title reads "order details".
        titleText.setText("订单详情");
        backBtn = ((ImageButton) findViewById(R.id.backBtn));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Every lookup below uses an id from activity_my_order_detail; a cast fails if the view in
        // the layout has a different type.
        statuTV = ((TextView) findViewById(R.id.myOrderDetail_statuTV));
        orderAmtTV = ((TextView) findViewById(R.id.myOrderDetail_orderAmtTV));
        fastLL = ((LinearLayout) findViewById(R.id.myOrderDetail_fastLL));
        fastNameTV = ((TextView) findViewById(R.id.myOrderDetail_fastNameTV));
        fastNumTV = ((TextView) findViewById(R.id.myOrderDetail_fastNumTV));
        nameTV = ((TextView) findViewById(R.id.myOrderDetail_nameTV));
        telTV = ((TextView) findViewById(R.id.myOrderDetail_telTV));
        addressTV = ((TextView) findViewById(R.id.myOrderDetail_addressTV));
        listView = ((ListView) findViewById(R.id.myOrderDetail_list));
        shopNameTV = ((TextView) findViewById(R.id.myOrderDetail_shopNameTV));
        goodAmtTV = ((TextView) findViewById(R.id.myOrderDetail_goodAmtTV));
        freightTV = ((TextView) findViewById(R.id.myOrderDetail_freightTV));
        jinbiTV = ((TextView) findViewById(R.id.myOrderDetail_jinbiTV));
        realAmtTV = ((TextView) findViewById(R.id.myOrderDetail_realAmtTV));
        orderNumTV = ((TextView) findViewById(R.id.myOrderDetail_orderNumTV));
        createTimeTV = ((TextView) findViewById(R.id.myOrderDetail_createTimeTV));
        payTimeTV = ((TextView) findViewById(R.id.myOrderDetail_payTimeTV));
        sendTimeTV = ((TextView) findViewById(R.id.myOrderDetail_sendTimeTV));
        finishTimeTV = ((TextView) findViewById(R.id.myOrderDetail_finishTimeTV));
        canaleTV = ((TextView) findViewById(R.id.myOrderDetail_canaleTV));
        delTV = ((TextView) findViewById(R.id.myOrderDetail_delTV));
        lookTV = ((TextView) findViewById(R.id.myOrderDetail_lookTV));
        enterTV = ((TextView) findViewById(R.id.myOrderDetail_enterTV));
        addTV = ((TextView) findViewById(R.id.myOrderDetail_addTV));
        payTV = ((TextView) findViewById(R.id.myOrderDetail_payTV));
        friendPayTV = ((TextView) findViewById(R.id.myOrderDetail_friendPayTV));
        alertSendTV = ((TextView) findViewById(R.id.myOrderDetail_alertSendTV));
    }

    @Override
    public void beforeRequest() {
        // Shows the shared progress dialog while the detail request is in flight; afterRequest
        // hides it again.
        showProgress(true);
    }

    @Override
    public void afterRequest() {
        showProgress(false);
    }

    @Override
    public void onSuccess(MyOrderDetailBean myOrderDetailBean) {
        // The response-level status string must equal "success" exactly; any other value,
        // including a different case, takes the else branch at the bottom.
        if (myOrderDetailBean.getStatus().equals("success")) {

            MyOrderDetailBean.DataBean data = myOrderDetailBean.getData();
            goodDatas = data.getGoods();
            // The order's integer status decides which buttons and time rows are visible; it is
            // separate from the response status string checked above.
            int statu = data.getStatus();
            // -1, shown as "trade closed": only delete is offered, and the tracking block and
            // every time row except creation time are hidden.
            if(statu == -1){
                statuTV.setText("交易关闭");
                delTV.setVisibility(View.VISIBLE);
                canaleTV.setVisibility(View.GONE);
                lookTV.setVisibility(View.GONE);
                enterTV.setVisibility(View.GONE);
                addTV.setVisibility(View.GONE);
                payTV.setVisibility(View.GONE);
                friendPayTV.setVisibility(View.GONE);
                alertSendTV.setVisibility(View.GONE);
                fastLL.setVisibility(View.GONE);
                payTimeTV.setVisibility(View.GONE);
                sendTimeTV.setVisibility(View.GONE);
                finishTimeTV.setVisibility(View.GONE);
            }else if(statu == 1){
                statuTV.setText("等待买家付款");
                delTV.setVisibility(View.GONE);
                canaleTV.setVisibility(View.VISIBLE);
                lookTV.setVisibility(View.GONE);
                enterTV.setVisibility(View.GONE);
                addTV.setVisibility(View.GONE);
                payTV.setVisibility(View.VISIBLE);
                friendPayTV.setVisibility(View.VISIBLE);
                alertSendTV.setVisibility(View.GONE);
                fastLL.setVisibility(View.GONE);
                payTimeTV.setVisibility(View.GONE);
                sendTimeTV.setVisibility(View.GONE);
                finishTimeTV.setVisibility(View.GONE);
            }else if(statu == 2){
                statuTV.setText("等待卖家发货");
                delTV.setVisibility(View.GONE);
                canaleTV.setVisibility(View.GONE);
                lookTV.setVisibility(View.GONE);
                enterTV.setVisibility(View.GONE);
                addTV.setVisibility(View.GONE);
                payTV.setVisibility(View.GONE);
                friendPayTV.setVisibility(View.GONE);
                alertSendTV.setVisibility(View.VISIBLE);
                fastLL.setVisibility(View.GONE);
                sendTimeTV.setVisibility(View.GONE);
                finishTimeTV.setVisibility(View.GONE);
            }else if(statu == 4){
                statuTV.setText("卖家已发货");
                delTV.setVisibility(View.GONE);
                canaleTV.setVisibility(View.GONE);
                lookTV.setVisibility(View.VISIBLE);
                enterTV.setVisibility(View.VISIBLE);
                addTV.setVisibility(View.GONE);
                payTV.setVisibility(View.GONE);
                friendPayTV.setVisibility(View.GONE);
                alertSendTV.setVisibility(View.GONE);
                finishTimeTV.setVisibility(View.GONE);
            }else if(statu == 5){
                statuTV.setText("交易完成");
                delTV.setVisibility(View.VISIBLE);
                canaleTV.setVisibility(View.GONE);
                lookTV.setVisibility(View.VISIBLE);
                enterTV.setVisibility(View.GONE);
                addTV.setVisibility(View.VISIBLE);
                payTV.setVisibility(View.GONE);
                friendPayTV.setVisibility(View.GONE);
                alertSendTV.setVisibility(View.GONE);
            }
            // Appends the total to the "order amount (incl. freight): ￥" label; a total that
            // prints as 25.5 gives "...￥25.5".
            orderAmtTV.setText("订单金额(含运费):￥"+data.getTotal());
            fastLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            nameTV.setText(data.getConsignee());
            telTV.setText(data.getMobile());
            addressTV.setText(data.getAddress());

            // The adapter captures statu so that each row's refund button follows the order
            // status; the adapter must be set before the height pass, because
            // setListViewHeightBasedOnChildren reads it back from the ListView.
            MyOrderDetailActivity.ChildAdapter adapter = new MyOrderDetailActivity.ChildAdapter(statu);
            listView.setAdapter(adapter);
            // The ListView is sized to the sum of its row heights so that every row is laid out at
            // full height.
            setListViewHeightBasedOnChildren(listView);
            adapter.notifyDataSetChanged();
            // Labels are built by string concatenation, so a null field prints as the text "null"
            // after its label.
            orderNumTV.setText("订单编号："+data.getOrder_sn());
            createTimeTV.setText("创建时间："+data.getCreate_time());
            // These times are written even when the status branch hid their rows.
            payTimeTV.setText("支付时间："+data.getPay_time());
            sendTimeTV.setText("发货时间："+data.getSend_time());
            finishTimeTV.setText("完成时间："+data.getFinish_time());
            // Listeners are attached to all four buttons for every status; only the visible
            // buttons can be clicked.
            canaleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirms cancellation in a light MaterialDialog that neither Back nor an
                    // outside touch can close, so only its two buttons end it; the cancel request
                    // is sent only from the positive button.
                    new MaterialDialog.Builder(MyOrderDetailActivity.this)
                            .title("取消订单")
                            .theme(Theme.LIGHT)
                            .content("确定取消该订单吗?")
                            .positiveColorRes(R.color.colorPrimary)
                            .negativeColorRes(R.color.text_black_3)
                            .positiveText("确定")
                            .negativeText("取消")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    // The dialog is closed before the request starts, and orderId
                                    // is read from the field when the user confirms.
                                    cancleOrder(orderId);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            });
            delTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirms deletion with the same non-cancelable dialog; the delete request is
                    // sent only after the positive button.
                    new MaterialDialog.Builder(MyOrderDetailActivity.this)
                            .title("删除订单")
                            .theme(Theme.LIGHT)
                            .content("确定删除该订单吗？")
                            .positiveColorRes(R.color.colorPrimary)
                            .negativeColorRes(R.color.text_black_3)
                            .positiveText("确定")
                            .negativeText("取消")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    delOrder(orderId);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            });
            enterTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirms receipt of the goods; the positive button calls enterOrder, which
                    // posts to the finishOrder endpoint.
                    new MaterialDialog.Builder(MyOrderDetailActivity.this)
                            .title("确认收货")
                            .theme(Theme.LIGHT)
                            .content("确定确认收货吗？")
                            .positiveColorRes(R.color.colorPrimary)
                            .negativeColorRes(R.color.text_black_3)
                            .positiveText("确定")
                            .negativeText("取消")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    enterOrder(orderId);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            });
            payTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirms payment; the positive button only calls payOrder and opens no
                    // payment screen of its own.
                    new MaterialDialog.Builder(MyOrderDetailActivity.this)
                            .title("立即付款")
                            .theme(Theme.LIGHT)
                            .content("确定付款吗？")
                            .positiveColorRes(R.color.colorPrimary)
                            .negativeColorRes(R.color.text_black_3)
                            .positiveText("确定")
                            .negativeText("取消")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    payOrder(orderId);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            });
        } else {
            // When the request did not succeed, only the exact message "未授权" (unauthorized) logs
            // the user out; an empty or other message leaves the screen as it is.
            if (!TextUtils.isEmpty(myOrderDetailBean.getMessage())) {
                if(myOrderDetailBean.getMessage().equals("未授权")){
                    LogoutUtils.logout(this);
                }
            }
        }
    }

    /**
     * Pays the order using the same encrypt-and-map pattern as loadDatas. It uses a plain Retrofit
     * callback, so no progress dialog shows, and the detail screen is not reloaded afterwards.
     */
    public void payOrder(int id){
        Map<String, Object> map = new HashMap<>();
        String strId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
        map.put("id",strId);
        Call<AddCollectBean> call = apiService.payOrder(map);
        call.enqueue(new retrofit2.Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                // Only 2xx HTTP responses are read; any other code leaves no toast and no logout.
                if (response.isSuccessful()){
                    AddCollectBean data = response.body();
                    // The message "未授权" logs the user out, and any other message, success or
                    // error, is shown as a short toast.
                    if (data.getMessage().equals("未授权")){
                        LogoutUtils.logout(MyOrderDetailActivity.this);
                    }else{
                        Toast.makeText(MyOrderDetailActivity.this,data.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {

            }
        });
    }

    /**
     * Confirms receipt through the finishOrder endpoint. It follows the same pattern as payOrder:
     * encrypted id, logout on "未授权", otherwise a toast of the server message.
     */
    public void enterOrder(int id) {
        Map<String, Object> map = new HashMap<>();
        String strId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
        map.put("id",strId);
        Call<AddCollectBean> call = apiService.finishOrder(map);
        call.enqueue(new retrofit2.Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()){
                    AddCollectBean data = response.body();
                    if (data.getMessage().equals("未授权")){
                        LogoutUtils.logout(MyOrderDetailActivity.this);
                    }else{
                        Toast.makeText(MyOrderDetailActivity.this,data.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {

            }
        });
    }

    /**
     * Deletes the order through delOrder in the same way as payOrder, and the screen keeps showing
     * the deleted order's details.
     */
    public void delOrder(int id) {
        Map<String, Object> map = new HashMap<>();
        String strId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
        map.put("id",strId);
        Call<AddCollectBean> call = apiService.delOrder(map);
        call.enqueue(new retrofit2.Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()){
                    AddCollectBean data = response.body();
                    if (data.getMessage().equals("未授权")){
                        LogoutUtils.logout(MyOrderDetailActivity.this);
                    }else{
                        Toast.makeText(MyOrderDetailActivity.this,data.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {

            }
        });
  }

    /**
     * Cancels the order through cancleOrder in the same way as payOrder, and the status and
     * buttons on screen are not refreshed.
     */
    public void cancleOrder(int id) {
        Map<String, Object> map = new HashMap<>();
        String strId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
        map.put("id",strId);
        Call<AddCollectBean> call = apiService.cancleOrder(map);
        call.enqueue(new retrofit2.Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()){
                    AddCollectBean data = response.body();
                    if (data.getMessage().equals("未授权")){
                        LogoutUtils.logout(MyOrderDetailActivity.this);
                    }else{
                        Toast.makeText(MyOrderDetailActivity.this,data.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * Creates the dialog with the text "Requesting..." on first call and reuses it after that.
     * Outside touches cannot close it, but setCancelable is never called, so the dialog default
     * still lets Back close it.
     */
    public void showProgress(boolean show) {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("正在请求...");
            progress.setCanceledOnTouchOutside(false);
        }
        if (show) {
            progress.show();
        } else {
            progress.dismiss();
        }
    }

    /**
     * An inner, non-static class, so it reads the activity's current goodDatas and starts
     * activities from that context; the status is fixed when the adapter is built.
     */
    public class ChildAdapter extends BaseAdapter {

        private int statu;

        public ChildAdapter(int statu) {
            this.statu = statu;
        }

        @Override
        public int getCount() {
            // Follows the activity's list, so a later replacement of goodDatas changes the count
            // without a new adapter.
            return goodDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return goodDatas.get(i);
        }

        @Override
        public int getItemViewType(int position) {
            // BaseAdapter's default returns 0 for every position, so all rows share one view type.
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int i) {
            // The position itself serves as the row id, so ids are not stable if the list is
            // replaced.
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // a fresh item view is inflated on every call; recycled views are not reused
            if (true) {
                // The holder is still stored as the view's tag, so each row's lookups stay with
                // its view.
                holder = new ViewHolder();
                convertView = View.inflate(MyOrderDetailActivity.this, R.layout.item_my_orderl_list_child, null);
                AutoUtils.auto(convertView);
                holder.picIV = ((ImageView) convertView.findViewById(R.id.itemMyOrderListChild_picIV));
                holder.titleTV = ((TextView) convertView.findViewById(R.id.itemMyOrderListChild_titleTV));
                holder.skuTV = ((TextView) convertView.findViewById(R.id.itemMyOrderListChild_skuTV));
                holder.priceTV = ((TextView) convertView.findViewById(R.id.itemMyOrderListChild_priceTV));
                holder.refundTV = ((TextView) convertView.findViewById(R.id.itemMyOrderListChild_refundTV));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyOrderDetailBean.DataBean.GoodsBean good = goodDatas.get(i);
            // The refund button shows for statuses 2, 4 and 5; its Intent carries no extras, so
            // RefundActivity receives neither the order nor the item.
            if (statu == 2 || statu == 4 || statu == 5){
                holder.refundTV.setVisibility(View.VISIBLE);
                holder.refundTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyOrderDetailActivity.this, RefundActivity.class);
                        startActivity(intent);
                    }
                });
            }else{
                holder.refundTV.setVisibility(View.GONE);
            }
            // The image loads only when the URL is non-empty; otherwise the freshly inflated
            // ImageView keeps its layout default.
            if (!TextUtils.isEmpty(good.getPic())) {
                Picasso.with(MyOrderDetailActivity.this).load(good.getPic()).into(holder.picIV);
            }
            holder.titleTV.setText(good.getTitle());
            holder.skuTV.setText(good.getSku());
            // The price is shown with a "￥" prefix; for example, 9.9 is shown as "￥9.9".
            holder.priceTV.setText("￥" + good.getPrice());
            return convertView;
        }
        /**
         * Holds the five child views of one row.
         */
        public class ViewHolder {
            ImageView picIV;
            TextView titleTV;
            TextView skuTV;
            TextView priceTV;
            TextView refundTV;
        }
    }

    /**
     * 根据ListView的所有子项的高度设置其高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter set, the layout params are left as they were.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built afresh with a null convertView and measured with spec 0, which is
        // UNSPECIFIED for both width and height, so each row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // The ListView must already have layout params, which it has once it sits in an inflated
        // layout.
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Adds one divider between each pair of rows: 3 rows of 120 px with a 2 px divider give
        // 360 + 2×2 = 364 px. With zero rows the result is minus one divider height, for example
        // -2.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Setting the params again requests a new layout at the computed height.
        listView.setLayoutParams(params);
    }

}
