/*
 * Loads goods categories from the server into a list and shows one fragment per category in
 * fl_content. getNetdata posts to the pcate endpoint; on a success status, dealdata stores the
 * data, builds or refreshes the adapter and shows the page for curPosition. Tapping a row updates
 * curPosition, redraws the rows and calls dealposition. dealposition hides the current fragment
 * and shows, or adds, the fragment tagged with the row index. curPosition is state shared with the
 * adapter's convert and is saved across recreation.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.MallGoodsCategoryBean;
import com.cytatra.caogen.fragment.FragmentFactory;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.MyCallback;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.List;

public class MallGoodCategoryActivity extends BaseAppCompatActivity {
    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.rlv_category)
    public RecyclerView rlv_category;
    private BaseQuickAdapter adapter;
    /**
     * Null until the first successful reply; the adapter uses this same list as its data.
     */
    private List<MallGoodsCategoryBean.DataBean> datas;
    /**
     * Index of the selected row. It is 0 on a fresh screen, so the first category starts selected.
     */
    private int curPosition;
    // 当前显示的Frgment
    private Fragment mCurrentFrgment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_good_category);

        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);

        ButterKnife.bind(this);
        common_tv_title.setText("分类");
        initView();
        initListener();
        // A recreated screen keeps the chosen category; its restored page is the one on show.
        if (savedInstanceState != null) {
            // Restored before getNetdata, so dealdata already sees the saved index.
            curPosition = savedInstanceState.getInt("curPosition");
        }
        getNetdata();
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curPosition", curPosition);
    }

    @Override
    protected void initView() {
        rlv_category.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            default:break;
        }
    }

    private void getNetdata() {
        // The matching dismissPb is in onFinish.
        showPb();
        Http.postNoParam(Http.BASE_URL + "api/v1/goods/pcate", new MyCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                MallGoodsCategoryBean bean = JsonUtil.fromJson(content, MallGoodsCategoryBean.class);
                // A null bean, or one whose status is not "success", leaves the screen unchanged
                // and silent; only onFailure shows a toast.
                if(bean!=null&&bean.getStatus().equals("success"))
                    dealdata(bean);
            }

            @Override
            public void onFailure(Throwable error) {
                showToast("获取失败,请重试");
            }

            @Override
            public void onFinish() {
                dismissPb();
            }
        });

    }

    /**
     * Shows the chosen category (the first one on a new screen) at once; an empty list shows none.
     */
    private void dealdata(MallGoodsCategoryBean bean) {
        datas = bean.getData();
        initadapter();
        // The factory's cached pages belong to an earlier opening of this screen, whose
        // categories may differ, so this screen makes its own.
        FragmentFactory.categorys.clear();
        // Guards a restored index that exceeds a shorter new list. For example, a saved index of 5
        // with 3 categories shows no page.
        if (curPosition < datas.size()) {
            dealposition(curPosition, datas.get(curPosition).getId());
        }
    }

    private void initadapter() {
        // The adapter is created once. Later calls only redraw the rows, so convert reads
        // curPosition again to move the highlight.
        if (adapter == null) {
            adapter = new MallGoodsCategoryAdapter(R.layout.item_goods_category, datas);
            rlv_category.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Set before initadapter so the redraw highlights the tapped row.
                    curPosition = position;
                    initadapter();
                    dealposition(position,datas.get(position).getId());
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void dealposition(int i,int id) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding the previous page keeps only one category page visible.
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }
        // Pages are tagged with their list index, so a page added earlier, or one the fragment
        // manager restored, is reused instead of being created again.
        Fragment to = fm.findFragmentByTag(String.valueOf(i));
        if (to == null) {
            to = FragmentFactory.createCategory(i,this,id);
        }
        // An already added fragment is only shown, since a fragment cannot be added twice.
        if (to.isAdded()) {
            ft.show(to);
        } else {
            ft.add(R.id.fl_content, to, String.valueOf(i));
        }
        // Remembered so that the next switch hides this page.
        mCurrentFrgment = to;
        // The reply may arrive after the screen has been left and its state saved.
        ft.commitAllowingStateLoss();
    }

    public class MallGoodsCategoryAdapter extends BaseQuickAdapter<MallGoodsCategoryBean.DataBean, BaseViewHolder> {

        public MallGoodsCategoryAdapter(int layoutResId, @Nullable List<MallGoodsCategoryBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallGoodsCategoryBean.DataBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // The row's layout position is compared with curPosition. For example, with
            // curPosition 2, row 2 is red and every other row is black.
            int pos = helper.getLayoutPosition();
            if (pos == curPosition) {
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.title_bg_red));
            } else {
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.black));
            }
        }
    }
}
