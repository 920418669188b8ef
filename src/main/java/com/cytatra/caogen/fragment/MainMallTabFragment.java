/*
 * Drives the mall tab: a goods grid whose first row is a separately inflated header. The header
 * holds a banner, three ad images, a sideways flash-sale list, shortcut rows and a search box.
 * onCreateView binds the header, sets layout managers and listeners, resets the held state and
 * fetches the mall home data. dealbean then fills the header, builds both adapters and attaches
 * the header to the grid. Scrolling to the grid's end calls loadmore, which pages through the
 * recommends endpoint using page, the shared number of the next page to request.
 */
package com.cytatra.caogen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.FindSearchActivity;
import com.cytatra.caogen.activity.MallGoodCategoryActivity;
import com.cytatra.caogen.activity.MallGoodsListActivity;
import com.cytatra.caogen.adapter.GoodBuyAdapter;
import com.cytatra.caogen.adapter.GoodShowAdapter;
import com.cytatra.caogen.base.BaseFragment;
import com.cytatra.caogen.bean.GoodsDataBean;
import com.cytatra.caogen.bean.GoodsShowBean;
import com.cytatra.caogen.bean.MallHomeBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.MyCallback;
import com.cytatra.caogen.http.RequestParams;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.PicImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;

public class MainMallTabFragment extends BaseFragment {

    @BindView(R.id.bn_header)
    public Banner bn_header;
    @BindView(R.id.ll_all)
    public LinearLayout ll_all;
    @BindView(R.id.ll_discount)
    public LinearLayout ll_discount;
    @BindView(R.id.ll_range)
    public LinearLayout ll_range;
    @BindView(R.id.ll_etc)
    public LinearLayout ll_etc;
    @BindView(R.id.rlv_mall_buy)
    public RecyclerView rlv_mall_buy;
    @BindView(R.id.iv_pic_one)
    public ImageView iv_pic_one;
    @BindView(R.id.iv_pic_two)
    public ImageView iv_pic_two;
    @BindView(R.id.iv_pic_three)
    public ImageView iv_pic_three;
    @BindView(R.id.info_et_search)
    public TextView info_et_search;

    private View mView;
    private View header;
    private ArrayList<String> list = new ArrayList<>();//图片
    private ArrayList<String> links = new ArrayList<>();//链接
    private ArrayList<MallHomeBean.DataBean.FlashSaleBean> datas = new ArrayList<>();//限时抢购数据
    private ArrayList<GoodsDataBean> goods = new ArrayList<>();//推荐数据

    private BaseQuickAdapter buyAdapter;
    /**
     * The goods grid adapter. loadmore uses it, so loadmore must run only after dealbean has
     * created it; that holds because the load-more listener is registered there.
     */
    private BaseQuickAdapter adapter;
    /**
     * Found in the main layout by hand, because ButterKnife binds only the header view.
     */
    public RecyclerView rlv_goods;

    /**
     * Page number sent on the next load; it grows only after a page that returned goods.
     */
    private int page = 1;
    private String murl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        murl = Http.BASE_URL + "api/v1/mall/recommends";
        mView = inflater.inflate(R.layout.main_fragment_mall, container, false);
        rlv_goods = (RecyclerView)mView.findViewById(R.id.rlv_goods);
        // Inflated with no parent because it is handed to the grid adapter as a header view later.
        header = View.inflate(mActivity, R.layout.mall_frag_header, null);
        // Binds against header rather than mView, so every @BindView field must exist in
        // mall_frag_header.
        unbinder = ButterKnife.bind(this, header);
        // initView uses both the bound header views and rlv_goods, so it runs after both are set.
        initView();
        // A rebuilt view starts from the first page again with a new banner and lists.
        list.clear(); links.clear(); datas.clear(); goods.clear(); page = 1;
        initdata();
        return mView;
    }

    //获取数据
    private void initdata() {
        Http.postNoParam(Http.BASE_URL + "api/v1/mall", new MyCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                MallHomeBean bean = JsonUtil.fromJson(content, MallHomeBean.class);
                // A reply that is null or not "success" leaves the tab empty without a toast.
                if (bean != null && bean.status.equals("success")) {
                    dealbean(bean.data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showToast("获取失败,请重试");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void dealbean(MallHomeBean.DataBean bean) {
        // The banner is filled and started only while no banner images are held, so a second home
        // reply would not start it twice.
        if (list.size() == 0) {
            for (int i = 0; i < bean.banner.size(); i++) {
                list.add(bean.banner.get(i).url);
                links.add(bean.banner.get(i).link);
            }
            initbanner();
        }
        // The reply must carry at least three ads; each of the first three goes to its own image
        // view.
        Glide.with(this).load(bean.ads.get(0).url).into(iv_pic_one);
        Glide.with(this).load(bean.ads.get(1).url).into(iv_pic_two);
        Glide.with(this).load(bean.ads.get(2).url).into(iv_pic_three);
        // Flash-sale and recommended items are appended to the held lists, which the new adapters
        // below read.
        datas.addAll(bean.flash_sale);
        goods.addAll(bean.recommends);
        buyAdapter = new GoodBuyAdapter(R.layout.item_mall_goods_buy, datas, mActivity);
        rlv_mall_buy.setAdapter(buyAdapter);


        adapter = new GoodShowAdapter(R.layout.item_mall_goods_show, goods, mActivity);
        rlv_goods.setAdapter(adapter);
        // The header becomes the grid's first row, so the banner and shortcuts scroll together
        // with the goods.
        adapter.addHeaderView(header);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads page when the load is requested, so each load asks for the page after the
                // last non-empty one; the first load asks for page 1.
                loadmore(page);
            }
        }, rlv_goods);
    }

    //加载更多
    private void loadmore(int pages) {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(pages));
        Http.post(murl, params, new MyCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                // Loading is marked complete first; an empty or unreadable page then ends paging.
                adapter.loadMoreComplete();
                GoodsShowBean goodsShowBean = JsonUtil.fromJson(content, GoodsShowBean.class);
                // An empty page leaves page unchanged and ends paging.
                if (goodsShowBean != null && goodsShowBean.data.data.size() != 0) {
                    adapter.addData(goodsShowBean.data.data);
                    // Paging stops when the server gives no next-page link or returns a short
                    // page. With per_page 10, a page of 6 items is added and then loading ends; a
                    // page of 10 with a next link leaves loading open.
                    if (TextUtils.isEmpty(goodsShowBean.data.next_page_url)
                            || goodsShowBean.data.data.size() < goodsShowBean.data.per_page) {
                        //没有更多数据了
                        adapter.loadMoreEnd();
                    }
                    page++;
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showToast("获取失败,请重试");
                // page is not advanced, so the retry offered by the fail state requests the same
                // page again.
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                // onSuccess ends the load itself; a fail or end state set there stays.
            }
        });
    }

    private void initbanner() {
        bn_header.setImageLoader(new PicImageLoader());
        bn_header.setImages(list);
        bn_header.isAutoPlay(true);
        // Each slide stays for 3000 ms before the banner moves on.
        bn_header.setDelayTime(3000);
        bn_header.setBannerAnimation(Transformer.Default);
        bn_header.setIndicatorGravity(6);
        // start runs after every setting, so the banner appears with this configuration.
        bn_header.start();
    }

    @Override
    protected void initView() {
        ll_etc.setOnClickListener(this);
        ll_all.setOnClickListener(this);
        ll_range.setOnClickListener(this);
        ll_discount.setOnClickListener(this);
        info_et_search.setOnClickListener(this);

        // Layout managers are set here, before dealbean attaches the adapters: the flash-sale list
        // scrolls sideways and the goods fill a two-column grid.
        rlv_mall_buy.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager
                .HORIZONTAL, false));
        rlv_goods.setLayoutManager(new GridLayoutManager(mActivity, 2));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // The search box opens the search screen and 更多 the categories; each other shortcut
            // opens the goods list with a different "type" extra, which decides what that screen
            // lists.
            case R.id.info_et_search:
                //搜索框
                startActivity(new Intent(mActivity, FindSearchActivity.class));
                break;
            case R.id.ll_all:
                startActivity(new Intent(mActivity, MallGoodsListActivity.class).putExtra("type", "jiukuaijiu"));
                break;
            case R.id.ll_discount:
                //折扣
                startActivity(new Intent(mActivity, MallGoodsListActivity.class).putExtra("type", "juhuasuan"));
                break;
            case R.id.ll_range:
                startActivity(new Intent(mActivity, MallGoodsListActivity.class).putExtra("type", "hot"));

                break;
            case R.id.ll_etc:
                //更多
                startActivity(new Intent(mActivity, MallGoodCategoryActivity.class));
                break;
        }
    }


}
