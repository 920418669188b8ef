/*
 * Displays the user's coupons sent with a fixed status of 0 as a paged list with pull-to-refresh,
 * load-more and retry on error. onCreateView configures the recycler, its empty and error views
 * and the adapter footers, then requestFirst fetches page 1. Refresh and the full-screen error tap
 * start again from page 1, and the adapter's load-more moves forward through requestNext. Each
 * request is built in loadDatas, and RequestPageApiCallBack reports the result to onSuccess or
 * onFailure. The page field ties these together: it chooses between replace and append and sets
 * which page a retry asks for.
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
 * Implements the load-more, refresh and request-view callbacks itself, so every list event lands
 * in this fragment.
 */
public class CouponWaitUseFragment extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IRequestPageView<CouponBean> {


    View view;
    EasyRecyclerView recyclerView;
    private CouponFragmentAdapter adapter;
    private TextView errorTextView;
    /**
     * Page last requested; page 1 replaces the list contents and later pages extend them.
     */
    private int page = 1;

    ApiService apiService;

    public CouponWaitUseFragment() {
        // Created in the constructor so the service is ready before onCreateView starts the first
        // load.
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

        // Full-screen error view for a page 1 failure; errorTextView lets onFailure write the
        // message into it.
        View error_view = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        errorTextView = (TextView) error_view.findViewById(R.id.errText);
        recyclerView.setErrorView(error_view);
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(empty);
        // Makes the adapter call onLoadMore when its more-footer scrolls into view.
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

        // The footer error has a view of its own. A tap resumes load-more.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: page 2 fails and page stays 2; this tap makes it 1, and resumeMore
                // leads to onLoadMore, where requestNext asks for page 2 again.
                page--;
                adapter.resumeMore();
            }
        });
        recyclerView.setRefreshListener(this);
    }


    /**
     * Enqueues the request and returns at once; onSuccess or onFailure receives the outcome later.
     */
    public void loadDatas(int page) {

        // Page 1 alone is first, which selects replace versus append and the full-screen versus
        // the footer error.
        boolean isFirstPage = page == 1;

        Map<String, Object> map = new HashMap<>();
        // The status is fixed at 0 for this list and is encrypted like the page.
        map.put("status", RSAEncrypt.encrypt(String.valueOf(0).getBytes()));
        // The page is encrypted from its decimal text, for example the bytes of "5" for page 5.
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));

        Call<CouponBean> call = apiService.getMyCouponList(map);
        // Runs ahead of enqueue so the progress view shows before the response is handled.
        beforeRequest(isFirstPage);
        call.enqueue(new RequestPageApiCallBack<CouponBean>(isFirstPage, this, new PageVOConverter<CouponBean>() {
            @Override
            public List converter(CouponBean bean) {
                return bean.getData().getData();
            }

            @Override
            public String getMsg(CouponBean bean) {
                // A null server message is returned as an empty string.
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
        // Any refresh restarts counting, so the following load-more requests page 2.
        page = 1;
        loadDatas(page);
    }

    /**
     * The page advances before the request; the error footer's tap steps it back if that request
     * fails.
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
        // Only the first page uses full-screen progress; later ones show the adapter footer.
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }

    @Override
    public void afterRequest() {
    }

    @Override
    public void onSuccess(CouponBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        // Treats a null item list as a failure with a fixed message rather than an empty page.
        if (listVO.getData().getData() != null) {
            if (isFirstPage) {
                // Clearing first on page 1 stops a refresh from duplicating entries.
                adapter.addAllBeforeClear(listVO.getData().getData());
            } else {
                adapter.addAll(listVO.getData().getData());
            }
            if (!isHasNextPage) {
                // Ends load-more by switching the footer to the no-more view.
                adapter.stopMore();
            }
            if (isFirstPage) {
                // Hides the progress view that beforeRequest showed for page 1.
                recyclerView.showRecycler();
            }
        } else {
            onFailure("获取信息错误", isFirstPage);
        }
    }

    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        // A message equal to the fixed text triggers logout, and nothing is shown in the list.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            // Writes into the full-screen error view, so the text shows only after a page 1
            // failure.
            errorTextView.setText(msg);
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                // Pauses load-more with the footer error, whose tap steps page back and resumes.
                adapter.pauseMore();
            }
        }
    }
}
