/*
 * Shows the user's coupons sent with a fixed status of 2 as a paged list that supports
 * pull-to-refresh, load-more and tap-to-retry. onCreateView wires the recycler, its empty and
 * error views and the adapter footers, then starts at page 1 through requestFirst. Refresh and the
 * full-screen error tap call requestFirst again, while scrolling to the footer calls requestNext.
 * Both use loadDatas, whose RequestPageApiCallBack delivers the response to onSuccess or
 * onFailure. The shared page counter decides whether a result replaces or extends the list and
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
 * One object handles load-more, refresh and request results, so every list event ends up in the
 * methods below.
 */
public class CouponBackUseFragment extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IRequestPageView<CouponBean> {


    View view;
    EasyRecyclerView recyclerView;
    private CouponFragmentAdapter adapter;
    private TextView errorTextView;
    /**
     * Page last requested; page 1 clears and refills the list, and any later page appends to it.
     */
    private int page = 1;

    ApiService apiService;

    public CouponBackUseFragment() {
        // Made once per fragment instance, before the view exists, so the first loadDatas call can
        // use it at once.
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
        // Loads from page 1, also when the view is recreated.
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

        // Full-screen error view, shown only when page 1 fails; errorTextView lets onFailure put
        // the message into it.
        View error_view = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        errorTextView = (TextView)error_view.findViewById(R.id.errText);
        recyclerView.setErrorView(error_view);
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(empty);
        // The adapter calls onLoadMore through this registration once the more-footer is reached.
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

        // The footer error has a view of its own. A tap resumes loading the failed page.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: page 4 fails and page stays 4; this tap makes it 3, and resumeMore
                // leads to onLoadMore, whose requestNext asks for page 4 again.
                page--;
                adapter.resumeMore();
            }
        });
        recyclerView.setRefreshListener(this);
    }


    /**
     * Builds and enqueues the request; results come back later through onSuccess or onFailure, not
     * through a return value.
     */
    public void loadDatas(int page) {

        // Only page 1 is first; that flag chooses replacing over appending and the full-screen
        // over the footer error.
        boolean isFirstPage = page == 1;

        Map<String, Object> map = new HashMap<>();
        // The status is fixed at 2 for this list and is encrypted like the page number.
        map.put("status", RSAEncrypt.encrypt(String.valueOf(2).getBytes()));
        // The page is sent as its decimal text, for example the bytes of "4", encrypted with
        // RSAEncrypt.
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        Call<CouponBean> call = apiService.getMyCouponList(map);

        // Comes before enqueue, so progress is visible before any response is handled.
        beforeRequest(isFirstPage);
        call.enqueue(new RequestPageApiCallBack<CouponBean>(isFirstPage, this, new PageVOConverter<CouponBean>() {
            @Override
            public List converter(CouponBean bean) {
                return bean.getData().getData();
            }

            @Override
            public String getMsg(CouponBean bean) {
                // Turns a missing server message into an empty string.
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
        // Resets the counter, so after a refresh the next load-more asks for page 2 whatever page
        // was reached before.
        page = 1;
        loadDatas(page);
    }

    /**
     * Incremented before the request. The error footer's tap steps it back, so resuming asks for
     * the failed page again.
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
        // Later pages show their loading state in the adapter footer, not full screen.
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }

    @Override
    public void afterRequest() {
    }

    @Override
    public void onSuccess(CouponBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        // A null item list becomes a failure with a fixed message instead of an empty page.
        if (listVO.getData().getData() != null) {
            if (isFirstPage) {
                // Page 1 replaces the listed coupons, so a refresh does not stack duplicates.
                adapter.addAllBeforeClear(listVO.getData().getData());
            } else {
                adapter.addAll(listVO.getData().getData());
            }
            if (!isHasNextPage) {
                // Stops load-more and shows the no-more footer when the server reports no further
                // page.
                adapter.stopMore();
            }
            if (isFirstPage) {
                // Takes down the progress view, which beforeRequest showed only for page 1.
                recyclerView.showRecycler();
            }
        } else {
            onFailure("获取信息错误", isFirstPage);
        }
    }

    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        // A message equal to the fixed text sends the user through logout instead of any error
        // view.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            // Sets the text of the full-screen error view, which is visible only after a page 1
            // failure.
            errorTextView.setText(msg);
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                // Leaves the footer showing its error until its tap handler steps page back and
                // resumes.
                adapter.pauseMore();
            }
        }
    }
}
