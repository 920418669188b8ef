/*
 * Shows the posts of one tag as a paged list with pull-to-refresh, a full-screen error view and a
 * load-more footer. requestFirst resets page to 1, and every fetch goes through loadDatas, which
 * sends the tag id and page number and hands the reply to a RequestPageApiCallBack created with
 * this fragment and the isFirstPage flag, which reports back through onSuccess and onFailure. page
 * is the one paging value shared by refresh, load-more and the footer retry. onCreateView must run
 * before any request, because it creates the recyclerView and adapter that the callbacks use.
 */
package com.cytatra.caogen.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.FindTabDetailActivity;
import com.cytatra.caogen.adapter.FindTabContentFragmentAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseFragment;
import com.cytatra.caogen.bean.FindTabContentBean;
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

/**
 * 发现: the posts of one explore tag (explore, paged); a tap opens the post.
 */
public class FindTabContentFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IRequestPageView<FindTabContentBean> {

    /**
     * One ApiService proxy is created for each fragment instance when the fragment is constructed.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    /** 标签id */
    private int id;
    /**
     * page is the 1-based number of the page last requested; refresh sets it back to 1 and
     * load-more raises it.
     */
    private int page = 1;
    private EasyRecyclerView recyclerView;
    private FindTabContentFragmentAdapter adapter;
    private TextView errorTextView;

    /**
     * The id passed here picks the tag, and it is sent as the "id" parameter in every request.
     */
    public FindTabContentFragment(Context context, int id) {
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain R.id.recyclerView, and view_error must contain R.id.errText, or
        // the casts and lookups below fail.
        View view = inflater.inflate(R.layout.msg_fragment_notice, container, false);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new FindTabContentFragmentAdapter(getActivity()));
        // The error view is inflated without a parent, and its text view is kept so that onFailure
        // can show the failure message in it.
        View errorView = inflater.inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);
        recyclerView.setEmptyView(inflater.inflate(R.layout.view_empty, null));
        // Tapping the full-screen error view starts again from page 1.
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });
        // Registering this fragment as the load-more listener makes the footer call onLoadMore,
        // and setNoMore supplies the footer that stopMore shows.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // This footer is a second, separate inflation of view_error, so errorTextView never
        // changes its text.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failed onLoadMore had already raised page, so page-- undoes that step and
                // the retry asks for the same page again; for example, a failure at page 3 goes
                // back to 2 and the next load-more raises it to 3 again.
                page--;
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped post is looked up by adapter position, and its id and title are
                // passed to the detail screen as Intent extras.
                FindTabContentBean.DataBeanX.DataBean data = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), FindTabDetailActivity.class);
                intent.putExtra("tid", data.getId());
                intent.putExtra("title", data.getTitle());
                startActivity(intent);
            }
        });
        // Pull-to-refresh calls onRefresh, which reloads from page 1.
        recyclerView.setRefreshListener(this);
        // Each onCreateView starts over at page 1 with an empty adapter.
        requestFirst();
        return view;
    }

    private void loadDatas(int page) {
        // isFirstPage is decided only from the page argument, and it picks between progress and
        // replace on page 1 and footer-only and append on later pages.
        boolean isFirstPage = page == 1;
        Map<String, Object> map = new HashMap<>();
        // Both values are sent as the bytes of their decimal text, passed through
        // RSAEncrypt.encrypt; for example, page 2 is sent as the encrypted bytes of "2".
        map.put("id", RSAEncrypt.encrypt(String.valueOf(id).getBytes()));
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        beforeRequest(isFirstPage);
        apiService.getFindList(map).enqueue(new RequestPageApiCallBack<FindTabContentBean>(isFirstPage, this, new PageVOConverter<FindTabContentBean>() {
            @Override
            public List converter(FindTabContentBean d) {
                // The callback receives the inner post list, reached through both data levels.
                return d.getData().getData();
            }

            @Override
            public String getMsg(FindTabContentBean d) {
                // A null message becomes an empty string, so the callback gets text rather than
                // null.
                return d.getMessage() != null ? d.getMessage() : "";
            }
        }));
    }

    public void requestFirst() {
        page = 1;
        loadDatas(page);
    }

    @Override
    public void onRefresh() {
        requestFirst();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so a failure leaves it one ahead until the footer
        // retry lowers it again.
        page++;
        loadDatas(page);
    }

    @Override
    public void beforeRequest(boolean isFirstPage) {
        // Only the first page replaces the list with a progress view; later pages keep the list
        // visible and rely on the footer.
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }

    @Override
    public void onSuccess(FindTabContentBean bean, boolean isHasNextPage, boolean isFirstPage) {
        if (isFirstPage) {
            // addAllBeforeClear replaces earlier content, so a refresh does not append to the old
            // list, and showRecycler then swaps the progress view for the list.
            adapter.addAllBeforeClear(bean.getData().getData());
            recyclerView.showRecycler();
        } else {
            adapter.addAll(bean.getData().getData());
        }
        // When there is no next page, stopMore ends paging and shows the no-more footer.
        if (!isHasNextPage) {
            adapter.stopMore();
        }
    }

    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        // The one message compared here logs the user out instead of showing an error, and in that
        // case nothing else in the view is changed.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            errorTextView.setText(msg);
            // A failure on the first page takes over the whole list area, while a failure on a
            // later page only pauses load-more, which shows the footer error view.
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                adapter.pauseMore();
            }
        }
    }

    @Override
    public void afterRequest() {

    }
}
