/*
 * Shows a paged order list filtered by a fixed status value of 4 in a pull-to-refresh recycler
 * view with load-more. onCreateView builds the view, wires the adapter and its error, empty, more
 * and no-more views, then requests page 1. Refresh and error-view taps restart from page 1, and
 * reaching the list end calls onLoadMore for the next page. loadDatas encrypts the status and page
 * into the parameters and enqueues the call with a RequestPageApiCallBack holding this fragment as
 * its page view, whose onSuccess and onFailure fill the adapter or show errors. The page field is
 * the shared cursor: requestFirst resets it, requestNext advances it, and the load-more error
 * footer steps it back for a retry.
 */
package com.cytatra.caogen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.MyOrderListAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.MyOrderListBean;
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

public class MyOrderListWaitCollectFragment extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IRequestPageView<MyOrderListBean> {


    private MyOrderListAdapter adapter;
    /**
     * 1-based page cursor. It moves forward before the request is sent, so after a failed
     * load-more it still holds the failed page number.
     */
    private int page = 1;
    EasyRecyclerView recyclerView;
    /**
     * Text view inside the recycler's error view. onFailure puts the message here before showing
     * the error state.
     */
    private TextView errorTextView;

    View view;


    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_order_list, null);
        initView();
        // The first load starts from page 1 as soon as the view is built.
        requestFirst();
        return view;
    }
    private void initView() {
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        //手动在布局里运行时使用下面的方式
        handEasyRecyclerView();
    }

    private void handEasyRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created only here, during onCreateView. onSuccess and onFailure depend on
        // it being set.
        recyclerView.setAdapter(adapter = new MyOrderListAdapter(getActivity()));

        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });

        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);

        View emptyView =  LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(emptyView);

        // Footer shown while more pages are expected. Reaching it calls this fragment's
        // onLoadMore.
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
            }
        });

        // Footer shown after a failed next-page load. Tapping it steps page back because resumed
        // loading calls onLoadMore, which steps it forward again: a failed page 2 becomes 1, then
        // 2 is requested again.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page--;
                adapter.resumeMore();
            }
        });
        recyclerView.setRefreshListener(this);
    }

    public  void loadDatas(int page){
        // Only page 1 is the first page. That flag decides replace versus append, and full error
        // view versus paused footer.
        boolean isFirstPage = page == 1;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Every request sends a fixed status of 4, encrypted like the page, to getMyOrderListMap
        // instead of getMyOrderList.
        paramsMap.put("status", RSAEncrypt.encrypt(String.valueOf(4).getBytes()));
        paramsMap.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        Call<MyOrderListBean> myOrderListRequest = apiService.getMyOrderListMap(paramsMap);
        beforeRequest(isFirstPage);
        // The converter gives the callback the rows at data.data and an empty string in place of a
        // null message.
        myOrderListRequest.enqueue(new RequestPageApiCallBack<MyOrderListBean>(isFirstPage, this, new PageVOConverter<MyOrderListBean>() {
            @Override
            public List converter(MyOrderListBean d) {
                return d.getData().getData();
            }

            @Override
            public String getMsg(MyOrderListBean d) {
                return d.getMessage() != null ? d.getMessage() : "";
            }
        }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestFirst(){
        page = 1;
        loadDatas(page);
    }
    public void requestNext(){
        page = page+1;
        loadDatas(page);
    }
    @Override
    public void onRefresh() {
        requestFirst();
    }
    @Override
    public void onLoadMore() {
        requestNext();
    }
    @Override
    public void beforeRequest(boolean isFirstPage) {
        // The full-screen progress view is shown for page 1 only. Later pages show the load-more
        // footer instead.
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }
    @Override
    public void afterRequest() {
    }
    @Override
    public void onSuccess(MyOrderListBean listVO, boolean isHasNextPage, boolean isFirstPage) {

        // A null row list becomes a failure with a fixed message. An empty list still follows the
        // success path.
        if (listVO.getData().getData() != null) {
            if (isFirstPage) {
                adapter.addAllBeforeClear(listVO.getData().getData());
            } else {
                adapter.addAll(listVO.getData().getData());
            }
            // When there is no next page, the footer switches to the no-more view and load-more
            // stops.
            if (!isHasNextPage) {
                adapter.stopMore();
            }
            if (isFirstPage) {
                recyclerView.showRecycler();
            }
        } else {
            onFailure("获取信息错误", isFirstPage);
        }
    }
    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        // msg must be non-null because equals is called on it directly. The literal "未授权"
        // (unauthorized) logs the user out instead of showing an error.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            errorTextView.setText(msg);
            // A page-1 failure swaps the list for the error view. A later failure only pauses the
            // footer and keeps the rows already shown.
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                adapter.pauseMore();
            }
        }
    }

}
