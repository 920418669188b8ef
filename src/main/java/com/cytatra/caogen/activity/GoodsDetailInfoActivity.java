/*
 * Shows one goods item, fetched by the "id" intent extra, and lets the user pick a spec and
 * quantity in a bottom sheet before adding to the cart or going to order confirmation. onCreate
 * wires views, then listeners, then posts the detail request; dealdata fills the page, the
 * recommendation grid and the sheet. Spec choices live in chosenSpecs, keyed by spec row position
 * and written by the nested option grids. chosenSku joins those choices into a "|" separated
 * string that is matched against each price entry's sku to set priceBean. The sheet's buy button
 * uses forCart, set by whichever of the two bottom buttons opened the sheet.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.GoodShowAdapter;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.bean.GoodsInfo;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.MyCallback;
import com.cytatra.caogen.http.RequestParams;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.ResourceUtils;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
public class GoodsDetailInfoActivity extends BaseAppCompatActivity {

    public ImageView iv_code;
    public ImageView iv_back;
    public ImageView iv_share;
    public RecyclerView rlv_goods;
    private View header;
    /**
     * Goods id from the launching intent; sent with the detail request, the cart request and the
     * order confirmation intent.
     */
    private String id;
    /**
     * Image address passed by the caller, shown in iv_pic before the detail response arrives.
     */
    private String pic;
    public TextView tv_all;
    public TextView tv_goods_all;
    public TextView tv_goods_shop;
    private PopupWindow pop;
    public TextView tv_buy_now;
    private FrameLayout mBottomView;
    private BottomSheetBehavior behavior;
    public TextView tv_add_car;
    public ImageButton ib_cancle;
    public TextView tv_add;
    public TextView tv_remove;
    public TextView tv_num_buy;
    public TextView bt_buy;
    /**
     * Quantity picked in the sheet; starts at 1 and tv_remove never lowers it below 1.
     */
    private int num = 1;
    public ImageView iv_pic;
    public TextView tv_name;
    public TextView tv_price;
    public TextView tv_price_old;

    private LinearLayout ll_shop, ll_like;
    private RelativeLayout ll_car;
    private ImageView iv_header;

    private TextView tv_price_bh;
    private TextView tv_num_bh;
    private RecyclerView rlv_category;

    private String goodsName;

    /**
     * Every price entry of the item, filled once by dealdata and searched on each option click for
     * the entry whose sku matches the current choices.
     */
    private List<GoodsInfo.DataBean.SpecGoodsPriceBean> beans = new ArrayList<>();
    /**
     * Price entry matching the full current spec choice; stays null until a click produces a
     * matching sku, and bt_buy refuses to continue while it is null.
     */
    private GoodsInfo.DataBean.SpecGoodsPriceBean priceBean;
    public TextView tv_cost;

    /**
     * True when the sheet was opened from "add to cart" and false from "buy now"; bt_buy reads it
     * to choose between addShopCar and the order screen.
     */
    private boolean forCart;
    private AppBarLayout mLayout;
    private Toolbar toolbar;

    /**
     * The order matters: header must be inflated before initView looks up tv_all and the shop
     * labels inside it, initListener needs the views initView found, and initdata runs last
     * because its response writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        setContentView(R.layout.activity_goods_detail_info);
        header = View.inflate(this, R.layout.header_goods_details, null);
        WindowUtils.setStatusBarFontIconDark(this, true);
        initView();
        initListener();
        initdata();
    }

    @Override
    protected void initView() {
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        rlv_goods = (RecyclerView) findViewById(R.id.rlv_goods);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        pic = intent.getStringExtra("header");
        mBottomView = (FrameLayout) findViewById(R.id.bottom_view);
        behavior = BottomSheetBehavior.from(mBottomView);
        // Hideable is required so ib_cancle, bt_buy and the back key can move the sheet to
        // STATE_HIDDEN.
        behavior.setHideable(true);
        tv_all = (TextView) header.findViewById(R.id.tv_all);
        tv_goods_all = (TextView) header.findViewById(R.id.tv_goods_all);
        tv_goods_shop = (TextView) header.findViewById(R.id.tv_goods_shop);
        tv_buy_now = (TextView) findViewById(R.id.tv_buy_now);
        tv_add_car = (TextView) findViewById(R.id.tv_add_car);
        ib_cancle = (ImageButton) findViewById(R.id.ib_cancle);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_remove = (TextView) findViewById(R.id.tv_remove);
        tv_num_buy = (TextView) findViewById(R.id.tv_num_buy);
        bt_buy = (TextView) findViewById(R.id.bt_buy);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_old = (TextView) findViewById(R.id.tv_price_old);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_num = (TextView) findViewById(R.id.tv_num);

        ll_shop = (LinearLayout) findViewById(R.id.pll_shop);
        ll_car = (RelativeLayout) findViewById(R.id.pll_car);
        ll_like = (LinearLayout) findViewById(R.id.pll_like);

        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_price_bh = (TextView) findViewById(R.id.tv_price_bh);
        tv_num_bh = (TextView) findViewById(R.id.tv_num_bh);

        rlv_category = (RecyclerView) findViewById(R.id.rlv_category);

        mLayout  = (AppBarLayout) findViewById(R.id.app_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        Glide.with(this).load(pic).error(R.drawable.icon_pic_default).into(iv_pic);

    }

    @Override
    protected void initListener() {
        rlv_goods.setLayoutManager(new GridLayoutManager(this, 2));
        rlv_category.setLayoutManager(new LinearLayoutManager(this));
        tv_all.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_goods_all.setOnClickListener(this);
        tv_goods_shop.setOnClickListener(this);
        tv_add_car.setOnClickListener(this);
        tv_buy_now.setOnClickListener(this);
        ib_cancle.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        bt_buy.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        ll_car.setOnClickListener(this);
        ll_shop.setOnClickListener(this);

        // Shows the toolbar only once the app bar is fully collapsed. verticalOffset runs from 0
        // (expanded) to minus the total scroll range; with a range of 300, an offset of -150 hides
        // it and -300 shows it.
        mLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) < mLayout.getTotalScrollRange()) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts the id to the item endpoint; a successful parse hands the data to dealdata, which
     * fills the page and the sheet, and any other outcome only shows a toast.
     */
    private void initdata() {
        RequestParams params = new RequestParams();
        params.put("id",id);
        Http.post(Http.BASE_URL + "api/v1/goods/item", params, new MyCallback() {
            @Override
            public void onFailure(Throwable error) {
                showToast("信息获取失败,请重试");
            }

            @Override
            public void onSuccess(String content) {
                // Responses without "success" in them are read as error bodies, and their message
                // is shown instead; a body that is not JSON shows the failure text.
                if (content.contains("success")){
                    GoodsInfo info = JSON.parseObject(content, GoodsInfo.class);
                    // The status field must equal "success" exactly; a body that only mentions the
                    // word elsewhere, or parses to null, shows the "no information" toast.
                    if (info != null &&info.status.equals("success")){
                        dealdata(info.data);
                    }else {
                        showToast("暂无信息");
                    }
                }else {
                    ErrorCodeBean bean = JsonUtil.fromJson(content, ErrorCodeBean.class);
                    showToast(bean != null ? bean.message : "信息获取失败,请重试");

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Fills the page from the detail data, stores the title for the order intent, and sets up the
     * recommendation grid with the header view on top before passing the same data to
     * dealBehavior.
     */
    private void dealdata(GoodsInfo.DataBean info) {
        goodsName = info.title;
        tv_name.setText(info.title);
        tv_price.setText("¥ " + info.price);
        tv_price_old.setText("¥ " + info.original_price);
        // The strike-through flag replaces the paint's other flags rather than adding to them.
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_cost.setText(info.cost);
        // Appends instead of replacing, so the list holds one copy of each entry as long as
        // dealdata runs once.
        beans.addAll(info.spec_goods_price);
        GoodShowAdapter adapter = new GoodShowAdapter(R.layout.item_mall_goods_show, info.recommends, this);
        rlv_goods.setAdapter(adapter);
        adapter.addHeaderView(header);
        dealBehavior(info);
    }


    /**
     * Fills the sheet with the item-level image, price and stock; these stay until an option click
     * finds a matching price entry and overwrites them.
     */
    private void dealBehavior(GoodsInfo.DataBean info){
        Glide.with(this).load(info.pic).error(R.drawable.icon_pic_default).into(iv_header);
        tv_price_bh.setText("¥ " + info.price);
        tv_num_bh.setText(String.valueOf(info.stock));
        rlv_category.setAdapter(new CategoryAdapter(R.layout.item_goods_category_detail,info.specs));
    }

    /**
     * Handles clicks for every view registered in initListener after the base class has seen the
     * click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_code:
                showpop();
                break;
            case R.id.tv_all:
                intent = new Intent(this, EvaluateActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_share:
                showToast("分享");
                break;
            case R.id.tv_goods_shop:
                intent = new Intent(this, GoodsShopDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_goods_all:
                intent = new Intent(this, GoodsShopDetailActivity.class);
                startActivity(intent);
                break;
            // Both bottom buttons open the same sheet and differ only in the forCart flag they
            // leave behind.
            case R.id.tv_add_car:
                forCart = true;
                if (behavior.getState()!=BottomSheetBehavior.STATE_EXPANDED){
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.tv_buy_now:
                forCart = false;
                if (behavior.getState()!=BottomSheetBehavior.STATE_EXPANDED){
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.ib_cancle:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            // The count shown in tv_num_buy is refreshed through setnum after each change.
            case R.id.tv_add:
                num++;
                setnum(num);
                break;
            case R.id.tv_remove:
                if (num!=1){
                    num--;
                    setnum(num);
                }

                break;
            case R.id.bt_buy:

                // A spec must resolve to a price entry first; otherwise only a prompt is shown and
                // the sheet stays open.
                if (priceBean==null){
                    showToast("请选择商品规格");
                }else {
                    if (forCart){
                        addShopCar();
                    }else {
                        // Passes the chosen price entry, title, quantity and goods id to the order
                        // confirmation screen.
                        intent = new Intent(this, GoodsOrderConfirmActivity.class);
                        intent.putExtra("bean",priceBean);
                        intent.putExtra("name",goodsName);
                        intent.putExtra("num",num);
                        intent.putExtra("id",id);
                        startActivity(intent);

                    }
                    // The sheet closes on both paths once a price entry exists.
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

                break;
            case R.id.pll_shop:
                intent = new Intent(this, GoodsShopDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.pll_car:
                intent = new Intent(this, ShopCartActivity.class);
                startActivity(intent);
                break;
            case R.id.pll_like:
                showToast("关注");
                break;
        }
    }

    /**
     * Sends goods id, sku id and quantity, each passed through encry, to the cart endpoint. The
     * reply is parsed as an ErrorCodeBean and its message toasted; a reply that does not parse
     * shows nothing.
     */
    private void addShopCar() {
        Map<String,String> params = new HashMap<>();
        params.put("goods_id",encry(id));
        params.put("sku_id",encry(priceBean.id));
        params.put("num",encry(String.valueOf(num)));
        OkGo.<String>post(Http.BASE_URL + "api/v1/cart/store").params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("goods", "onSuccess: "+response.body());
                ErrorCodeBean bean = JsonUtil.fromJson(response.body(), ErrorCodeBean.class);
                if (bean!=null){
                    showToast(bean.message);
                }
            }
        });
    }

    private TextView tv_num;

    /**
     * Only updates the label; the caller has already changed the num field.
     */
    private void setnum(int num){
        tv_num_buy.setText(String.valueOf(num));
    }

    /**
     * 显示二维码pop
     */
    private void showpop() {
        // The popup is built once on first use and then reused, filling the whole window and
        // centered.
        if (pop == null) {
            View view = View.inflate(this, R.layout.pop_goods_detail_code, null);


            pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            pop.showAtLocation(View.inflate(this, R.layout.activity_goods_detail_info, null), Gravity.CENTER, 0, 0);
        } else {

            pop.showAtLocation(View.inflate(this, R.layout.activity_goods_detail_info, null), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Back first closes the code popup if it is showing, then the sheet if it is expanded, and
     * only otherwise falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pop != null && pop.isShowing()){
            pop.dismiss();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists spec groups in the sheet; each row holds its own grid of options and tells it its
     * layout position so choices in different rows are kept apart.
     */
    class CategoryAdapter extends BaseQuickAdapter<GoodsInfo.DataBean.SpecsBean, BaseViewHolder> {


        public CategoryAdapter(int layoutResId, @Nullable List<GoodsInfo.DataBean.SpecsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsInfo.DataBean.SpecsBean item) {
            helper.setText(R.id.tv_cg,item.name);
             int pos = helper.getLayoutPosition();
            RecyclerView rlv = helper.getView(R.id.rlv_category);
            // Five options per line; the grid gets a fresh layout manager and adapter each time
            // the row is bound.
            rlv.setLayoutManager(new GridLayoutManager(GoodsDetailInfoActivity.this,5));
            CategoryDetailAdapter adapter = new CategoryDetailAdapter(R.layout.item_category, item.items,pos);
            rlv.setAdapter(adapter);
        }
    }

    /**
     * Shows the options of one spec group; the chosen option is red with white text and the rest
     * gray.
     */
    class CategoryDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {







        /**
         * The layout position of the spec row this grid belongs to. It is used as the key into
         * chosenSpecs.
         */
        private int rowPosition;

        public CategoryDetailAdapter(int layoutResId, @Nullable List<String> data,int pos) {
            super(layoutResId, data);
            this.rowPosition = pos;
        }

        @Override
        protected void convert(BaseViewHolder helper, final  String item) {
            helper.setText(R.id.tv_cate,item);
            TextView tv = helper.getView(R.id.tv_cate);

            // Reads the choice recorded for this row, so only the option whose text equals it is
            // highlighted; a row with no choice shows every option gray.
            String name = chosenSpecs.get(rowPosition);
            if (name!=null&&!TextUtils.isEmpty(name)){
                if (name.equals(item)){
                    tv.setBackgroundResource(R.drawable.shape_red_bg_circle);
                    tv.setTextColor(ResourceUtils.getColor(GoodsDetailInfoActivity.this,R.color.white));
                }else {
                    tv.setBackgroundResource(R.drawable.shape_gray_bg);
                    tv.setTextColor(ResourceUtils.getColor(GoodsDetailInfoActivity.this,R.color.tv_gray_bg));
                }
            }else {
                tv.setBackgroundResource(R.drawable.shape_gray_bg);
                tv.setTextColor(ResourceUtils.getColor(GoodsDetailInfoActivity.this,R.color.tv_gray_bg));
            }




            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records this option for the row, replacing any earlier one, then rebuilds
                    // the sku from all rows. For example, red in row 0 and XL in row 1 give
                    // "red|XL", which is looked for among the price entries' sku values.
                    chosenSpecs.put(rowPosition,item);
                    String sku = chosenSku();
                    if (!TextUtils.isEmpty(sku)){
                        for (GoodsInfo.DataBean.SpecGoodsPriceBean bean:beans){
                            // On a match the sheet shows that entry's image, price and stock and
                            // it becomes priceBean; if nothing matches, the previous priceBean and
                            // display stay.
                            if (bean.sku.equals(sku)){

                                Glide.with(GoodsDetailInfoActivity.this).load(bean.pic).into(iv_header);
                                tv_price_bh.setText("¥ " + bean.price);
                                tv_num_bh.setText(String.valueOf(bean.stock));
                                priceBean=bean;
                            }
                        }

                    }


                    // Rebinds this row's options so the highlight moves to the clicked one; other
                    // rows are not rebound.
                    notifyDataSetChanged();
                }
            });






        }
    }

    /**
     * Chosen option text per spec row position, shared by the option grids and chosenSku; a new
     * choice for a row overwrites the old one.
     */
    private ArrayMap<Integer,String> chosenSpecs = new ArrayMap<>();

    /**
     * Builds the sku string by joining the chosen names with "|", in row order.
     */
    private String chosenSku() {
        String data="";
        // Looks keys up as integers 0 to size-1, so the order of the parts follows row position;
        // rows with no entry or an empty name add nothing.
        for (int i = 0; i < chosenSpecs.size(); i++) {
            String name = chosenSpecs.get(i);
            if (!TextUtils.isEmpty(name)){
                data+=name+"|";
            }
        }
        // Removes the trailing "|" when at least one name was added; with no choices the result is
        // the empty string.
        if (data.length()==0){
            data="";
        }else {
            data = data.substring(0,data.length()-1);
        }

        return data;
    }
}
