/*
 * Builds the explore screen's tabs from a tag list posted to api/v1/explore/tag. onCreateView
 * inflates and binds the views, wires the search box and the retry tap, then calls getData, which
 * switches the loading, failure and empty views around the request. On success, dealdata adds one
 * tab per tag, shows the first tag's page and switches pages on tab selection through
 * dealposition. dealposition hides the current fragment and shows or adds the target in
 * fl_fd_content, tagged by its tab position. mCurrentFragment holds the visible page between
 * switches.
 */
package com.cytatra.caogen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.MallGoodsListActivity;
import com.cytatra.caogen.base.BaseFragment;
import com.cytatra.caogen.bean.FindTabBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.MyCallback;
import com.cytatra.caogen.utils.JsonUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MainFindTabFragment extends BaseFragment {
    private View mView;
    /**
     * The page shown last; it is hidden on the next switch.
     */
    private Fragment mCurrentFragment;
    @BindView(R.id.tab_fd)
    public TabLayout tab_fd;
    @BindView(R.id.fl_fd_content)
    public FrameLayout fl_fd_content;
    TextView searchText ;
    protected View failLayout;
    protected View loadingLayout;
    protected View emptyLayout;
    protected TextView failureText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.main_fragment_find, null);
        AutoUtils.autoSize(mView);
        // Binding must come before getData, because dealdata uses tab_fd.
        unbinder = ButterKnife.bind(this, mView);
        initView();
        getData();
        return mView;
    }
    @Override
    protected void initView() {
        super.initView();
        searchText = (TextView) mView.findViewById(R.id.info_et_search);
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MallGoodsListActivity.class).putExtra("type","quanqiugou"));
            }
        });
        failureText = (TextView) mView.findViewById(R.id.failureText);
        failLayout = mView.findViewById(R.id.failureLayout);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        emptyLayout = mView.findViewById(R.id.emptyLayout);
        // Tapping the failure view repeats the whole request.
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAgain();
            }
        });
    }

    /**
     *  重新请求
     */
    private void requestAgain() {
        getData();
    }

    /**
     *  获取数据
     */
    private void getData() {
        // Each request starts with only the loading view visible.
        failLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        Http.postNoParam(Http.BASE_URL+"api/v1/explore/tag",new MyCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                FindTabBean bean = JsonUtil.fromJson(content, FindTabBean.class);
                // An unparsed body or a non-success status builds no tabs and shows the failure
                // view; an empty tag list shows the empty view.
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                // bean is checked for null before its status is read; only "success" builds tabs.
                if (bean != null&&bean.getStatus().equals("success")) {
                   dealdata(bean.getData());
                   if (bean.getData().isEmpty()) emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    onLoadFailure("获取失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure hides loading and shows the retry text.
                loadingLayout.setVisibility(View.GONE);
                onLoadFailure("获取失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     *  加载失败
     */
    public void onLoadFailure(String msg) {
        if (null != msg) {
            // %1$s is replaced by msg, so "获取失败" is followed by the retry prompt; a null msg keeps
            // the previous text.
            String text = "%1$s，点我在试一次";
            failureText.setText(String.format(text, msg));
        }
        // The failure view and the empty view are never left visible together.
        failLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void dealdata(List<FindTabBean.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            // One tab per tag, in response order, so tab position i matches data index i in the
            // listener below.
            tab_fd.addTab(tab_fd.newTab().setText(data.get(i).getName()));
        }
        // The factory's cached tag pages belong to an earlier main screen (the welfare page opens a
        // second one), so this tab makes its own.
        FragmentFactory.fragments.clear();
        // An empty tag list has no first page to show.
        if (data.size() > 0) dealposition(0,data.get(0).getId());
        // The listener is added after the tabs are built, and the first page is shown by the
        // explicit call above.
        tab_fd.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The tab position indexes the same tag list the tabs were built from.
                dealposition(position,data.get(position).getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    private void dealposition(int position,int id) {
        // Uses the activity's fragment manager, so the position-string tags are looked up across
        // that whole activity.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }

        // A page still held by the manager under this tag is reused; otherwise the factory returns
        // its cached page or builds one.
        Fragment to = fm.findFragmentByTag(String.valueOf(position));
        if (to == null) {
            to = FragmentFactory.create(position,getActivity(),id);
        }
        // An already-added page is only shown; a new page is added to the container under its
        // position tag.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.fl_fd_content, to, String.valueOf(position));
        }
        mCurrentFragment = to;
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }
}
