/*
 * Shows a followed list that the user can pull to refresh. onCreateView sets up the
 * EasyRecyclerView with its progress, error and empty views, then loadDatas shows progress and
 * enqueues request() with a RequestCallBackApi that reports back to this fragment through
 * IRequestView. Subclasses replace only request(), so the tag and album tabs share all of the
 * loading, display and error handling. A reply whose status is "success" replaces the rows; any
 * other status is passed to onFailure with the server message. There, the 未授权 message logs the
 * user out and any other message fills the error view.
 */
package com.cytatra.caogen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseFragment;
import com.cytatra.caogen.bean.FollowUserBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.utils.LogoutUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

/**
 * 我关注的商家 (follow/business). The tag and album tabs extend it with their own list call; the
 * lists are not paged.
 */
public class FollowBusinessTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IRequestView<FollowUserBean> {

    /**
     * Protected so that request() overrides in subclasses can call their own list endpoints on the
     * same service.
     */
    protected ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    private EasyRecyclerView recyclerView;
    private TextView errorTextView;
    private FollowAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain an EasyRecyclerView with the id recyclerView.
        View view = inflater.inflate(R.layout.msg_fragment_notice, container, false);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new FollowAdapter(getActivity()));
        // The error view is inflated here so that onFailure can later write the message into its
        // errText. errorTextView is therefore set before any reply can arrive.
        View errorView = inflater.inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);
        recyclerView.setEmptyView(inflater.inflate(R.layout.view_empty, null));
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                loadDatas();
            }
        });
        recyclerView.setRefreshListener(this);
        // The first load starts inside onCreateView, so a subclass's request() already runs here.
        loadDatas();
        return view;
    }

    /** 本页的列表请求 */
    protected Call<FollowUserBean> request() {
        return apiService.getMyBusinessFollowList();
    }

    private void loadDatas() {
        beforeRequest();
        // The callback holds this fragment as its IRequestView, and replies come back through
        // onSuccess or onFailure.
        request().enqueue(new RequestCallBackApi<FollowUserBean>(this));
    }

    @Override
    public void onRefresh() {
        loadDatas();
    }

    @Override
    public void beforeRequest() {
        recyclerView.showProgress();
    }

    @Override
    public void onSuccess(FollowUserBean bean) {
        // Putting the literal first means a null status takes the else branch instead of throwing.
        if ("success".equals(bean.getStatus())) {
            // The adapter is cleared before the new items are added. Each refresh therefore
            // replaces the rows of this unpaged list instead of appending duplicates.
            adapter.addAllBeforeClear(bean.getData());
            recyclerView.showRecycler();
        } else {
            onFailure(bean.getMessage());
        }
    }

    @Override
    public void onFailure(String msg) {
        // An unauthorised reply ends the session through LogoutUtils instead of showing the error
        // view.
        if ("未授权".equals(msg)) {
            LogoutUtils.logout(getActivity());
        } else {
            errorTextView.setText(msg);
            recyclerView.showError(msg);
        }
    }

    /**
     * Nothing is needed here, since showRecycler or showError has already replaced the progress
     * view.
     */
    @Override
    public void afterRequest() {

    }

    /**
     * Rows: avatar, name and signature.
     */
    static class FollowAdapter extends RecyclerArrayAdapter<FollowUserBean.DataBean> {

        FollowAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<FollowUserBean.DataBean>(parent, R.layout.frag_item_follow_people) {
                @Override
                public void setData(FollowUserBean.DataBean data) {
                    super.setData(data);
                    // Picasso refuses an empty path, so the avatar is loaded only when one is
                    // present.
                    if (!TextUtils.isEmpty(data.getAvatar())) {
                        Picasso.with(getContext()).load(data.getAvatar()).into((ImageView) $(R.id.iv_header));
                    }
                    ((TextView) $(R.id.tv_name)).setText(data.getUsernick());
                    ((TextView) $(R.id.tv_nick)).setText(data.getAutograph());
                }
            };
        }
    }
}
