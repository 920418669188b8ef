/*
 * Shows the user's shopping cart as an expandable list grouped by the cart bean's data entries,
 * keeps running totals for the selected goods, and lets the user either settle or delete those
 * goods. onCreate finds the views, then loadDatas enqueues the cart request, passing the activity
 * itself as the request view that receives beforeRequest, afterRequest, onSuccess and onFailure.
 * onSuccess stores the response in goodBean, which the adapter, the select-all handler and the
 * button listeners all read and change, and it also installs the buy and manage listeners. The
 * activity is the adapter's change listener and exposes update to redraw the bottom totals, while
 * a successful delete reloads the whole cart. The bottom button's label, switched by the manage
 * toggle, decides whether a tap deletes or settles.
 */
package com.cytatra.caogen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.ExpandableListAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.ShopCartBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.widget.SmoothCheckBox;
import com.cytatra.caogen.widget.UpdateView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 购物车
 */
public class ShopCartActivity extends BaseActivity implements UpdateView, View.OnClickListener, IRequestView<ShopCartBean> {
    private ExpandableListView mExpandableListView;
    private SmoothCheckBox mCbSelectAll;
    private TextView mTvAllMoney;
    private Button mBtnBuy;
    /**
     * Cart from the last successful load. It stays null until then, which is why the select-all
     * and manage handlers check it first. The adapter is built over this same object, so selection
     * flags changed on either side are seen by both.
     */
    ShopCartBean goodBean;
    private ProgressDialog progress;
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    ExpandableListAdapter mAdapter;
    private TextView managerBtn;
    private Boolean isManager = false;
    private TextView titleText;
    private LinearLayout isAllShow;
    private TextView emptyTV;
    private ImageButton backBtn;
    /**
     * Rebuilt from empty on every buy-button tap and read later by the delete dialog's positive
     * callback, so it lives in a field rather than a local.
     */
    String subId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before the request is sent, so the views that the callbacks and listeners
        // use are already found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);

        initView();

        loadDatas();

        initEvent();

    }

    /**
     * Called at start and again after each successful delete. Every successful response builds a
     * new adapter, so the list and its expanded groups are rebuilt each time.
     */
    private void loadDatas() {
        Call<ShopCartBean> call = apiService.getShopCartList();
        call.enqueue(new RequestCallBackApi<ShopCartBean>(this));
    }

    private void initEvent() {
        // Only the select-all box is wired here; the buy and manage buttons get their listeners in
        // onSuccess.
        mCbSelectAll.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("购物车");
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        mCbSelectAll = (SmoothCheckBox) findViewById(R.id.cb_select_all);
        mTvAllMoney = (TextView) findViewById(R.id.tv_all_money);
        mBtnBuy = (Button) findViewById(R.id.btn_settlement);

        //管理按钮
        managerBtn = (TextView) findViewById(R.id.manager_btn);
        isAllShow = (LinearLayout) findViewById(R.id.shopCort_isAllShow);
        emptyTV = (TextView) findViewById(R.id.shopCort_emptyTV);

        //隐藏ExpandableListView列表的箭头
        mExpandableListView.setGroupIndicator(null);
        // As soon as the user starts dragging the list, the soft keyboard is hidden and the
        // focused view loses focus.
        mExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focusView = getCurrentFocus();
                    if (focusView != null) {
                        inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        focusView.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void update(int isSelectAll, int count, double price) {
        mBtnBuy.setText("结算" + "(" + count + ")");
        mTvAllMoney.setText("¥" + String.format("%.2f", price));
        if (isSelectAll == 0) {
            mCbSelectAll.setChecked(false);
        } else if (isSelectAll == 1) {
            mCbSelectAll.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the select-all box registers this listener, so every click here toggles select-all.
        selectAll();
    }

    //全选事件
    private void selectAll() {
        // Nothing to select before the cart has loaded.
        if (goodBean == null) return;
        int allCount = goodBean.getAllCount();//总数量
        double allMoney = goodBean.getAllMoney();//总金额

        // The branch follows the box's state as read at this point, and update later sets the box
        // from goodBean's all-select flag.
        if (!mCbSelectAll.isChecked()) {//现在未选中--->>全选
            goodBean.setIsAllSelect(1);
            for (int i = 0; i < goodBean.getData().size(); i++) {
                goodBean.getData().get(i).setIsSelected(1);
                for (int n = 0; n < goodBean.getData().get(i).getGoods().size(); n++) {
                    // Only items not yet selected add to the running totals taken from goodBean.
                    // Each adds its num times its price, so price "2.5" with num 4 adds 10.0.
                    if (goodBean.getData().get(i).getGoods().get(n).getIs_selected() == 0) {
                        allCount++;
                        // num and price arrive as strings and are parsed here; a non-numeric value
                        // throws NumberFormatException.
                        double num = Integer.valueOf(goodBean.getData().get(i).getGoods()
                                .get(n).getNum());
                        allMoney += Double.valueOf(goodBean.getData().get(i).getGoods()
                                .get(n).getPrice()) * num;
                    }
                    goodBean.getData().get(i).getGoods().get(n).setIs_selected(1);
                }
            }
        } else {
            // Unselecting clears the flag of every group and every good and brings both totals
            // back to zero.
            goodBean.setIsAllSelect(0);
            for (int i = 0; i < goodBean.getData().size(); i++) {
                goodBean.getData().get(i).setIsSelected(0);
                for (int n = 0; n < goodBean.getData().get(i).getGoods().size(); n++) {
                    goodBean.getData().get(i).getGoods().get(n).setIs_selected(0);
                }
                allCount = 0;
                allMoney = 0;
            }
        }
        // Totals are written back to goodBean, so the next select-all or manage click starts from
        // these values.
        goodBean.setAllMoney(allMoney);
        goodBean.setAllCount(allCount);
        update(goodBean.getIsAllSelect(), allCount, allMoney);

        //刷新适配器
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void beforeRequest() {
        // beforeRequest and afterRequest share a single progress dialog.
        showProgress(true);
    }

    @Override
    public void afterRequest() {
        showProgress(false);
    }

    @Override
    public void onSuccess(ShopCartBean shopCartBean) {
        // Any status other than "success" leaves goodBean and the list unchanged. The manage
        // listener below is installed in both cases.
        if (shopCartBean.getStatus().equals("success")) {
            goodBean = shopCartBean;
            // An empty data list hides the bottom bar and shows the empty text instead.
            if (shopCartBean.getData().size() <= 0) {
                isAllShow.setVisibility(View.GONE);
                emptyTV.setVisibility(View.VISIBLE);
            } else {
                isAllShow.setVisibility(View.VISIBLE);
                emptyTV.setVisibility(View.GONE);
            }
            // A new adapter is made on every load over the same bean object that goodBean now
            // points to.
            mAdapter = new ExpandableListAdapter(this, shopCartBean);
            mAdapter.setChangedListener(this);
            mExpandableListView.setAdapter(mAdapter);
            // Every group is expanded, and the group-click listener below consumes clicks, so
            // groups stay open.
            for (int i = 0; i < shopCartBean.getData().size(); i++) {
                mExpandableListView.expandGroup(i);
            }

            //防止点击GroupView闭合
            mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });

            // After each load the all-select flag is forced to 0, so the box starts unchecked,
            // while the totals below still come from the loaded allCount and allMoney.
            shopCartBean.setIsAllSelect(0);

            if (shopCartBean.getIsAllSelect() == 1) {
                mCbSelectAll.setChecked(true);
            } else {
                mCbSelectAll.setChecked(false);
            }
            int allCount = goodBean.getAllCount();//总数量
            double allMoney = goodBean.getAllMoney();//总金额

            // A reload resets the manage toggle, so the button reads "结算" again even if it read
            // "删除" before the delete.
            managerBtn.setText("管理");
            mBtnBuy.setText("结算" + "(" + allCount + ")");
            mTvAllMoney.setText("¥" + String.format("%.2f", allMoney));

            //删除或结算
            mBtnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This loop builds a comma-joined list of the selected cart ids, so ids 12
                    // and 7 give "12,7,".
                    subId = "";
                    for (int i = 0; i < goodBean.getData().size(); i++) {
                        for (int n = 0; n < goodBean.getData().get(i).getGoods().size(); n++) {
                            if (goodBean.getData().get(i).getGoods().get(n).getIs_selected() == 1) {
                                subId += goodBean.getData().get(i).getGoods().get(n).getId() + ",";
                            }
                        }
                    }
                    // With no goods ticked there is nothing to settle or delete.
                    if (subId.isEmpty()) return;

                    // The label prefix picks the action: "删除" after the manage toggle, "结算"
                    // otherwise.
                    if (mBtnBuy.getText().toString().startsWith("删除")) {
                        new MaterialDialog.Builder(ShopCartActivity.this)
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
                                        // The substring drops the trailing comma.
                                        delShopCart(subId.substring(0, subId.length() - 1));
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .show();
                    } else if (mBtnBuy.getText().toString().startsWith("结算")) {
                        // Goods ids, quantities and store ids of the selected goods are each
                        // joined by commas. For example, two goods give "5,9", "1,3" and "2,2"
                        // once trimmed.
                        String goodId = "";
                        String num = "";
                        String storeId = "";
                        for (int i = 0; i < goodBean.getData().size(); i++) {
                            for (int n = 0; n < goodBean.getData().get(i).getGoods().size(); n++) {
                                if (goodBean.getData().get(i).getGoods().get(n).getIs_selected() == 1) {
                                    goodId += goodBean.getData().get(i).getGoods().get(n).getGoods_id() + ",";
                                    num += goodBean.getData().get(i).getGoods().get(n).getNum() + ",";
                                    storeId += goodBean.getData().get(i).getGoods().get(n).getStore_id() + ",";
                                }
                            }
                        }
                        Intent intent = new Intent(ShopCartActivity.this, EnterOrderActivity.class);
                        // Each of the three lists ends with a comma that is cut off here. The three
                        // lists stay index-aligned because they are filled in the same pass.
                        intent.putExtra("goodId", goodId.substring(0, goodId.length() - 1));
                        intent.putExtra("num", num.substring(0, num.length() - 1));
                        intent.putExtra("storeId", storeId.substring(0, storeId.length() - 1));
                        startActivity(intent);
                    }
                }
            });


        } else {
            // A failed status with the message "未授权" logs the user out; other messages are
            // ignored.
            if (!TextUtils.isEmpty(shopCartBean.getMessage())) {
                if (shopCartBean.getMessage().equals("未授权")) {
                    LogoutUtils.logout(ShopCartActivity.this);
                }
            }
        }

        //管理的点击事件
        managerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed first load leaves no cart to manage.
                if (goodBean == null) return;
                // The label shows the stored total count; it is not recounted here.
                int allCount = goodBean.getAllCount();//总数量
                if (managerBtn.getText().equals("管理")) {
                    managerBtn.setText("完成");
                    mBtnBuy.setText("删除" + "(" + allCount + ")");
                } else {
                    managerBtn.setText("管理");
                    mBtnBuy.setText("结算" + "(" + allCount + ")");
                }
            }
        });
    }


    /**
     * cartId is the comma-separated list of cart ids without its trailing comma. It is
     * RSA-encrypted and sent as "cart_id". On an HTTP success, "未授权" logs the user out; any other
     * message is shown in a toast and the cart is reloaded, which also resets manage mode. A
     * network failure shows the throwable's message.
     */
    public void delShopCart(String cartId) {
        //增加删除方法.
        Map<String, Object> params = new HashMap<>();

        Call<AddCollectBean> call = null;
        // getBytes uses the platform default charset, which on Android is UTF-8.
        params.put("cart_id", RSAEncrypt.encrypt(cartId.getBytes()));   //RSA加密
        call = apiService.delShopCartList(params);
        call.enqueue(new retrofit2.Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()) {
                    AddCollectBean addVO = response.body();
                    if (addVO.getMessage().equals("未授权")) {
                        LogoutUtils.logout(ShopCartActivity.this);
                    } else {
                        //提示一下.
                        Toast.makeText(ShopCartActivity.this, addVO.getMessage(), Toast.LENGTH_SHORT).show();
                        loadDatas();
                    }
                } else {
                    try {
                        // For a non-2xx response the error body is read, and no toast is shown.
                        response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {
                Toast.makeText(ShopCartActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }


    @Override
    public void onFailure(String msg) {
        // The failure message is shown to the user and also printed to standard output.
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
        System.out.println("----------------------:" + msg);
    }

    /**
     * The dialog is created on the first call and reused after that, so show and dismiss always
     * act on the same instance.
     */
    public void showProgress(boolean isShow) {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("正在请求...");
            progress.setCanceledOnTouchOutside(false);
        }
        if (isShow) {
            progress.show();
        } else {
            progress.dismiss();
        }
    }
}
