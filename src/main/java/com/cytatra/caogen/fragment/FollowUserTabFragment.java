/*
 * Shows two lists on a follow tab. The first is a paged list of followed users from
 * getMyFollowList, shown in an EasyRecyclerView with pull-to-refresh and load-more. The second is
 * a recommended-follow list from getRecommendFollowList, loaded in one request into a ListView
 * sized to fit all its rows. Both loads start from onCreateView when the tab is already visible,
 * or from setUserVisibleHint once isViewPrepared is set. Paged results come back through
 * RequestPageApiCallBack to beforeRequest, onSuccess and onFailure, which switch between the
 * progress, recycler, error and no-list views. The page field is shared by requestFirst,
 * requestNext and the error footer's retry.
 */
package com.cytatra.caogen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.PhonebookActivity;
import com.cytatra.caogen.adapter.FollowUserAdapter;
import com.cytatra.caogen.adapter.FollowUserListAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseFragment;
import com.cytatra.caogen.bean.FollowUserBean;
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
import retrofit2.Callback;
import retrofit2.Response;

public class FollowUserTabFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IRequestPageView<FollowUserBean> {
    private View mView;
    private ListView listView;
    private LinearLayout noListLL;
    /**
     * Current page of the followed-user list, counting from 1; requestFirst resets it and
     * requestNext raises it before each request.
     */
    private int page = 1;
    private TextView errorTextView;
    EasyRecyclerView recyclerView;
    /**
     * One service instance per fragment, created from the shared provider as the fragment is
     * constructed.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    private FollowUserAdapter adapter;
    /**
     * Stays false until onCreateView has found the views, so setUserVisibleHint cannot load into
     * null views when it runs before the view exists.
     */
    private boolean isViewPrepared = false;
    private LinearLayout seeMore, followFriendLL;//更多关注好友

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.follow_fragment_user, container, false);
        AutoUtils.autoSize(mView);
        initListener();
        initView();
        // When the tab is already visible as its view is created, load here, because
        // setUserVisibleHint ran before the views existed and skipped its load, or the view is new.
        if (getUserVisibleHint()) {
            requestFirst();
            loadListDatas();
        }
        // From here on, every time the tab becomes visible, setUserVisibleHint reloads both lists.
        isViewPrepared = true;
        seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多关注好友跳转电话本
                startActivity(new Intent(mActivity, PhonebookActivity.class));
            }
        });
        return mView;
    }

    //查询未关注的列表
    private void loadListDatas() {
        // Unpaged request; each successful response replaces the whole ListView content.
        Call<FollowUserBean> call = apiService.getRecommendFollowList();
        call.enqueue(new Callback<FollowUserBean>() {
            @Override
            public void onResponse(Call<FollowUserBean> call, Response<FollowUserBean> response) {
                if (response.isSuccessful()) {
                    FollowUserBean userBean = response.body();
                    // Only a "success" status fills the list; any other status, an unsuccessful
                    // response or a failure leaves the list as it was.
                    if (userBean.getStatus().equals("success")) {
                        List<FollowUserBean.DataBean> listDatas = userBean.getData();
                        // A new adapter is built on every response, so the refresh callback below
                        // is attached to that new adapter each time.
                        FollowUserListAdapter adapter = new FollowUserListAdapter(listDatas, getActivity());
                        listView.setAdapter(adapter);
                        // Sets the ListView's height to the sum of its rows so that every row is
                        // laid out at once.
                        setListViewHeightBasedOnChildren(listView);
                        adapter.notifyDataSetChanged();
                        //实现接口的回调
                        adapter.setOnRefreshListener(new FollowUserListAdapter.RefreshListener() {
                            @Override
                            public void onRefreshClick() {
                                // Reloads from page 1, also after load-more.
                                requestFirst();
                                loadListDatas();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<FollowUserBean> call, Throwable t) {

            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initView() {
        // All lookups need mView to be inflated first, and handEasyRecyclerView needs recyclerView
        // to be found first.
        recyclerView = (EasyRecyclerView) mView.findViewById(R.id.recyclerView);
        seeMore = (LinearLayout) mView.findViewById(R.id.followFragmentUser_toMoreLL);
        listView = (ListView) mView.findViewById(R.id.followFragmentUser_listview);
        noListLL = (LinearLayout) mView.findViewById(R.id.followFragmentUser_noListLL);
        followFriendLL = (LinearLayout) mView.findViewById(R.id.followUser_followFriendLL) ;
        handEasyRecyclerView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before onCreateView, so a load happens here only after
        // isViewPrepared is set.
        if (isVisibleToUser && isViewPrepared) {
            requestFirst();
            loadListDatas();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void handEasyRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter field is assigned here and is used later by onSuccess and onFailure.
        recyclerView.setAdapter(adapter = new FollowUserAdapter(getActivity()));
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });
        // The recycler's errorView; its text is set in onFailure. The adapter's footer has its own.
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(emptyView);
        // Registers this fragment as the load-more listener, so reaching the more footer calls
        // onLoadMore and then requestNext.
        adapter.setMore(R.layout.view_more, this);
        // This footer appears once stopMore is called in onSuccess.
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {

            }
        });
        // The error footer appears after pauseMore. For example, if page 3 fails, a tap sets page
        // to 2, and the resumed load-more raises it back to 3.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page--;
                adapter.resumeMore();
            }
        });
        // Pull-to-refresh goes to onRefresh, which calls requestFirst.
        recyclerView.setRefreshListener(this);
        // A refresh tap in a followed-user row reloads both lists from the start.
        adapter.setOnRefreshClickListener(new FollowUserAdapter.RefreshListener() {
            @Override
            public void onRefreshClick() {
                requestFirst();
                loadListDatas();
            }
        });
    }

    /**
     * Page 1 counts as the first page. That choice decides whether results replace or append, and
     * whether progress and errors fill the screen or appear in the footer.
     */
    public void loadDatas(int page) {
        boolean isFirstPage = (page == 1);
        Map<String, Object> map = new HashMap<>();
        // The page is sent as the RSA-encrypted bytes of its decimal text; for example, page 2
        // encrypts the bytes of "2".
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        Call<FollowUserBean> call = apiService.getMyFollowList(map);
        // Runs before enqueue so that the progress view is up before any response can arrive.
        beforeRequest(isFirstPage);
        //数据返回处理
        call.enqueue(new RequestPageApiCallBack<>(isFirstPage, this, new PageVOConverter<FollowUserBean>() {
            @Override
            public List converter(FollowUserBean d) {
                return d.getData();
            }

            @Override
            public String getMsg(FollowUserBean d) {
                // A null server message becomes an empty string, so onFailure can compare it with
                // equals.
                return d.getMessage() != null ? d.getMessage() : "";
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void requestFirst() {
        page = 1;
        loadDatas(page);
    }

    public void requestNext() {
        // The page is raised before the request. The error footer's tap lowers it again, so a
        // resumed load-more asks for the failed page.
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
        // Only a first-page load shows full-screen progress; later pages rely on the more footer.
        if (isFirstPage) {
            recyclerView.showProgress();
        }

    }

    @Override
    public void afterRequest() {

    }

    @Override
    public void onSuccess(FollowUserBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        // A response with no data list is handled as a failure with a fixed message.
        if (listVO.getData() != null) {
            if (isFirstPage) {
                // The first page clears old items before adding, so a refresh does not duplicate
                // rows.
                adapter.addAllBeforeClear(listVO.getData());
            } else {
                adapter.addAll(listVO.getData());
            }
            // With no next page, stopMore ends load-more and shows the no-more footer.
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
        // Messages are matched exactly against server texts: "暂无数据" shows the no-list layout and
        // hides it for any other message.
        if (msg.equals("暂无数据")) {
            noListLL.setVisibility(View.VISIBLE);
        } else {
            noListLL.setVisibility(View.GONE);
        }
        // "未授权" logs the user out instead of showing any error view.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            // Any other message hides the see-more and follow-friend rows and puts the text in the
            // full-screen error view.
            seeMore.setVisibility(View.GONE);
            followFriendLL.setVisibility(View.GONE);
            errorTextView.setText(msg);
            // A first-page failure replaces the list with the error view, whose tap calls
            // requestFirst. A later-page failure keeps loaded items and pauses the footer.
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                adapter.pauseMore();
            }
        }
    }

    //动态设置ListView的高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Sums each row's measured height plus one divider between each pair of rows; for example,
        // 3 rows of 100 px with 2 px dividers give 300 + 2×2 = 304. With no adapter, nothing
        // changes.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                // A null convertView makes the adapter build a fresh row for each measurement.
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED width and height specs, so each row reports its
                // natural size.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

}
