/*
 * Runs a goods search screen: each edit of the search box sends an encrypted first-page query, and
 * the results fill a paged list that loads more pages when its footer is reached. The activity is
 * the list's refresh and load-more listener and is also the page view handed to the request
 * callback, and its beforeRequest, onSuccess and onFailure methods handle progress, list contents
 * and error views. The int page field is the only paging state: requestFirst resets it to 1,
 * requestNext advances it, and the footer retry steps it back. Below the box, a flow layout shows
 * fixed tag labels sized from the screen width.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.FindSearchAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.FindSearchBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestPageView;
import com.cytatra.caogen.http.view.PageVOConverter;
import com.cytatra.caogen.http.view.RequestPageApiCallBack;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.widget.FlowGroupView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FindSearchActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IRequestPageView<FindSearchBean> {

    private LinearLayout historyLL;
    private FlowGroupView historyFV;

    private TextView errorTextView;
    //取消按钮
    private TextView cancelBtn;
    //搜索输入框
    private EditText searchText;

    //搜索历史记录
    public final static List<Map<String, Object>> historyDatas = new ArrayList<>();

    // 搜索记录
    List<String> names = new ArrayList<>();
    private FindSearchAdapter adapter;

    private EasyRecyclerView recyclerView;

    /**
     * Page of the latest request; it changes before the request is sent, so it names the page in
     * flight rather than the last one loaded.
     */
    private int page = 1;
    //搜索的商品名字
    private String queryText;

    //手机屏幕
    int width;
    /**
     * Built once per activity from the shared provider instance and used for every list request.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search);

        //获取手机屏幕
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Width in pixels, read before initView so addTextView can scale its margins and padding
        // from it.
        width = metric.widthPixels;

        initView();
    }

    private void loadDatas(int page) {
        boolean isFirstPage = page == 1 ? true : false;

        Map<String, Object> map = new HashMap<>();
        // Both the page number and the keywords are sent as encrypted bytes under the keys the
        // goods list endpoint reads.
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        map.put("keywords", RSAEncrypt.encrypt(String.valueOf(queryText).getBytes()));
        Call<FindSearchBean> call = apiService.getGoodsList(map);
        // The activity is passed as the page view, and the first-page flag travels with the
        // callback, so a response knows whether to replace or append.
        call.enqueue(new RequestPageApiCallBack<FindSearchBean>(isFirstPage, this, new PageVOConverter<FindSearchBean>() {

            @Override
            public List converter(FindSearchBean bean) {
                System.out.println("-------------------bead:"+bean.getData().getData());
                // Hands the callback the raw item list nested two levels inside the response.
                return bean.getData().getData();
            }

            @Override
            public String getMsg(FindSearchBean bean) {
                // A missing message becomes an empty string, so consumers never see null here.
                return bean.getMessage() != null ? bean.getMessage() : "";
            }
        }));
    }

    @Override
    protected void initView() {
        super.initView();

        historyLL = (LinearLayout) findViewById(R.id.findSearch_historyLL);
        historyFV = (FlowGroupView) findViewById(R.id.findSearch_historyFV);

        cancelBtn = (TextView) findViewById(R.id.info_et_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button closes the screen. It does not start a search.
                FindSearchActivity.this.finish();
            }
        });
        searchText = (EditText) findViewById(R.id.info_et_search);
        setTwoFlowLayout();

        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);

        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit resets paging and sends a new request, so typing "abc" sends three
                // page-1 queries. Clearing the box only empties the list and sends nothing.
                queryText = s.toString();
                if (TextUtils.isEmpty(queryText)) {
                    // The adapter exists by this point because handEasyRecyclerView runs at the
                    // end of initView, before any input can arrive.
                    adapter.clear();
                }
                if(queryText != null && !TextUtils.isEmpty(queryText)) {
                    requestFirst();
                }
            }
        });

        handEasyRecyclerView();
    }

    private void handEasyRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned inside this call, and every later listener in this method
        // depends on it.
        recyclerView.setAdapter(adapter = new FindSearchAdapter(this));
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });
        View errorView = LayoutInflater.from(this).inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(emptyView);
        // Passing this activity makes reaching the footer call onLoadMore, which requests the next
        // page.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FindSearchBean.DataBeanX.DataBean item = adapter.getItem(position);
                Intent intent = new Intent(mContext, GoodsDetailInfoActivity.class);
                // The detail screen receives the id as a string and the item's picture under the
                // "header" key.
                intent.putExtra("id", String.valueOf(item.getId()));
                intent.putExtra("header", item.getPic());
                startActivity(intent);
            }
        });

        // Tapping the footer error steps back to the failed page and retries only it. It does not
        // reload from page 1.
        adapter.setError(LayoutInflater.from(this).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page--;
                adapter.resumeMore();
            }
        });

        recyclerView.setRefreshListener(this);
    }

    @Override
    public void beforeRequest(boolean isFirstPage) {
        if (isFirstPage) {
            // Only a first-page request replaces the screen with a progress view; later pages load
            // behind the footer.
            recyclerView.showProgress();
        }
    }

    @Override
    public void afterRequest() {

    }

    @Override
    public void onSuccess(FindSearchBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        System.out.println("-------------------isHasNextPage:"+listVO.getData().getData());
        // A null item list is treated as a failure, showing the fixed error text instead of an
        // empty list.
        if(listVO.getData().getData() != null){
            if (isFirstPage)
                adapter.addAllBeforeClear(listVO.getData().getData());
            else
                adapter.addAll(listVO.getData().getData());
            // With no next page the footer switches to the no-more view, and load-more stops
            // firing.
            if (!isHasNextPage) adapter.stopMore();
            // Swaps out the progress view that beforeRequest showed for first pages only.
            if (isFirstPage) recyclerView.showRecycler();
        } else {
            onFailure("获取信息错误",isFirstPage);
        }
    }

    @Override
    public void onFailure(String msg, boolean isFirst) {
        // An unauthorized message logs the user out instead of showing any error view.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(FindSearchActivity.this);
        } else {
            // The text shows in the full-screen error view; the load-more footer has its own.
            errorTextView.setText(msg);
            // A failed first page fills the whole screen with the error view, whose tap reloads
            // page 1. A failed later page pauses the footer, whose tap retries that page.
            if (isFirst) recyclerView.showError(msg);
            else adapter.pauseMore();
        }
    }


    @Override
    public void onRefresh() {
        requestFirst();
    }

    @Override
    public void onLoadMore() {
        requestNext();
    }

    public void requestFirst() {
        // Resetting to 1 makes loadDatas flag the request as a first page, so its results replace
        // the list.
        page = 1;
        loadDatas(page);
    }

    public void requestNext() {
        // Incrementing before the request means a failure leaves page pointing at the failed page,
        // which the footer retry steps back from.
        page++;
        loadDatas(page);
    }

    /**
     *
     * 初始化流式布局中的标签数据
     *
     */
    private void setTwoFlowLayout() {

        // Fixed labels: setTwoFlowLayout adds these 15 on each call, and initView calls it once.
        names.add("降龙十八掌");
        names.add("黯然销魂掌");
        names.add("左右互搏术");
        names.add("七十二路空明拳");
        names.add("小无相功");
        names.add("拈花指");
        names.add("打狗棍法");
        names.add("蛤蟆功");
        names.add("九阴白骨爪");
        names.add("一招半式闯江湖");
        names.add("醉拳");
        names.add("龙蛇虎豹");
        names.add("葵花宝典");
        names.add("吸星大法");
        names.add("如来神掌警示牌");

        for (int i = 0; i < names.size(); i++) {
            addTextView(names.get(i));
        }

    }


    private void addTextView(String name) {
        TextView child = new TextView(this);

        //想要layout为自己想要的，尺寸，就需要创建一个LayoutParams
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer division scales the margin to the screen. A 1080 px width gives 10 px, and 1440
        // px gives 7 px because 7.5 is truncated.
        params.setMargins(10800 / width, 10800 / width, 10800 / width, 10800 / width);// 此处单位是px
        child.setLayoutParams(params);

        child.setBackgroundResource(R.drawable.bg_circle);
        child.setText(name);
        // The horizontal padding is 2.5 times the vertical: at 1080 px that is 25 px left and
        // right and 10 px top and bottom.
        child.setPadding(27000 / width, 10800 / width, 27000 / width, 10800 / width);
        child.setTextColor(0xff999999);
        initEvents(child);
        historyFV.addView(child);
    }

    /**
     * 初始化监听器
     *
     * @param tv
     * 传入的view，进行加监听器
     */
    private void initEvents(final TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only shows the label as a toast. It neither fills the search box nor
                // starts a search.
                Toast.makeText(FindSearchActivity.this, tv.getText().toString()
                        , Toast.LENGTH_SHORT).show();
            }
        });

    }
}
