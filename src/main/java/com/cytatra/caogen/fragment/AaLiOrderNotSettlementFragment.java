/*
 * Shows a paged, pull-to-refresh list of the orders the server returns for status 1. Every load
 * goes through loadDatas. It encodes the page and status with RSAEncrypt and enqueues a Retrofit
 * call, and the callback reports back through onSuccess or onFailure. Loads start at page 1 from
 * onCreateView, from a refresh or from the full-page error view. They continue page by page when
 * the adapter asks for more. The page field is the shared state: page 1 replaces the list and
 * switches the progress, error and list views, while later pages append items or pause the
 * load-more footer.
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
import com.cytatra.caogen.adapter.AaliOrderListAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AaLiOrderListBean;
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

/**
 * *  待结算订单（status = 1）
 */


public class AaLiOrderNotSettlementFragment extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        IRequestPageView<AaLiOrderListBean> {
    EasyRecyclerView recyclerView;
    View view;


    private AaliOrderListAdapter adapter;
    /**
     * Holds the page most recently asked for. requestFirst resets it to 1, requestNext raises it
     * and a tap on the footer error view lowers it. loadDatas takes the page as an argument that
     * shadows this field.
     */
    private int page = 1;
    /**
     * Retrofit service created once, when the fragment instance is built, and reused for every
     * page request.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    private TextView errorTextView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first load starts here from page 1, also when the view is rebuilt after paging, so
        // the new list is filled from the start.
        view = inflater.inflate(R.layout.fragment_my_order_list, null);
        AutoUtils.autoSize(view);
        initView();
        requestFirst();
        return view;
    }


    private void initView() {
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        handEasyRecyclerView();
    }

    private void handEasyRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new AaliOrderListAdapter(getActivity()));
        // Tapping the full-page error view starts over from page 1, because that view is only
        // shown after a first-page failure.
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });

        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        // Kept in a field so that onFailure can put the message on this full-page error view. The
        // load-more footer has an error view of its own.
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(emptyView);


        // The more footer calls onLoadMore on this fragment when the end of the list is reached.
        // The no-more footer takes its place once onSuccess calls stopMore.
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
        // Footer shown when a later page fails. For example, page 3 fails: the page stays 3 and
        // pauseMore shows this footer. A tap sets the page to 2, and resumeMore leads to
        // requestNext, which asks for page 3 again.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page--;
                adapter.resumeMore();
            }
        });
        // A swipe calls onRefresh, which reloads page 1 and replaces the whole list.
        recyclerView.setRefreshListener(this);
    }

    /**
     * Only page 1 counts as the first page. That choice decides whether the list is replaced or
     * appended, and whether the full-page progress and error views are used.
     */
    public void loadDatas(int page) {
        boolean isFirstPage = false;
        if (page == 1) {
            isFirstPage = true;
        }
        Map<String, Object> paramsApi = new HashMap<>();



        // Each value is sent as the bytes of its decimal text passed through RSAEncrypt.encrypt;
        // for example, page 2 is encrypted from "2". The status is always encrypted from "1" for
        // this list.
        paramsApi.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        paramsApi.put("status", RSAEncrypt.encrypt(String.valueOf(1).getBytes()));
        Call<AaLiOrderListBean> call = apiService.getAaLiOrderList(paramsApi);
        // Called before enqueue, so the progress view is already up while the request is in
        // flight. Only a first-page load shows it.
        beforeRequest(isFirstPage);
        // The callback gets the isFirstPage flag and this fragment as its view. The converter
        // takes the item list out of the nested data object, and getMsg turns a null server
        // message into an empty string.
        call.enqueue(new RequestPageApiCallBack<AaLiOrderListBean>(isFirstPage, this, new PageVOConverter<AaLiOrderListBean>() {
            @Override
            public List converter(AaLiOrderListBean d) {
                return d.getData().getData();
            }

            @Override
            public String getMsg(AaLiOrderListBean d) {
                return d.getMessage() != null ? d.getMessage() : "";
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新
     */
    public void requestFirst() {
        page = 1;
        loadDatas(page);
    }

    /**
     * 加载
     */
    public void requestNext() {
        // The page is advanced before the request. A tap on the error footer steps it back, so the
        // resumed load-more asks for the failed page again.
        page++;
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

    /**
     * For later pages the list is left as it is while the next page loads.
     */
    @Override
    public void beforeRequest(boolean isFirstPage) {
        if (isFirstPage)
            recyclerView.showProgress();
    }

    @Override
    public void afterRequest() {
    }

    /**
     * A null item list is handled as a failure with a fixed message. A non-null list, even an
     * empty one, goes through the success path.
     */
    @Override
    public void onSuccess(AaLiOrderListBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        if (listVO.getData().getData() != null) {
            if (isFirstPage)
                adapter.addAllBeforeClear(listVO.getData().getData());
            else
                adapter.addAll(listVO.getData().getData());
            // When no further page exists, stopMore shows the no-more footer, so onLoadMore is not
            // triggered again.
            if (!isHasNextPage) {
                adapter.stopMore();
            }
            // Only a first-page load put up the full-page progress, so only that load switches
            // back to the list.
            if (isFirstPage) {
                recyclerView.showRecycler();
            }
        } else {
            onFailure("获取信息错误", isFirstPage);
        }
    }


    /**
     * A message equal to "未授权" logs the user out instead of showing an error. Any other message,
     * including an empty one, goes to the error views.
     */
    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        if (!TextUtils.isEmpty(msg) && msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            // The text is set on the full-page error view even for later pages, where that view is
            // not shown. A later-page failure only pauses the footer and keeps the items already
            // loaded.
            errorTextView.setText(msg);
            if (isFirstPage)
                recyclerView.showError(msg);
            else
                adapter.pauseMore();
        }
    }
}
