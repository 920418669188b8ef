/*
 * Two loads run side by side. loadDetail fills the field detail, which the adapter's header binds
 * on every redraw. loadComments pages the comment list through RequestPageApiCallBack and reports
 * back through the IRequestPageView methods with an isFirstPage flag. The field page holds the
 * last requested page: requestFirst resets it to 1, onLoadMore advances it, and the error footer
 * steps it back before resuming. Like, collect and comment all go through act(), which on success
 * reloads both the post and the first comment page, and every request names the post by the
 * RSA-encrypted tid.
 */
package com.cytatra.caogen.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.CommentMoreAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.CommentMoreBean;
import com.cytatra.caogen.bean.FindTabDetailBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestPageView;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.PageVOConverter;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.http.view.RequestPageApiCallBack;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发现详情: a post (discovery/item) with like, comment and collect, over its comments
 * (discovery/comments, paged). Extras "tid" (post id) and "title".
 */
public class FindTabDetailActivity extends BaseAppCompatActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
        IRequestPageView<CommentMoreBean> {

    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    /**
     * Post id from the extra "tid"; it is 0 when the extra is missing.
     */
    private int tid;
    /**
     * Last comment page requested; it starts at 1.
     */
    private int page = 1;
    private TextView titleTV;
    private EasyRecyclerView recyclerView;
    private CommentMoreAdapter adapter;
    /**
     * Text view of the full-screen error view; onFailure fills it with the message.
     */
    private TextView errorTextView;
    /** 帖子内容，加载后由表头显示 */
    private FindTabDetailBean.DataBean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tab_detail);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        // Read before initView because the adapter is built with tid.
        tid = getIntent().getIntExtra("tid", 0);
        initView();
        initListener();
        // The post and the first comment page are requested together; the header stays blank until
        // detail arrives.
        loadDetail();
        requestFirst();
    }

    @Override
    protected void initView() {
        titleTV = (TextView) findViewById(R.id.common_tv_title);
        titleTV.setText(getIntent().getStringExtra("title"));
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new CommentMoreAdapter(this, tid));
        View errorView = LayoutInflater.from(this).inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        recyclerView.setErrorView(errorView);
        // The header is the post itself. It renders empty until loadDetail stores detail and calls
        // notifyDataSetChanged, which binds it again.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(FindTabDetailActivity.this).inflate(R.layout.header_find_tab_detail, parent, false);
            }

            @Override
            public void onBindView(View headerView) {
                if (detail != null) {
                    bindDetail(headerView);
                }
            }
        });
        // The more-view drives onLoadMore as the list end is reached; the no-more view replaces it
        // after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setError(LayoutInflater.from(this).inflate(R.layout.view_error, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onLoadMore increments page before requesting, so stepping back here makes
                // resumeMore retry the same page: page 3 failed, page becomes 2, and the next
                // onLoadMore asks for 3 again.
                page--;
                adapter.resumeMore();
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.common_ibtn_titlebar_back).setOnClickListener(this);
        // The full-screen error view retries from page 1.
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                requestFirst();
            }
        });
        // 点赞或回复之后重新加载评论
        adapter.setOnRefreshListener(new CommentMoreAdapter.RefreshListener() {
            @Override
            public void onRefreshClick() {
                requestFirst();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            // tv_like, tv_collect and tv_comment sit in the header; bindDetail makes this activity
            // their click listener.
            case R.id.tv_like:
                // Like and collect send only the encrypted post id and share act()'s reply
                // handling.
                act(apiService.addGood(idMap()));
                break;
            case R.id.tv_collect:
                act(apiService.addCollect(idMap()));
                break;
            case R.id.tv_comment:
                comment();
                break;
        }
    }

    /**
     * 帖子内容
     */
    private void loadDetail() {
        // An anonymous IRequestView keeps the post's result apart from the activity's own
        // comment-page callbacks.
        apiService.getFindDetail(idMap()).enqueue(new RequestCallBackApi<FindTabDetailBean>(new IRequestView<FindTabDetailBean>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void onSuccess(FindTabDetailBean bean) {
                if ("success".equals(bean.getStatus())) {
                    detail = bean.getData();
                    // The title bar changes from the extra's title to the server's title.
                    titleTV.setText(detail.getTitle());
                    // Binds the header again, which now finds detail non-null.
                    adapter.notifyDataSetChanged();
                } else if ("未授权".equals(bean.getMessage())) {
                    LogoutUtils.logout(FindTabDetailActivity.this);
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void afterRequest() {

            }
        }));
    }

    private void bindDetail(View headerView) {
        ((TextView) headerView.findViewById(R.id.tv_title)).setText(detail.getTitle());
        ((TextView) headerView.findViewById(R.id.tv_name)).setText(detail.getAuthor());
        ((TextView) headerView.findViewById(R.id.tv_time)).setText(detail.getAddtime());
        ((TextView) headerView.findViewById(R.id.tv_content)).setText(detail.getDesc());
        LinearLayout picsLL = (LinearLayout) headerView.findViewById(R.id.ll_pics);
        // Cleared because the header is bound again after every reload, and each pass appends new
        // ImageViews.
        picsLL.removeAllViews();
        for (String pic : detail.getPics()) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            picsLL.addView(imageView);
            // An image that fails to load shows faxian_missimg.
            Picasso.with(this).load(pic).error(R.drawable.faxian_missimg).into(imageView);
        }
        TextView likeTV = (TextView) headerView.findViewById(R.id.tv_like);
        likeTV.setText("赞" + detail.getThumbs_up_count());
        // The server marks liked and collected with "T"; any other value shows the unselected
        // icon.
        likeTV.setCompoundDrawablesWithIntrinsicBounds("T".equals(detail.getIs_thumbs_up()) ? R.drawable.icon_like_selected : R.drawable.icon_like, 0, 0, 0);
        TextView commentTV = (TextView) headerView.findViewById(R.id.tv_comment);
        commentTV.setText("评论" + detail.getComment_count());
        TextView collectTV = (TextView) headerView.findViewById(R.id.tv_collect);
        collectTV.setText("收藏" + detail.getCollect_count());
        collectTV.setCompoundDrawablesWithIntrinsicBounds("T".equals(detail.getIs_collect()) ? R.drawable.icon_collect : R.drawable.icon_collect_gray, 0, 0, 0);
        likeTV.setOnClickListener(this);
        commentTV.setOnClickListener(this);
        collectTV.setOnClickListener(this);
    }

    private Map<String, Object> idMap() {
        Map<String, Object> map = new HashMap<>();
        // The id is the RSA-encrypted decimal text of tid, for example the bytes of "42" for tid
        // 42.
        map.put("id", RSAEncrypt.encrypt(String.valueOf(tid).getBytes()));
        return map;
    }

    /**
     * 点赞、收藏、评论的结果：提示后重新加载帖子和评论
     */
    private void act(Call<AddCollectBean> call) {
        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                // A non-successful HTTP status produces no toast and no reload; only a delivered
                // reply does.
                if (response.isSuccessful()) {
                    if ("未授权".equals(response.body().getMessage())) {
                        LogoutUtils.logout(FindTabDetailActivity.this);
                        return;
                    }
                    showToast(response.body().getMessage());
                    // Both reloads refresh the counts: the header's numbers through loadDetail and
                    // the list through requestFirst.
                    loadDetail();
                    requestFirst();
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {
                showToast(t.getMessage());
            }
        });
    }

    private void comment() {
        final EditText editText = new EditText(this);
        editText.setHint("请输入");
        new AlertDialog.Builder(this).setTitle("我要评论").setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> map = idMap();
                        // The text is trimmed and then encrypted; an empty entry is still sent.
                        map.put("content", RSAEncrypt.encrypt(editText.getText().toString().trim().getBytes()));
                        act(apiService.addComment(map));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 评论，第一页替换列表
     */
    private void loadComments(int page) {
        // Page 1 replaces the list and shows full-screen progress; later pages append below the
        // more-view.
        boolean isFirstPage = page == 1;
        Map<String, Object> map = new HashMap<>();
        map.put("id", RSAEncrypt.encrypt(String.valueOf(tid).getBytes()));
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        beforeRequest(isFirstPage);
        // The converter takes the list from the nested data.data of the reply, and getMsg never
        // returns null because a missing message becomes "".
        apiService.getCommentList(map).enqueue(new RequestPageApiCallBack<CommentMoreBean>(isFirstPage, this, new PageVOConverter<CommentMoreBean>() {
            @Override
            public List converter(CommentMoreBean d) {
                return d.getData().getData();
            }

            @Override
            public String getMsg(CommentMoreBean d) {
                return d.getMessage() != null ? d.getMessage() : "";
            }
        }));
    }

    public void requestFirst() {
        page = 1;
        loadComments(page);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; the error footer's click undoes this step.
        page++;
        loadComments(page);
    }

    @Override
    public void beforeRequest(boolean isFirstPage) {
        if (isFirstPage) {
            // Later pages keep the list visible and rely on the adapter's more-view instead.
            recyclerView.showProgress();
        }
    }

    @Override
    public void onSuccess(CommentMoreBean bean, boolean isHasNextPage, boolean isFirstPage) {
        if (isFirstPage) {
            // Replaces the old comments, so a refresh after an action leaves none of the earlier
            // pages behind.
            adapter.addAllBeforeClear(bean.getData().getData());
            recyclerView.showRecycler();
        } else {
            adapter.addAll(bean.getData().getData());
        }
        if (!isHasNextPage) {
            // With no next page the more-view stops, so onLoadMore is not triggered again.
            adapter.stopMore();
        }
    }

    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        // The message picks the branch: 未授权 logs out, 暂无数据 on page 1 means the post has no
        // comments, and anything else is shown as an error.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(this);
        } else if (msg.equals("暂无数据") && isFirstPage) {
            // 没有评论：只显示帖子
            adapter.clear();
            // showRecycler keeps the header with the post visible above the empty list.
            recyclerView.showRecycler();
        } else {
            // The error view's text is set even for later pages, where only the footer appears.
            errorTextView.setText(msg);
            if (isFirstPage) {
                recyclerView.showError(msg);
            } else {
                // pauseMore shows the error footer, whose click steps page back and resumes
                // loading.
                adapter.pauseMore();
            }
        }
    }

    @Override
    public void afterRequest() {

    }
}
