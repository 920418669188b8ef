/*
 * Shows a paged list of orders, requested with status value 1, in an EasyRecyclerView with
 * pull-to-refresh and a load-more footer. onCreateView inflates the layout, wires the list and
 * asks for page 1. Refresh and the full-screen error view restart at page 1, while reaching the
 * footer asks for the next page. loadDatas encrypts the status and page into a query map, shows
 * progress for page 1 only, and enqueues the call with a paging callback built around this
 * fragment. The page field is shared by these paths and is changed only by requestFirst,
 * requestNext and the footer's error tap.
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

/**
 * Acts as its own load-more listener, refresh listener and paging view, so the adapter, the
 * recycler and the request callback all call back into this one instance.
 */
public class MyOrderListWaitPayFragment extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IRequestPageView<MyOrderListBean> {

    EasyRecyclerView recyclerView;
    private MyOrderListAdapter adapter;
    View view;
    private TextView errorTextView;

    /**
     * Holds the page last requested. It starts at 1 and is raised before each next-page request,
     * so while a request is in flight it already holds that request's number.
     */
    private int page = 1;
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // layout's root.
        view = inflater.inflate(R.layout.fragment_my_order_list, null);
        initView();
        // Page 1 is requested every time the view is created, so a rebuilt view reloads from the
        // start.
        requestFirst();
        return view;
    }

    private void initView() {
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);

        handEasyRecyclerView();
    }

    private void handEasyRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter field is assigned only here, and every later method that touches the adapter
        // depends on this having run first.
        recyclerView.setAdapter(adapter = new MyOrderListAdapter(getActivity()));
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });
        // errorTextView points into this view, so text set on it later shows in the full-screen
        // error state.
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(emptyView);
        // Reaching the more footer calls onLoadMore on this fragment. stopMore later switches the
        // footer to the no-more layout set on the next line.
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
        // The load-more footer has an error view of its own. Tapping it only resumes paging and
        // does not reload page 1.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if loading page 3 failed, page is 3 here. It drops to 2, and the
                // load-more that follows raises it back to 3.
                page--;
                adapter.resumeMore();
            }
        });
        recyclerView.setRefreshListener(this);
    }

    public void loadDatas(int page) {
        boolean isFirstPage;
        // Only page 1 counts as the first page. That decides whether results replace or extend the
        // list, and whether errors fill the screen or pause the footer.
        if (page == 1) {
            isFirstPage = true;
        } else {
            isFirstPage = false;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // Each value is turned into a decimal string and encrypted separately. Status is fixed at
        // 1 for this list, and only the page changes between calls.
        map.put("status", RSAEncrypt.encrypt(String.valueOf(1).getBytes()));
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));

        Call<MyOrderListBean> call = apiService.getMyOrderListMap(map);

        // Runs before enqueue, so the progress view is up before any response can arrive.
        beforeRequest(isFirstPage);
        call.enqueue(new RequestPageApiCallBack<MyOrderListBean>(isFirstPage, this, new PageVOConverter<MyOrderListBean>() {
            @Override
            public List converter(MyOrderListBean bean) {
                // Returns the response's nested item list, which onSuccess checks for null.
                return bean.getData().getData();
            }

            @Override
            public String getMsg(MyOrderListBean bean) {
                // A null message becomes an empty string.
                return bean.getMessage() != null ? bean.getMessage() : "";
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestFirst() {
        // Resets paging, so the next load-more after this asks for page 2.
        page = 1;
        loadDatas(page);
    }

    public void requestNext() {
        // The page number rises before the response arrives. A tap on the error footer steps it
        // back, so resuming the footer asks for the failed page again.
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

    @Override
    public void beforeRequest(boolean isFirstPage) {
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }

    @Override
    public void afterRequest() {

    }

    @Override
    public void onSuccess(MyOrderListBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        // A null item list is treated as a failure with a fixed message, not as an empty page.
        if (listVO.getData().getData() != null) {
            //加载数据
            if (isFirstPage) {
                // Page 1 replaces whatever the adapter holds, so a refresh never appends to old
                // rows.
                adapter.addAllBeforeClear(listVO.getData().getData());
            } else {
                adapter.addAll(listVO.getData().getData());
            }

            // Without a next page the footer stops asking for more, so onLoadMore is not called
            // again until a refresh.
            if (!isHasNextPage) {
                adapter.stopMore();
            }
            if (isFirstPage) {
                // Only page-1 loads leave the progress or error view. Later pages arrive while the
                // list is already showing.
                recyclerView.showRecycler();
            }
        } else {
            onFailure("获取信息错误", isFirstPage);
        }
    }

    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        // This one literal message logs the user out instead of showing an error. Any other text
        // is displayed.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            // The text goes to the full-screen error view; the footer shows its own.
            errorTextView.setText(msg);
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                // pauseMore shows the footer's error view, whose click handler steps the page back
                // and resumes.
                adapter.pauseMore();
            }
        }
    }

}
