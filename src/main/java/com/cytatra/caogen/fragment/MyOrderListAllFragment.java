/*
 * Shows a paged list of all the user's orders in a pull-to-refresh recycler view with load-more.
 * onCreateView builds the view, wires the adapter and its error, empty, more and no-more views,
 * then requests page 1. Pull-to-refresh and taps on the error view restart from page 1, and
 * reaching the list end asks for the next page through onLoadMore. loadDatas encrypts the page
 * number into the request parameters and enqueues the call with a RequestPageApiCallBack that is
 * given this fragment as its page view, whose onSuccess and onFailure fill the adapter or show
 * errors. The page field is the shared cursor: requestFirst resets it, requestNext advances it,
 * and the load-more error footer steps it back for a retry.
 */
package com.cytatra.caogen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MyOrderListAllFragment extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IRequestPageView<MyOrderListBean> {


    private MyOrderListAdapter adapter;
    /**
     * 1-based page cursor. It is advanced before the request is sent, so after a failed load-more
     * it already points at the page that failed.
     */
    private int page = 1;
    EasyRecyclerView recyclerView;
    /**
     * Text view inside the recycler's error view. onFailure writes the message here before it
     * shows the error state.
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
        AutoUtils.autoSize(view);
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
        // The adapter is created here, so it is null until onCreateView has run. onSuccess and
        // onFailure both rely on it.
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

        // Footer shown while more pages are expected. Reaching it calls onLoadMore on this
        // fragment.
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

        // Footer shown after a failed next-page load (pauseMore). Tapping it steps page back by
        // one because onLoadMore advances it again when loading resumes: a failed page 3 becomes
        // 2, then onLoadMore requests 3 again.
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
        // Only page 1 counts as the first page. This decides whether results replace or extend the
        // list, and whether errors take over the whole view or only the footer.
        boolean isFirstPage = page == 1;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The page number is sent as its decimal string, RSA-encrypted, not as a plain integer.
        paramsMap.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        Call<MyOrderListBean> myOrderListRequest = apiService.getMyOrderList(paramsMap);
        beforeRequest(isFirstPage);
        // The converter tells the callback that the rows sit at data.data in the response, and it
        // supplies an empty message instead of null.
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
        // Later pages show only the load-more footer, so the full-screen progress view is limited
        // to page 1.
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }
    @Override
    public void afterRequest() {
    }
    @Override
    public void onSuccess(MyOrderListBean listVO, boolean isHasNextPage, boolean isFirstPage) {

        // A null row list is turned into a failure with a fixed message. An empty list still takes
        // the success path.
        if (listVO.getData().getData() != null) {
            if (isFirstPage) {
                adapter.addAllBeforeClear(listVO.getData().getData());
            } else {
                adapter.addAll(listVO.getData().getData());
            }
            // With no next page, the footer switches to the no-more view and further load-more
            // calls stop.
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
            // The literal "未授权" (unauthorized) logs the user out instead of showing an error. The
            // emptiness check lets a null or empty msg fall through to the error branch without
            // throwing.
            if(!TextUtils.isEmpty(msg)&&msg.equals("未授权")){
                LogoutUtils.logout(getActivity());
            }else {
                errorTextView.setText(msg);
                // A first-page failure replaces the list with the error view. A later-page failure
                // only pauses the footer, which keeps the loaded rows and leaves the retry to the
                // footer's click handler.
                if (isFirstPage) {
                    recyclerView.showError(msg);
                } else {
                    adapter.pauseMore();
                }
            }


    }

}
