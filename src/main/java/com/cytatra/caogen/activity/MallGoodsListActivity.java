/*
 * Shows a grid of goods loaded from "api/v1/goods" for the id and type given in the launching
 * Intent. Above the grid is a sort bar (all, hot, price, filter) and a control that switches
 * between one and two items per row. onCreate binds the views, reads the extras, wires the
 * listeners in initView and sends the first request. A successful response goes to initadapter,
 * which creates the adapter once and turns on paging when that first page has at least 20 items;
 * loadmore then fetches further pages using the shared page counter. The filter tab builds a popup
 * once and reuses it, and its two inner adapters keep their selections in the activity's namelists
 * and pos fields.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.GoodShowAdapter;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.GoodsDataBean;
import com.cytatra.caogen.bean.GoodsListBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.MyCallback;
import com.cytatra.caogen.http.RequestParams;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.ToastUtils;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsListActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.ib_down)
    public ImageButton ib_down;
    @BindView(R.id.ib_price_ud)
    public ImageButton ib_price_ud;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.tv_hot)
    public TextView tv_hot;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_select)
    public TextView tv_select;
    @BindView(R.id.rl_area)
    public RelativeLayout rl_area;
    @BindView(R.id.iv_area)
    public ImageView iv_area;
    @BindView(R.id.rl_price)
    public RelativeLayout rl_price;
    @BindView(R.id.rl_select)
    public RelativeLayout rl_select;
    @BindView(R.id.rlv_goods_list)
    public RecyclerView rlv_goods_list;
    /**
     * Set on the first successful load and null until then, so the layout toggle in dealposition
     * does nothing before data arrives.
     */
    private GoodShowAdapter adapter;
    private GridLayoutManager manager;
    /**
     * Starts at 2 because initdata sends no page parameter and its result is treated as the first
     * page. Only a successful loadmore increments it.
     */
    private int page = 2;
    /**
     * Price sort direction. Each price tap flips it, and choosing tab 1, 2 or 4 resets it to
     * false, so the next price tap shows the up arrow first.
     */
    private boolean up;
    @BindView(R.id.ll_four)
    public View ll_four;
    /**
     * Built lazily by showpop on the first filter tap. Tabs 1 to 3 dismiss it only once it exists.
     */
    private PopupWindow pop;
    /**
     * Labels for the multi-select grid in the popup.
     */
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Labels for the category grid in the popup.
     */
    private ArrayList<String> categorys = new ArrayList<>();
    /**
     * Labels currently toggled on in the multi-select grid. Membership is matched by text.
     */
    private ArrayList<String> namelists = new ArrayList<>();
    /**
     * Layout position of the selected category, or -1 when none is selected. At most one category
     * is selected at a time.
     */
    private int pos = -1;
    @BindView(R.id.tv_content_search)
    public TextView tv_content_search;
    /**
     * True while the grid shows one item per row. It starts false, which matches the two-column
     * manager created in initView.
     */
    private boolean isone;
    private int id;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_goods_list);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        // Must run before initView, which sets listeners on fields that stay null until they are
        // bound.
        ButterKnife.bind(this);
        // A missing "id" extra gives 0, and that value is still sent as the request id.
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getStringExtra("type");
        initView();
        initdata();
    }

    @Override
    protected void initView() {
        super.initView();
        common_ibtn_titlebar_back.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        // Highlights the All tab from the start, to match the unsorted first load.
        tv_all.setTextColor(getResources().getColor(R.color.title_bg_red));
        tv_hot.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        rl_select.setOnClickListener(this);
        rl_area.setOnClickListener(this);
        // Two spans with the default span size of 1 place two items in each row.
        manager = new GridLayoutManager(this, 2);
        rlv_goods_list.setLayoutManager(manager);
        rlv_goods_list.setHasFixedSize(true);
        tv_content_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;

            // This only shows a toast. No search request is made here.
            case R.id.tv_content_search:
                showToast("搜索");
                break;
            case R.id.tv_all:
                dealposition(1);
                break;
            case R.id.tv_hot:
                dealposition(2);
                break;
            case R.id.rl_price:
                dealposition(3);
                break;
            // The area control maps to 5, not 4, so it reaches the layout-toggle branch of
            // dealposition, while rl_select maps to 4 and opens the filter popup.
            case R.id.rl_area:
                dealposition(5);
                break;
            case R.id.rl_select:
                dealposition(4);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the selection for a sort-bar control: 1 all, 2 hot, 3 price, 4 filter popup,
     * anything else the layout toggle, once the list has loaded. Tabs 1 to 3 close an open popup
     * first. Tab 4 leaves it open and shows it.
     */
    private void dealposition(int position) {
        if (position == 1) {
            if (pop!=null){pop.dismiss();}
            tv_all.setTextColor(getResources().getColor(R.color.title_bg_red));
            tv_hot.setTextColor(getResources().getColor(R.color.text_black_3));
            tv_price.setTextColor(getResources().getColor(R.color.text_black_3));
            tv_select.setTextColor(getResources().getColor(R.color.text_black_3));
            ib_down.setBackgroundResource(R.drawable.icon_dwon);
            ib_price_ud.setBackgroundResource(R.drawable.icon_price_selected);
         up = false;
        } else if (position == 2) {
            if (pop!=null){pop.dismiss();}
            tv_all.setTextColor(getResources().getColor(R.color.text_black_3));
            tv_hot.setTextColor(getResources().getColor(R.color.title_bg_red));
            tv_price.setTextColor(getResources().getColor(R.color.text_black_3));
            tv_select.setTextColor(getResources().getColor(R.color.text_black_3));
            ib_down.setBackgroundResource(R.drawable.icon_dwon);
            ib_price_ud.setBackgroundResource(R.drawable.icon_price_selected);
            up = false;
        } else if (position == 3) {
            if (pop!=null){pop.dismiss();}
            tv_all.setTextColor(getResources().getColor(R.color.text_black_3));
            tv_hot.setTextColor(getResources().getColor(R.color.text_black_3));
            tv_price.setTextColor(getResources().getColor(R.color.title_bg_red));
            tv_select.setTextColor(getResources().getColor(R.color.text_black_3));
            ib_down.setBackgroundResource(R.drawable.icon_dwon);
            if (up) {
                ib_price_ud.setBackgroundResource(R.drawable.icon_price_selected_down);
            } else {
                ib_price_ud.setBackgroundResource(R.drawable.icon_price_selected_up);
            }
            up = !up;
        } else if (position == 4) {
            tv_all.setTextColor(getResources().getColor(R.color.text_black_3));
            tv_hot.setTextColor(getResources().getColor(R.color.text_black_3));
            tv_price.setTextColor(getResources().getColor(R.color.text_black_3));
            tv_select.setTextColor(getResources().getColor(R.color.title_bg_red));
            ib_down.setBackgroundResource(R.drawable.icon_up);
            ib_price_ud.setBackgroundResource(R.drawable.icon_price_selected);
            up = false;
            showpop();
        }else if (adapter != null) {
            // Example: from two columns, isone becomes true, the adapter switches to type 2 and
            // changeShowItemCount(1) gives each item span 2 of 2, so one item per row.
            isone = !isone;
            if (isone){
                adapter.setType(2);
                changeShowItemCount(1);
                iv_area.setBackgroundResource(R.drawable.btn_one_listx);
            }else {
                adapter.setType(1);
                changeShowItemCount(2);
                iv_area.setBackgroundResource(R.drawable.btn_two_list);
            }
        }
    }

    /**
     * 改变网格显示条目个数
     *
     * @param count
     */
    private void changeShowItemCount(int count) {
        // With the two-span manager, a count of 1 gives span 2 (one item fills the row) and a
        // count of 2 gives span 1 (two per row). Other counts do not fit this layout.
        final int spanSize = 3 - count;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSize;
            }
        });
        // A full refresh makes the items already on screen pick up the new span and adapter type.
        adapter.notifyDataSetChanged();
    }

    private void initdata() {
        // dismissPb is called in onSuccess, onFailure and onFinish, so the indicator is cleared
        // whichever callback runs.
        showPb();
        RequestParams params = new RequestParams();
        params.put("id",String.valueOf(id));
        params.put("type",type);
        Http.post(Http.BASE_URL + "api/v1/goods",params, new MyCallback() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String content) {
                dismissPb();
                GoodsListBean bean = JsonUtil.fromJson(content, GoodsListBean.class);
                // A null bean or a status other than "success" leaves the list empty and shows no
                // message.
                if (bean!=null&&bean.status.equals("success")){
                    initadapter(bean.data.data);
                }
            }
            @Override
            public void onFailure(Throwable error) {
                dismissPb();
                showToast("获取失败,请重试");
            }
            @Override
            public void onFinish() {
                dismissPb();
            }
        });
    }

    private void initadapter(final List<GoodsDataBean> data) {
        // Only the first call creates and attaches the adapter. Later calls just refresh the
        // existing one.
        if (adapter == null) {
            adapter = new GoodShowAdapter(R.layout.item_mall_goods_show, data, this);
            rlv_goods_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses the captured list and passes the item's numIid as the "id" extra.
                    startActivity(new Intent(MallGoodsListActivity.this,GoodsDetailActivity.class)
                    .putExtra("id",data.get(position).numIid));
                }
            });
            // A first page with fewer than 20 items gets no load-more listener, so no further
            // pages are ever requested.
            if (data.size() >= 20) {
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadmore();
                    }
                }, rlv_goods_list);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadmore() {
        RequestParams params = new RequestParams();
        params.put("page",String.valueOf(page));
        params.put("type",type);
        params.put("id",String.valueOf(id));
        Http.post(Http.BASE_URL + "api/v1/goods",params, new MyCallback() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String content) {
                // Ends the loading state before parsing. loadMoreEnd below can then switch the
                // footer to its end state.
                adapter.loadMoreComplete();
                GoodsListBean listBean = JsonUtil.fromJson(content,GoodsListBean.class);
                if (listBean!=null&&listBean.status.equals("success")){
                    adapter.addData(listBean.data.data);
                    // Stops paging when the server gives no next page URL or returns a short page.
                    // For example, per_page 20 with 12 items returned ends the list.
                    if (TextUtils.isEmpty(listBean.data.next_page_url)||listBean.data.data.size() < listBean.data.per_page){
                        adapter.loadMoreEnd();
                    }
                    // Advanced only on success, so a failed page is requested again with the same
                    // number.
                    page++;
                }
            }
            @Override
            public void onFailure(Throwable error) {
                // Shows the failed state so the user can retry. page stays unchanged, so the same
                // page is asked for again.
                adapter.loadMoreFail();
                showToast("获取失败,请重试");
            }
            @Override
            public void onFinish() {
                // onSuccess ends the load itself; a fail or end state set there stays.
            }
        });
    }

    private void showpop() {
        // The first tap fills the label lists and builds the popup. Later taps only show the
        // existing window, so the lists are not filled twice.
        if (pop==null){
        names.add("推荐商品");
        names.add("新品上市");
        names.add("热卖商品");
        names.add("促销商品");
        names.add("卖家包邮");
        names.add("限时抢购");
        // Three identical labels. CategoryAdapter selects by position, so each still acts as a
        // separate choice.
        categorys.add("日用百货");
        categorys.add("日用百货");
        categorys.add("日用百货");
        View view = View.inflate(this, R.layout.pop_goods_select, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and OK both restore the filter tab's idle look and close the popup.
                // Neither clears namelists or pos, so selections remain when the popup opens
                // again.
                ib_down.setBackgroundResource(R.drawable.icon_dwon);
                tv_select.setTextColor(getResources().getColor(R.color.text_black_3));
                pop.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToast("确定");
                ib_down.setBackgroundResource(R.drawable.icon_dwon);
                tv_select.setTextColor(getResources().getColor(R.color.text_black_3));
                pop.dismiss();
            }
        });
        RecyclerView rlv = (RecyclerView) view.findViewById(R.id.rlv_select);
        RecyclerView category = (RecyclerView) view.findViewById(R.id.rlv_category);
        rlv.setLayoutManager(new GridLayoutManager(this, 3));
        category.setLayoutManager(new GridLayoutManager(this, 4));
        // Both grids use the same item layout. Only their selection rules differ.
        rlv.setAdapter(new SelectAdapter(R.layout.item_pop_select, names));
        category.setAdapter(new CategoryAdapter(R.layout.item_pop_select, categorys));
        // Full width, height wrapping its content. On Android N and later, showAsDropDown replaces
        // this height.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(ll_four);
        }else {
            showAsDropDown(ll_four);
        }

    }

    /**
     * pop must already exist, because it is used without a null check.
     */
    public void showAsDropDown(View anchor) {
        // On API 24 and above, sizes the popup to fill from the anchor's bottom edge to the screen
        // bottom. For example, a 1920 px screen with the anchor bottom at 400 gives a height of
        // 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            pop.setHeight(h);
        }
        pop.showAsDropDown(anchor);
    }


    /**
     * Multi-select grid. A label counts as selected when its text is in namelists, so labels with
     * the same text would share one state.
     */
    public class SelectAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public SelectAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            helper.setText(R.id.tv_name,item);
            if (namelists.contains(item)){
                helper.setTextColor(R.id.tv_name,getResources().getColor(R.color.title_bg_red));
                helper.setGone(R.id.iv_select,true);
                helper.itemView.setBackgroundResource(R.drawable.shape_red_stork_bg);
            }else {
                helper.setGone(R.id.iv_select,false);
                helper.setTextColor(R.id.tv_name,getResources().getColor(R.color.text_black_9));
                helper.itemView.setBackgroundResource(R.drawable.shape_gray_stork_bg);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the label's membership, then the whole grid redraws to show
                    // the new state.
                    if (namelists.contains(item)){
                        namelists.remove(item);
                    }else {
                        namelists.add(item);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Single-select grid keyed by layout position through the activity's pos field.
     */
    public class CategoryAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public CategoryAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name,item);
            if (pos==helper.getLayoutPosition()){
                helper.setTextColor(R.id.tv_name,getResources().getColor(R.color.title_bg_red));
                helper.itemView.setBackgroundResource(R.drawable.shape_red_stork_bg);
            }else {
                helper.setTextColor(R.id.tv_name,getResources().getColor(R.color.text_black_9));
                helper.itemView.setBackgroundResource(R.drawable.shape_gray_stork_bg);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a new row selects it. Tapping the selected row again clears the
                    // choice to -1.
                    if (pos!=helper.getLayoutPosition()){
                        pos=helper.getLayoutPosition();
                    }else {
                        pos = -1;
                    }
                    // A full refresh is needed so the previously selected row loses its highlight.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
