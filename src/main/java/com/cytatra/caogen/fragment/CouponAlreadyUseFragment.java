/*
 * Lists the user's coupons sent with a fixed status of 1, one page at a time, with
 * pull-to-refresh, load-more and tap-to-retry. onCreateView sets up the recycler, its empty and
 * error views and the adapter footers, then requestFirst loads page 1. Refresh and the full-screen
 * error tap restart at page 1, while the adapter's load-more goes through requestNext. loadDatas
 * builds the encrypted request and RequestPageApiCallBack reports its outcome to onSuccess or
 * onFailure. The page counter is shared by all of these paths and must always hold the page last
 * requested.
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
import com.cytatra.caogen.adapter.CouponFragmentAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.CouponBean;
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

/**
 * Acts as load-more listener, refresh listener and request view at once, so adapter, recycler and
 * callback all report to this object.
 */
public class CouponAlreadyUseFragment extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IRequestPageView<CouponBean> {


    View view;
    EasyRecyclerView recyclerView;
    private CouponFragmentAdapter adapter;
    private TextView errorTextView;
    /**
     * Page last asked for; page 1 replaces the list, and higher pages append to it.
     */
    private int page = 1;

    ApiService apiService;

    public CouponAlreadyUseFragment() {
        // Built in the constructor, so the service exists before onCreateView first calls
        // loadDatas.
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
        initView();
        // Starts from page 1, also when the view is rebuilt.
        requestFirst();
        return view;

    }

    private void initView() {
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        handEasyRecyclerView();
    }

    private void handEasyRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new CouponFragmentAdapter(getActivity()));
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });

        // The full-screen error view, used only when page 1 fails; errorTextView keeps a handle on
        // its text.
        View error_view = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        errorTextView = (TextView)error_view.findViewById(R.id.errText);
        recyclerView.setErrorView(error_view);
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(empty);
        // Registers this fragment so the adapter calls onLoadMore when its more-footer comes into
        // view.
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

        // The footer error has a view of its own. A tap resumes load-more after a failed later
        // page.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: loading page 3 fails and page stays 3; this tap makes it 2, and
                // resumeMore leads to onLoadMore, whose requestNext asks for page 3 again.
                page--;
                adapter.resumeMore();
            }
        });
        recyclerView.setRefreshListener(this);
    }


    /**
     * Sends the request without blocking; the outcome reaches onSuccess or onFailure later on the
     * callback.
     */
    public void loadDatas(int page) {

        // Page 1 alone counts as first, which picks replace-or-append and full-screen-or-footer
        // error handling.
        boolean isFirstPage = page == 1;
        Map<String, Object> map = new HashMap<>();
        // The status is fixed at 1 for this list and is encrypted the same way as the page.
        map.put("status", RSAEncrypt.encrypt(String.valueOf(1).getBytes()));
        // The page goes out as its decimal text, for example the bytes of "2", encrypted with
        // RSAEncrypt.
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        Call<CouponBean> call = apiService.getMyCouponList(map);

        // Runs before enqueue, so progress is already shown when a callback arrives.
        beforeRequest(isFirstPage);

        call.enqueue(new RequestPageApiCallBack<CouponBean>(isFirstPage, this, new PageVOConverter<CouponBean>() {

            @Override
            public List converter(CouponBean bean) {
                return bean.getData().getData();
            }

            @Override
            public String getMsg(CouponBean bean) {
                // A null server message is turned into an empty string.
                return bean.getMessage() != null ? bean.getMessage() : "";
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
        // A refresh at any depth restarts counting, so the next load-more requests page 2.
        page = 1;
        loadDatas(page);
    }

    /**
     * The page is incremented before loading. The error footer's tap restores it, so a resumed
     * load requests the failed page again.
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
        // Later pages rely on the adapter's more-footer instead of full-screen progress.
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }

    @Override
    public void afterRequest() {
    }

    @Override
    public void onSuccess(CouponBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        // A null item list is handled as a failure with a fixed message rather than as an empty
        // page.
        if (listVO.getData().getData() != null) {
            if (isFirstPage) {
                // Replacing on page 1 keeps a refresh from duplicating coupons already shown.
                adapter.addAllBeforeClear(listVO.getData().getData());
            } else {
                adapter.addAll(listVO.getData().getData());
            }
            if (!isHasNextPage) {
                // After this the footer shows the no-more view and onLoadMore is no longer
                // triggered.
                adapter.stopMore();
            }
            if (isFirstPage) {
                // Swaps out the progress view, which beforeRequest showed only for page 1.
                recyclerView.showRecycler();
            }
        } else {
            onFailure("获取信息错误", isFirstPage);
        }
    }

    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        // A message equal to the fixed text logs the user out, and no error view is shown.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            // This text sits in the full-screen error view, so it is only seen on a page 1
            // failure.
            errorTextView.setText(msg);
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                // Leaves the footer in its error state until its tap steps page back and resumes.
                adapter.pauseMore();
            }
        }
    }
}
