/*
 * Shows a user's orders as cards, each with a nested ListView of that order's goods, and sends
 * four order requests: payOrder, finishOrder, delOrder and cancleOrder. Binding runs through
 * ViewHolder.setData. It stores the order's goods in the shared goodDatas field and sets the
 * status text and button visibility for the order's status. It then builds a ChildAdapter that
 * reads that list and sizes the ListView to fit every row. Each action button opens a confirm
 * dialog whose positive choice calls one of the request methods with the card's order id.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.MyOrderDetailActivity;
import com.cytatra.caogen.activity.RefundActivity;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.MyOrderListBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderListAdapter extends RecyclerArrayAdapter<MyOrderListBean.DataBeanX.DataBean> {
    /**
     * Goods of the card bound most recently. setData replaces this reference on each bind, and a
     * ChildAdapter copies whatever reference it holds at that moment.
     */
    List<MyOrderListBean.DataBeanX.DataBean.GoodsBean> goodDatas = new ArrayList<>();
    /**
     * Retrofit service made once per adapter from the shared XCRRestProvider instance and used by
     * all four request methods.
     */
    ApiService apiService;
    public MyOrderListAdapter(Context context) {
        super(context);
        apiService = XCRRestProvider.getInstance().create(ApiService.class);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }



    /**
     * Sends the order id under the key "id" as RSAEncrypt output over the bytes of its decimal
     * text, so id 42 is sent as the encryption of the bytes of "42". The call is enqueued, so the
     * method returns at once and the callback runs later.
     */
    public void payOrder(int id){
        Map<String, Object> map = new HashMap<String, Object>();
        String StrId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
        map.put("id", StrId);
        Call<AddCollectBean> call=apiService.payOrder(map);
        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                // Only an HTTP 2xx response shows the server's message as a short toast, using the
                // adapter's context. The card's status and buttons are not changed here.
                if (response.isSuccessful()){
                    AddCollectBean data=response.body();
                    Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {

            }
        });
    }

    /**
     * Same request shape as payOrder, sent to apiService.finishOrder; enterTV's dialog calls it.
     */
    public void enterOrder(int id){
        Map<String, Object> map = new HashMap<String, Object>();
        String StrId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
        map.put("id", StrId);
        Call<AddCollectBean> call=apiService.finishOrder(map);
        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()){
                    AddCollectBean data=response.body();
                    Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {

            }
        });
    }

    /**
     * Same request shape as payOrder, sent to apiService.delOrder; delTV's dialog calls it.
     */
    public void delOrder(int id){
        Map<String, Object> map = new HashMap<String, Object>();
        String StrId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
        map.put("id", StrId);
        Call<AddCollectBean> call=apiService.delOrder(map);
        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()){
                    AddCollectBean data=response.body();
                    Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {

            }
        });
    }

    /**
     * Same request shape as payOrder, sent to apiService.cancleOrder; canaleTV's dialog calls it.
     */
    public void cancleOrder(int id){
        Map<String, Object> map = new HashMap<String, Object>();
        String StrId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
        map.put("id", StrId);
        Call<AddCollectBean> call=apiService.cancleOrder(map);
        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()){
                    AddCollectBean data=response.body();
                    Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {

            }
        });
    }



    /**
     * Adapter for one card's nested goods list. statu is the order status passed in at creation
     * and decides whether each row's refund button shows.
     */
    public class ChildAdapter extends BaseAdapter{
        int statu;
        // this card's goods, taken when the card is bound
        List<MyOrderListBean.DataBeanX.DataBean.GoodsBean> goodDatas = MyOrderListAdapter.this.goodDatas;
        public ChildAdapter(int statu) {
            this.statu = statu;
        }

        @Override
        public int getCount() {
            // Counts the list reference held by this adapter. A later bind that moves the outer
            // field to another order does not change it.
            return goodDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return goodDatas.get(i);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are plain positions, so ids are not stable across data changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // every row is inflated anew, recycled views are not reused
            if (true){
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.item_my_orderl_list_child,null);
                // AutoUtils.auto adjusts the freshly inflated row before its child views are
                // looked up.
                AutoUtils.auto(view);
                holder.picIV = (ImageView) view.findViewById(R.id.itemMyOrderListChild_picIV);
                holder.titleTV = (TextView) view.findViewById(R.id.itemMyOrderListChild_titleTV);
                holder.skuTV = (TextView) view.findViewById(R.id.itemMyOrderListChild_skuTV);
                holder.priceTV = (TextView) view.findViewById(R.id.itemMyOrderListChild_priceTV);
                holder.refundTV = (TextView) view.findViewById(R.id.itemMyOrderListChild_refundTV);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            MyOrderListBean.DataBeanX.DataBean.GoodsBean good = goodDatas.get(i);

            // With an empty picture URL nothing is loaded, and picIV keeps whatever the layout
            // gives it.
            if (!TextUtils.isEmpty(good.getPic())){
                Picasso.with(getContext()).load(good.getPic()).into(holder.picIV);
            }
            // The refund button shows only for statuses 2, 4 and 5, the awaiting-shipment,
            // in-delivery and received states of the card. Every other status hides it.
            if (statu == 2||statu == 4||statu == 5){
                holder.refundTV.setVisibility(View.VISIBLE);
                holder.refundTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens RefundActivity with no extras, so the tapped goods row is not
                        // passed along.
                        Intent intent=new Intent(getContext(), RefundActivity.class);
                        getContext().startActivity(intent);
                    }
                });
            }else {
                holder.refundTV.setVisibility(View.GONE);
            }
            holder.titleTV.setText(good.getTitle());
            holder.skuTV.setText(good.getSku());
            // The price follows the yuan sign as text, e.g. a price of 12.5 shows "￥12.5".
            holder.priceTV.setText("￥" + good.getPrice());

            return view;
        }

        /**
         * Holds one goods row's views and is stored as that row's tag.
         */
        public class ViewHolder{
            ImageView picIV;
            TextView titleTV,skuTV,priceTV,refundTV;
        }
    }


    /**
     * 动态为ListView设置高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter set, the ListView keeps its current height.
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                // Passing a null convertView makes every row a fresh view that is measured on its
                // own.
                View listItem = listAdapter.getView(i, null, listView);
                // A spec value of 0 means UNSPECIFIED with size 0, so each row reports its natural
                // height whatever the ListView's width.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds one divider between each pair of rows. Three rows of 100 px with a 2 px divider
            // give 300 + 2 × 2 = 304 px, enough that the list shows every row inside the card.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // Setting the params back requests a new layout at the fixed height.
            listView.setLayoutParams(params);

        }
    }

    /**
     * Card holder. The constructor finds each view once with $, and setData rebinds them for every
     * order this holder shows.
     */
    public class ViewHolder extends BaseViewHolder<MyOrderListBean.DataBeanX.DataBean> {
        private TextView orderIdTV,statusTV,shopNameTV,numTV,amtTV,canaleTV,delTV,lookTV,enterTV,addTV,payTV,friendPayTV,alertSendTV;
        private ImageView shopHeaderIV;
        private ListView goodList;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_order_list);
            orderIdTV = $(R.id.itemMyOrderList_orderIdTV);
            statusTV = $(R.id.itemMyOrderList_statusTV);//订单状态
            shopHeaderIV = $(R.id.itemMyOrderList_shopHeaderIV);
            shopNameTV = $(R.id.itemMyOrderList_shopNameTV);
            goodList = $(R.id.itemMyOrderList_goodList);
            numTV = $(R.id.itemMyOrderList_numTV);
            amtTV = $(R.id.itemMyOrderList_amtTV);
            canaleTV = $(R.id.itemMyOrderList_canaleTV);
            delTV = $(R.id.itemMyOrderList_delTV);
            lookTV = $(R.id.itemMyOrderList_lookTV);
            enterTV = $(R.id.itemMyOrderList_enterTV);
            addTV = $(R.id.itemMyOrderList_addTV);
            payTV = $(R.id.itemMyOrderList_payTV);
            friendPayTV = $(R.id.itemMyOrderList_friendPayTV);

            alertSendTV = $(R.id.itemMyOrderList_alertSendTV);

        }

        @Override
        public void setData(final MyOrderListBean.DataBeanX.DataBean data) {
            super.setData(data);
            // goodDatas must be assigned here, before the child adapter is made: each ChildAdapter
            // keeps the list it saw when made.
            goodDatas = data.getGoods();
            orderIdTV.setText("订单号  " + data.getOrder_sn());
            final int statu = data.getStatus();
            // Each branch sets the status text and every button's visibility, because a reused
            // holder would otherwise keep the previous order's buttons. Status -1 (cancelled)
            // shows only delTV. Only -1, 1, 2, 4 and 5 are handled; any other value leaves the
            // text and buttons as this holder last showed them.
            if (statu == -1){
                statusTV.setText("已取消");
                delTV.setVisibility(View.VISIBLE);
                canaleTV.setVisibility(View.GONE);
                lookTV.setVisibility(View.GONE);
                enterTV.setVisibility(View.GONE);
                addTV.setVisibility(View.GONE);
                payTV.setVisibility(View.GONE);
                friendPayTV.setVisibility(View.GONE);
                alertSendTV.setVisibility(View.GONE);
            }else if (statu == 1){
                statusTV.setText("待付款");
                delTV.setVisibility(View.GONE);
                canaleTV.setVisibility(View.VISIBLE);
                lookTV.setVisibility(View.GONE);
                enterTV.setVisibility(View.GONE);
                addTV.setVisibility(View.GONE);
                payTV.setVisibility(View.VISIBLE);
                friendPayTV.setVisibility(View.VISIBLE);
                alertSendTV.setVisibility(View.GONE);
            }else if (statu == 2){
                statusTV.setText("待发货");
                delTV.setVisibility(View.GONE);
                canaleTV.setVisibility(View.GONE);
                lookTV.setVisibility(View.GONE);
                enterTV.setVisibility(View.GONE);
                addTV.setVisibility(View.GONE);
                payTV.setVisibility(View.GONE);
                friendPayTV.setVisibility(View.GONE);
                alertSendTV.setVisibility(View.VISIBLE);
            }else if (statu == 4){
                statusTV.setText("配送中");
                delTV.setVisibility(View.GONE);
                canaleTV.setVisibility(View.GONE);
                lookTV.setVisibility(View.VISIBLE);
                enterTV.setVisibility(View.VISIBLE);
                addTV.setVisibility(View.GONE);
                payTV.setVisibility(View.GONE);
                friendPayTV.setVisibility(View.GONE);
                alertSendTV.setVisibility(View.GONE);
            }else if (statu == 5){
                statusTV.setText("已收货");
                delTV.setVisibility(View.VISIBLE);
                canaleTV.setVisibility(View.GONE);
                lookTV.setVisibility(View.VISIBLE);
                enterTV.setVisibility(View.GONE);
                addTV.setVisibility(View.VISIBLE);
                payTV.setVisibility(View.GONE);
                friendPayTV.setVisibility(View.GONE);
                alertSendTV.setVisibility(View.GONE);
            }
            // The plain order id is captured for every listener below. The detail screen gets it
            // as the int extra "id", while the request methods encrypt it themselves.
            final int id = data.getOrder_id();
            statusTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(), MyOrderDetailActivity.class);
                    intent.putExtra("id",id);
                    getContext().startActivity(intent);
                }
            });
            // With an empty logo or store name, a reused holder shows the default logo or no
            // name rather than the previous order's.
            if (!TextUtils.isEmpty(data.getStore_logo())){
                Picasso.with(getContext()).load(data.getStore_logo()).into(shopHeaderIV);
            } else {
                Picasso.with(getContext()).load(R.drawable.resb_ic_avatar).into(shopHeaderIV);
            }
            if (!TextUtils.isEmpty(data.getStore_name())){
                shopNameTV.setText(data.getStore_name());
            } else {
                shopNameTV.setText("");
            }
            goodList = $(R.id.itemMyOrderList_goodList);
            // E.g. num 3 shows "共3件商品 实付", and amtTV then shows "￥" followed by the total.
            numTV.setText("共" + data.getNum() + "件商品 实付");
            amtTV.setText("￥" + data.getTotal());
            ChildAdapter adapter = new ChildAdapter(statu);
            goodList.setAdapter(adapter);
            // Must come after setAdapter, because the height is computed from
            // listView.getAdapter(). Sizing the ListView to all its rows keeps every good visible
            // inside the card.
            setListViewHeightBasedOnChildren(goodList);
            adapter.notifyDataSetChanged();
            data.getOrder_id();
            // Cancel, delete, confirm and pay each open a light-themed dialog that closes only
            // through its two buttons. The positive button dismisses the dialog and then sends the
            // request for this card's id.
            canaleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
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
                                    cancleOrder(id);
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
            // Delete confirmation; a positive choice calls delOrder with this card's id.
            delTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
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
                                    delOrder(id);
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
            // Confirm-receipt dialog; a positive choice calls enterOrder, which posts to
            // finishOrder.
            enterTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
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
                                    enterOrder(id);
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

            // Payment confirmation; a positive choice calls payOrder with this card's id.
            payTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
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
                                    payOrder(id);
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

        }
    }
}
