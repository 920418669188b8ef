/*
 * Shows the announcement entries of the message list in a paged, pull-to-refresh EasyRecyclerView.
 * Creating the view inflates the layout and binds it. It then wires the list with its empty, error
 * and footer views, and requests page 1. Each request goes through loadDatas with the page number
 * RSA-encrypted, and the fragment hands itself to RequestPageApiCallBack as the view whose
 * onSuccess and onFailure receive the outcome. onSuccess keeps only items of type "affiche". The
 * page field is the shared state: refresh and the error view reset it to 1, load-more raises it,
 * and the footer error tap lowers it.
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
 * Acts as its own load-more listener, refresh listener and page view, so the adapter footer, the
 * swipe gesture and the network callback all call back into this one object.
 */
public class MsgAnnouncementTabFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IRequestPageView<MessageNoticeBean> {
    private View mView;

    public MsgAnnouncementTabFragment() {
    }

    /**
     * Order matters here: mView must exist before initView looks up the recycler in it, and the
     * list must be set up before requestFirst reaches beforeRequest, which uses recyclerView.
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
     * Number of the page last asked for; it starts at 1 and is changed only by requestFirst,
     * requestNext and the footer error tap.
     */
    private int page = 1;
    /**
     * The Retrofit service is created when the fragment is constructed, from the provider's
     * instance.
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
     * Opens PhonebookActivity for the follow_user_tv_seemore id after the base class has handled
     * the click; any other id does nothing more here.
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
     * The parameter shadows the page field, so the request uses the value passed in. isFirstPage
     * decides whether the full-screen progress shows and is handed on to the callback: for page 1
     * the results replace the list, while for page 3 they are appended with no spinner.
     */
    private void loadDatas(final int page) {

        final boolean isFirstPage = page == 1;
        Map<String, Object> map = new HashMap<>();
        // The page number is sent as text encrypted by RSAEncrypt under the "page" key; for page 2
        // the string "2" is what gets encrypted.
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        Call<MessageNoticeBean> call = apiService.getMsgList(map);
        beforeRequest(isFirstPage);
        // The converter gives the callback the raw item list and the server message, turning a
        // null message into an empty string.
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
     * Builds the list in a fixed order: layout manager and adapter first, because the later
     * setMore, setNoMore, setError and item-click calls all go to the adapter created here.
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
        // The errText view is kept in errorTextView so onFailure can write the server message into
        // it.
        final View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(emptyView);

        // Registering this fragment with setMore makes reaching the footer call onLoadMore;
        // setNoMore supplies the footer used once stopMore is called.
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
                // The position indexes the adapter's own list, which onSuccess has filtered, so
                // the item sent is an announcement; its notice id travels as "tid" along with its
                // title.
                MessageNoticeBean.DataBeanX.DataBean data = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MsgNoticeDetailActivity.class);
                intent.putExtra("tid",data.getNotice_id());
                intent.putExtra("title",data.getTitle());
                startActivity(intent);
            }
        });
        // Tapping the footer error view steps back to the failed page and resumes load-more, which
        // calls onLoadMore and so requestNext again.
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page--;
                adapter.resumeMore();
            }
        });
        // Pull-to-refresh calls onRefresh, which reloads from page 1.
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
        // The counter advances before the request is made. Resuming load-more after an error
        // steps it back first, so the failed page is asked for again.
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
     * Only a first-page load swaps the whole list for a progress view; later pages show their
     * state in the footer.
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
     * A page whose items are all of other types adds no rows, yet load-more stays active while
     * isHasNextPage is true. A null item list counts as a failure with a fixed message, so on page
     * 1 it ends in the error view.
     */
    @Override
    public void onSuccess(MessageNoticeBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        List<MessageNoticeBean.DataBeanX.DataBean> listDatas=new ArrayList<>();
        if(listVO.getData().getData()!=null){
            for (int i = 0; i <listVO.getData().getData().size() ; i++) {
                MessageNoticeBean.DataBeanX.DataBean data=listVO.getData().getData().get(i);
                if (data.getType().equals("affiche")){
                    listDatas.add(data);
                }
            }
            // Page 1 clears the old rows first, so a refresh does not stack a second copy under
            // them.
            if (isFirstPage) {
                adapter.addAllBeforeClear(listDatas);
            } else {
                adapter.addAll(listDatas);
            }
            // Switches the footer to the no-more view, so onLoadMore is not fired again until a
            // refresh.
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


    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        // The fixed authorization text ends the session through LogoutUtils instead of showing any
        // error.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            // The text goes to the full-screen error view; the footer shows its own.
            errorTextView.setText(msg);
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                adapter.pauseMore();
            }
        }
    }
}
