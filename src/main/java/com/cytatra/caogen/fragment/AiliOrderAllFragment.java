/*
 * Shows a paged list of orders fetched from the server, with pull-to-refresh, load-more on scroll
 * and tap-to-retry on errors. onCreateView builds the list with its empty, error and footer views,
 * then requestFirst loads page 1. Refresh and the full-screen error tap also call requestFirst,
 * while the adapter's load-more calls requestNext. Both paths go through loadDatas, which sends
 * the encrypted page number and lets RequestPageApiCallBack report back through onSuccess or
 * onFailure. The page field is the state these paths share, and it must match the last page asked
 * for so that appending and retrying stay in step.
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
 * Serves as its own load-more listener, refresh listener and request view, so the adapter, the
 * recycler and the network callback all call back into this one object.
 */
public class AiliOrderAllFragment extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IRequestPageView<AaLiOrderListBean> {


    View view;
    EasyRecyclerView recyclerView;

    private AaliOrderListAdapter adapter;
    private TextView errorTextView;
    /**
     * Last page number requested; 1 means the list is replaced rather than appended.
     */
    private int page = 1;

    ApiService apiService;

    public AiliOrderAllFragment() {
        // The service is created once per fragment instance, before any view exists, so loadDatas
        // can run as soon as the view is ready.
        apiService = XCRRestProvider.getInstance().create(ApiService.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_order_list, null);
        // Rescales the inflated layout's dimensions for the screen before any child views are
        // looked up.
        AutoUtils.autoSize(view);
        initView();
        // Loads from page 1, also when the view is recreated, so the new list starts complete.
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
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });

        // This full-screen error view appears only when page 1 fails; errorTextView points into it
        // so onFailure can set its text.
        View error_view = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        errorTextView = (TextView) error_view.findViewById(R.id.errText);
        recyclerView.setErrorView(error_view);
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(empty);
        // Makes this fragment the load-more listener, so reaching the more-footer calls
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

        // The adapter's footer error has a view of its own. Tapping it resumes load-more after a
        // later page has failed.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: page 2 fails, page stays 2 and the footer pauses; this tap sets page to
                // 1, and resumeMore leads back to onLoadMore, whose requestNext asks for page 2
                // again.
                page--;
                adapter.resumeMore();
            }
        });
        recyclerView.setRefreshListener(this);
    }


    /**
     * Starts the request asynchronously; its result arrives later in onSuccess or onFailure, so no
     * code after enqueue can rely on it.
     */
    public void loadDatas(int page) {

        // Only page 1 counts as first, which decides between replacing and appending items and
        // between the full-screen and the footer error.
        boolean isFirstPage = page == 1;

        Map<String, Object> map = new HashMap<>();
        // The page goes out as its decimal text, for example page 3 as the bytes of "3", encrypted
        // with RSAEncrypt.
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        Call<AaLiOrderListBean> call = apiService.getAaLiOrderList(map);
        // Called before enqueue, so the progress view is up before any callback can arrive.
        beforeRequest(isFirstPage);
        call.enqueue(new RequestPageApiCallBack<AaLiOrderListBean>(isFirstPage, this, new PageVOConverter<AaLiOrderListBean>() {
            @Override
            public List converter(AaLiOrderListBean bean) {
                return bean.getData().getData();
            }

            @Override
            public String getMsg(AaLiOrderListBean aaLiOrderListBean) {
                // A missing server message becomes an empty string.
                return aaLiOrderListBean.getMessage() != null ? aaLiOrderListBean.getMessage() : "";
            }

        }));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        requestFirst();
    }

    public void requestFirst() {
        // Resetting here means a refresh during deep paging restarts the count, so the next
        // load-more asks for page 2.
        page = 1;
        loadDatas(page);
    }

    /**
     * The page is advanced before the request. The error footer's tap steps it back, so resuming
     * load-more asks for the failed page again.
     */
    public void requestNext() {
        page += 1;
        loadDatas(page);
    }

    @Override
    public void onLoadMore() {
        requestNext();
    }

    @Override
    public void beforeRequest(boolean isFirstPage) {
        if (isFirstPage) {
            // Later pages show no full-screen progress; the adapter's more-footer shows the
            // loading instead.
            recyclerView.showProgress();
        }
    }

    @Override
    public void afterRequest() {
    }

    @Override
    public void onSuccess(AaLiOrderListBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        // A null item list counts as an error with a fixed message, not as an empty page.
        if (listVO.getData().getData() != null) {
            if (isFirstPage) {
                // Page 1 replaces everything already listed, so a refresh never duplicates items.
                adapter.addAllBeforeClear(listVO.getData().getData());
            } else {
                adapter.addAll(listVO.getData().getData());
            }
            if (!isHasNextPage) {
                // Switches the footer to the no-more view, so onLoadMore stops being triggered.
                adapter.stopMore();
            }
            if (isFirstPage) {
                // Replaces the progress view that beforeRequest showed only for page 1.
                recyclerView.showRecycler();
            }
        } else {
            onFailure("获取信息错误", isFirstPage);
        }
    }

    @Override
    public void onFailure(String msg, boolean isFirstPage) {

        // The isEmpty check keeps the comparison from running on a null or empty message; a
        // message equal to the fixed text logs the user out instead of showing an error.
        if (!TextUtils.isEmpty(msg) && msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            // This text belongs to the full-screen error view, so it is seen only when isFirstPage
            // is true.
            errorTextView.setText(msg);
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                // Puts the footer into its error state; the footer's tap handler steps page back
                // and resumes.
                adapter.pauseMore();
            }
        }
    }
}
