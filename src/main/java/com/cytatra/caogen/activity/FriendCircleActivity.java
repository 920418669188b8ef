/*
 * Shows a paged list of CollectListBean items in an EasyRecyclerView. loadDatas requests one page
 * and hands the callback this activity, as its IRequestPageView, together with an isFirstPage
 * flag. Results for the first page replace the list and use the full-screen progress and error
 * views, while later pages are appended or pause the load-more footer. The page field is the
 * shared state: requestFirst resets it to 1 and requestNext raises it, while the footer's retry
 * lowers it. Pull-to-refresh and taps on the error view restart from page 1, and tapping an item
 * opens FindTabDetailActivity.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.CollectListAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.CollectListBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestPageView;
import com.cytatra.caogen.http.view.PageVOConverter;
import com.cytatra.caogen.http.view.RequestPageApiCallBack;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FriendCircleActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IRequestPageView<CollectListBean> {

    private TextView titleText;
    private ImageButton backBtn;

    private EasyRecyclerView recyclerView;
    private CollectListAdapter adapter;
    private TextView errorTextView;

    /**
     * Number of the page last requested, starting at 1. It is changed only by requestFirst,
     * requestNext and the footer retry.
     */
    private int page = 1;

    /**
     * Built once per activity instance, when its fields are initialised.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);

        initView();
        requestFirst();
    }


    @Override
    protected void initView() {
        super.initView();
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("我推荐的人");

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        handEasyRecyclerView();
    }

    /**
     * 加载数据
     */
    private void loadDatas(int page) {
        // The flag is derived only from the page number, so the first load and a refresh share the
        // same path.
        boolean isFirstPage = page == 1;
        Map<String, Object> map = new HashMap<String, Object>();

        // The page number is sent as the bytes of its decimal string passed through
        // RSAEncrypt.encrypt; page 2 sends the bytes of "2".
        map.put("page", RSAEncrypt.encrypt((page + "").getBytes()));

        Call<CollectListBean> call = apiService.getCollectList(map);
        call.enqueue(new RequestPageApiCallBack<CollectListBean>(isFirstPage, this, new PageVOConverter<CollectListBean>() {

            @Override
            public List converter(CollectListBean d) {
                System.out.println("-------------------bead:" + d.getData().getData());
                return d.getData().getData();
            }

            @Override
            public String getMsg(CollectListBean d) {
                // A null message becomes an empty string.
                return d.getMessage() != null ? d.getMessage() : "";
            }
        }));

    }

    private void handEasyRecyclerView() {

        //设置listView式样
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned inline, so the footer, load-more and item-click setup below all
        // configure the instance the list shows.
        recyclerView.setAdapter(adapter = new CollectListAdapter(this));
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });

        //添加错误页面
        View errorView = LayoutInflater.from(this).inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);

        //添加空列表页面
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(emptyView);

        //添加加载更多页面，在错误发生时，内容为错误提示，点击可以进行重新加载
        adapter.setMore(R.layout.view_more, this);
        // setMore above makes this activity the load-more listener, so reaching the footer calls
        // onLoadMore. The no-more layout replaces that footer once stopMore runs.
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
                // position indexes the adapter's current items. The detail screen receives the
                // item's discovery id as "tid".
                CollectListBean.DataBeanX.DataBean data = adapter.getItem(position);

                Intent intent = new Intent(FriendCircleActivity.this, FindTabDetailActivity.class);
                intent.putExtra("tid", data.getDiscovery_id());
                intent.putExtra("title", data.getTitle());
                startActivity(intent);
            }
        });

        // Tapping the error footer after a failed next-page load steps back to that page and calls
        // resumeMore so paging tries it again.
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
        // Only the first page shows the full-screen progress view; later pages rely on the footer.
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }

    @Override
    public void afterRequest() {

    }

    @Override
    public void onSuccess(CollectListBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        System.out.println("-------------------isHasNextPage:" + listVO.getData().getData());
        // A null list goes to onFailure, so a first page shows the error view and a later page
        // pauses the footer.
        if (listVO.getData().getData() != null) {
            if (isFirstPage) {
                // Clearing before adding means a refresh replaces the rows rather than duplicating
                // them.
                adapter.addAllBeforeClear(listVO.getData().getData());
            } else {
                adapter.addAll(listVO.getData().getData());
            }

            // For example, page 3 with isHasNextPage false switches the footer to the no-more
            // layout, which ends paging.
            if (!isHasNextPage) {
                adapter.stopMore();
            }
            // Only first-page loads replaced the list with the progress view, so only they switch
            // back to the list here.
            if (isFirstPage) {
                recyclerView.showRecycler();
            }
        } else {
            onFailure("获取信息错误", isFirstPage);
        }
    }


    @Override
    public void onFailure(String msg, boolean isFirst) {
        // Exactly this message logs the user out instead of showing an error. msg must be
        // non-null, because equals is called on it.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(this);
        } else {
            // The text goes to the full-screen error view; the load-more footer has its own.
            errorTextView.setText(msg);
            if (isFirst) {
                recyclerView.showError(msg);
            } else {
                // pauseMore keeps the loaded items and shows the error footer whose click handler
                // retries the page.
                adapter.pauseMore();
            }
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

    /**
     * 刷新
     */
    public void requestFirst() {
        // Resetting the page first means the next requestNext asks for page 2.
        page = 1;
        loadDatas(page);
    }

    /**
     * 加载下一页
     */
    public void requestNext() {
        // page is incremented before the request; a retry from the footer steps it back first and
        // calls onLoadMore again for the same number.
        page++;
        loadDatas(page);
    }

}
