/*
 * Fills the notice tab of the message list with a paged, pull-to-refresh EasyRecyclerView. When
 * the view is created, the layout is inflated and bound, the list and its empty, error and footer
 * views are wired, and page 1 is requested. loadDatas sends the page number RSA-encrypted to
 * getMsgList and passes this fragment to RequestPageApiCallBack as the view that receives the
 * result through onSuccess or onFailure. Only items of type "notice" are kept. The page field ties
 * the flow together: refresh and the error view set it to 1, load-more raises it, and a footer
 * error tap lowers it.
 */
package com.cytatra.caogen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.MsgNoticeDetailActivity;
import com.cytatra.caogen.activity.PhonebookActivity;
import com.cytatra.caogen.adapter.MsgNoticeAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseFragment;
import com.cytatra.caogen.bean.MessageNoticeBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestPageView;
import com.cytatra.caogen.http.view.PageVOConverter;
import com.cytatra.caogen.http.view.RequestPageApiCallBack;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Implements the load-more, refresh and page-view callbacks itself, so the footer, the swipe
 * gesture and the network result all come back to this instance.
 */
public class MsgNoticeTabFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IRequestPageView<MessageNoticeBean> {
    private View mView;

    public MsgNoticeTabFragment() {
    }

    /**
     * initView needs mView, and requestFirst needs the recycler that initView prepares, so these
     * calls must stay in this order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.msg_fragment_notice, container, false);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        initListener();
        requestFirst();
        return mView;
    }

    EasyRecyclerView recyclerView;
    private MsgNoticeAdapter adapter;
    private TextView errorTextView;
    private ArrayList<MessageNoticeBean> datas = new ArrayList<>();
    /**
     * Holds the last page requested, starting at 1; only requestFirst, requestNext and the footer
     * error tap change it.
     */
    private int page = 1;
    /**
     * Created along with the fragment, from the provider's instance.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    @Override
    protected void initView() {
        super.initView();
        recyclerView = (EasyRecyclerView) mView.findViewById(R.id.recyclerView);
        handEasyRecyclerView();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * After the base class handles the click, only the follow_user_tv_seemore id does anything
     * more, opening PhonebookActivity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.follow_user_tv_seemore:
                startActivity(new Intent(mActivity, PhonebookActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The page parameter hides the field of the same name. Page 1 shows the full-screen progress
     * and later replaces the list; any other page, say 4, skips the progress and is appended.
     */
    private void loadDatas(final int page) {

        final boolean isFirstPage = page == 1;
        Map<String, Object> map = new HashMap<>();
        // The decimal text of the page number is encrypted with RSAEncrypt and sent under "page".
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        Call<MessageNoticeBean> call = apiService.getMsgList(map);
        beforeRequest(isFirstPage);
        // The converter returns the raw item list and the message, with a null message replaced by
        // an empty string.
        call.enqueue(new RequestPageApiCallBack<MessageNoticeBean>(isFirstPage, this, new PageVOConverter<MessageNoticeBean>() {

            @Override
            public List converter(MessageNoticeBean listVO) {

                return listVO.getData().getData();
            }

            @Override
            public String getMsg(MessageNoticeBean listVO) {

                return listVO.getMessage() != null ? listVO.getMessage() : "";
            }
        }));
    }

    /**
     * The adapter is created and attached first, because every later footer and item-click setting
     * is made on it.
     */
    private void handEasyRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new MsgNoticeAdapter(getActivity()));
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {

                requestFirst();
            }
        });
        final View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        // Kept in a field so onFailure can put the server message into this view's errText.
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(emptyView);

        // This fragment becomes the load-more listener, so reaching the footer calls onLoadMore;
        // the no-more layout is shown after stopMore.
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
                // The adapter holds only the filtered notices, so the position maps to a notice
                // whose id goes out as "tid" together with its title.
                MessageNoticeBean.DataBeanX.DataBean data = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MsgNoticeDetailActivity.class);
                intent.putExtra("tid",data.getNotice_id());
                intent.putExtra("title",data.getTitle());
                startActivity(intent);
            }
        });
        // The footer has an error view of its own, and tapping it retries the failed page.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page--;
                adapter.resumeMore();
            }
        });
        // A swipe down calls onRefresh and so starts again from page 1.
        recyclerView.setRefreshListener(this);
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
        // The counter is incremented before the call; the error footer's tap steps it back.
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

    /**
     * Later pages get no full-screen progress, since their loading state lives in the footer.
     */
    @Override
    public void beforeRequest(boolean isFirstPage) {
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }

    @Override
    public void afterRequest() {

    }

    /**
     * Rows of any other type are dropped, so a page may add nothing while load-more still
     * continues if isHasNextPage is true. A null item list is handed to onFailure with a fixed
     * message.
     */
    @Override
    public void onSuccess(MessageNoticeBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        List<MessageNoticeBean.DataBeanX.DataBean> listDatas=new ArrayList<>();
        if(listVO.getData().getData()!=null){
            for (int i = 0; i <listVO.getData().getData().size() ; i++) {
                MessageNoticeBean.DataBeanX.DataBean data=listVO.getData().getData().get(i);
                if (data.getType().equals("notice")){
                    listDatas.add(data);
                }
            }
            // Clearing on page 1 keeps a refresh from duplicating rows already shown.
            if (isFirstPage) {
                adapter.addAllBeforeClear(listDatas);
            } else {
                adapter.addAll(listDatas);
            }
            // With no next page the footer switches to the no-more view, and load-more stops until
            // a refresh.
            if (!isHasNextPage) {
                adapter.stopMore();
            }
            if (isFirstPage) {
                recyclerView.showRecycler();
            }
        }else {
            onFailure("获取信息错误", isFirstPage);
        }
    }


    /**
     * The fixed authorization text logs the user out through LogoutUtils. Any other message fills
     * the error text, then shows the full-screen error on page 1 or pauses the footer on later
     * pages.
     */
    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            errorTextView.setText(msg);
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                adapter.pauseMore();
            }
        }
    }
}
