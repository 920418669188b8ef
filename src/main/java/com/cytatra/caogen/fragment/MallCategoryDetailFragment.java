/*
 * Loads and shows the sub-categories of one top category. The category id is kept in the fragment
 * arguments, and onCreateView posts it to api/v1/goods/cate through Http. A "success" reply sets a
 * new GoodsCategoryAdapter holding the returned list on the RecyclerView. A failed request shows a
 * toast, while a reply that doesn't parse or has another status leaves the list empty.
 */
package com.cytatra.caogen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.GoodsCategoryAdapter;
import com.cytatra.caogen.base.BaseFragment;
import com.cytatra.caogen.bean.GoodsCategoryBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.MyCallback;
import com.cytatra.caogen.http.RequestParams;
import com.cytatra.caogen.utils.JsonUtil;

/**
 * 分类详情: the sub-categories of one top category (goods/cate, id = the category id), each with
 * its grid of children; a child opens the goods list.
 */
public class MallCategoryDetailFragment extends BaseFragment {

    /** 一级分类id */
    private int id;
    private RecyclerView rlv_category;

    /** Used when the page is restored after its screen was recreated; the id is in the arguments. */
    public MallCategoryDetailFragment() {
    }

    /**
     * The id also goes into the arguments because, when the screen is recreated, only the
     * arguments come back through the empty constructor.
     */
    public MallCategoryDetailFragment(Context context, int id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_category_detail, container, false);
        // Reading the id from the arguments gives the same value whichever constructor built the
        // fragment; an id must have been put in the arguments beforehand.
        id = getArguments().getInt("id");
        rlv_category = (RecyclerView) view.findViewById(R.id.rlv_category);
        rlv_category.setLayoutManager(new LinearLayoutManager(getActivity()));
        getData();
        return view;
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // The id is sent as a form string; for example, category 12 is posted as id=12.
        params.put("id", String.valueOf(id));
        Http.post(Http.BASE_URL + "api/v1/goods/cate", params, new MyCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                // JsonUtil returns null for malformed JSON, which the check below handles.
                GoodsCategoryBean bean = JsonUtil.fromJson(content, GoodsCategoryBean.class);
                if (bean != null && "success".equals(bean.getStatus())) {
                    // A fresh adapter is set for each reply; bean.getData().getData() is the
                    // nested list of sub-categories.
                    rlv_category.setAdapter(new GoodsCategoryAdapter(R.layout.item_goods_category_list, bean.getData().getData(), getActivity()));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Http delivers on the main thread, so showing the toast directly is fine.
                showToast("获取失败,请重试");
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
