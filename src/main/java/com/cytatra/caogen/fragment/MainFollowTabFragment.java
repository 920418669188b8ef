/*
 * Builds the follow tab: a paged list of followed posts in an EasyRecyclerView whose header shows
 * recent discoveries and suggested people, or, when there are no discoveries, a ScrollView that
 * lists only the suggested people. loadDatas() fetches both header lists into topListDatas and
 * horListDatas, then either starts the paged request at page 1 or fills listView2 through
 * List2Adapter. Paged results come back through RequestPageApiCallBack into onSuccess and
 * onFailure, where page 1 replaces the adapter's items and rebuilds the header, while later pages
 * append. Like, collect, comment and dismiss actions send RSA-encrypted values and then reload
 * everything through loadDatas(); follow and unfollow only toggle two views. The shared fields
 * isLoad and isUnfollow carry state from the tap that starts a request to code that runs later.
 */
package com.cytatra.caogen.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.FindTabDetailActivity;
import com.cytatra.caogen.activity.MallGoodsListActivity;
import com.cytatra.caogen.adapter.MainFragmentFollowMoreAdapter;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseFragment;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.MainFragmentFollowBean;
import com.cytatra.caogen.bean.MainFragmentFollowMoreBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestPageView;
import com.cytatra.caogen.http.view.PageVOConverter;
import com.cytatra.caogen.http.view.RequestPageApiCallBack;
import com.cytatra.caogen.utils.CircleTransform;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own load-more listener, pull-to-refresh listener and page view, so the adapter
 * footer, the swipe gesture and RequestPageApiCallBack all call back into this fragment's methods.
 */
public class MainFollowTabFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IRequestPageView<MainFragmentFollowMoreBean> {
    EasyRecyclerView recyclerView;
    TextView searchText;
    LinearLayout noListLL;
    ListView listView2;
    LinearLayout lookMoreLL;
    ScrollView scrollLL;
    //上部的 关注最新发现信息
    List<MainFragmentFollowBean.DataBean.DiscoveriesBean> topListDatas = new ArrayList<>();
    //中间的 关注有趣的人的信息
    List<MainFragmentFollowBean.DataBean.InterestsBean> horListDatas = new ArrayList<>();
    WindowManager wm;
    private static int width; int m=0;
    private MainFragmentFollowMoreAdapter adapter;
    /**
     * itemView holds the header currently added to the adapter, so the next first-page success can
     * remove it before it adds a new one; errorTextView is the message label inside the recycler's
     * error view.
     */
    private TextView errorTextView; RecyclerArrayAdapter.ItemView itemView;
    /**
     * isUnfollow is one shared field, read only when a cancleFollow response arrives. Which pair of
     * views gets toggled depends on the last button tapped, not on the request that returned.
     */
    private int page = 1; ApiService apiService; boolean isUnfollow = false;//点击 上侧关注或取消关注执行

    public MainFollowTabFragment() {
        // Built here, before any view exists, because both loadDatas methods and every click
        // handler send their requests through this one service.
        apiService = XCRRestProvider.getInstance().create(ApiService.class);
    }

    /**
     * Starts true. Refresh-click and the collect, like and comment responses set it to false, and
     * nothing in this class sets it back, so from then on loadDatas(int) skips beforeRequest and
     * the first-page progress view.
     */
    boolean isLoad=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_follow, null);
        AutoUtils.autoSize(view);
        wm = this.getActivity().getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // initView must run before loadDatas(), because the response handlers use recyclerView,
        // scrollLL, listView2 and adapter, which initView assigns.
        initView(view);
        loadDatas();//第一次 关注 人信息
        return view;
    }

    /**
     * Adds one inflated row per entry in horListDatas to the given layout, in list order. Nothing
     * is removed first, so each call on the same layout appends another full set; it is called on
     * a freshly inflated header each time.
     */
    public void loadHorView(final LinearLayout horizontal) {
        for (int i = 0; i < horListDatas.size(); i++) {
            final MainFragmentFollowBean.DataBean.InterestsBean data = horListDatas.get(i);
            View inflate = View.inflate(getContext(), R.layout.item_mian_follow_hor, null);
            ImageView imgIV = (ImageView) inflate.findViewById(R.id.itemMainFollowHor_imgIV);
            TextView nameTV = (TextView) inflate.findViewById(R.id.itemMainFollowHor_nameTV);
            TextView nickTV = (TextView) inflate.findViewById(R.id.itemMainFollowHor_nickTV);
            ImageView delIV = (ImageView) inflate.findViewById(R.id.itemMainFollowHor_delIV);
            final Button followBtn = (Button) inflate.findViewById(R.id.itemMainFollowHor_followBtn);
            final Button allFollowBtn = (Button) inflate.findViewById(R.id.itemMainFollowHor_allFollowBtn);

            //给中间关注的 关注人信息 赋值
            if (!TextUtils.isEmpty(data.getAvatar())) {
                Picasso.with(getContext()).load(data.getAvatar()).transform(new CircleTransform()).into(imgIV);
            } else {
                Picasso.with(getContext()).load(R.drawable.bg_zhanwei).transform(new CircleTransform()).into(imgIV);
            }
            nameTV.setText(data.getUsernick());
            nickTV.setText(data.getAutograph());
            // Copied into a final local so the click listeners below send the id of this row, not
            // of the row the loop reaches last.
            final int userId = data.getUser_id();
            horizontal.addView(inflate);
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A follow tap: cancleFollow will read false and hide followBtn and show
                    // allFollowBtn once the response arrives.
                    isUnfollow = false;
                    cancleFollow(userId, followBtn, allFollowBtn);
                }
            });
            allFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
                            .title("提示")
                            .theme(Theme.LIGHT)
                            .content(
                                    "是否取消关注")
                            .positiveColorRes(R.color.colorPrimary)
                            .negativeColorRes(R.color.text_black_3)
                            .positiveText("确认")
                            .negativeText("取消")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // Set before the request because cancleFollow reads the field
                                    // only when the response comes back, and then shows followBtn
                                    // again and hides allFollowBtn.
                                    isUnfollow = true;
                                    cancleFollow(userId, followBtn, allFollowBtn);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            });
            delIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses this person from the suggestions; the server call uses the user
                    // id, not the row position.
                    notLike(data.getUser_id());
                }
            });
        }
    }

    //取消喜欢
    private void notLike(int id) {
        // notLike sends the RSA-encrypted user id to delFollowList. On an HTTP success it shows
        // the server's message and reloads both header lists and the paged list through
        // loadDatas(); a network failure is dropped without a message.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", RSAEncrypt.encrypt(String.valueOf(id).getBytes()));//加密
        Call<AddCollectBean> call = apiService.delFollowList(map);
        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()) {
                    AddCollectBean bean = response.body();
                    Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    loadDatas();
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {
            }
        });
    }

    //加载第一次 关注的 人
    private void loadDatas() {
        // Fetches the header data: interests (suggested people) and discoveries (recent posts).
        // Only a response whose status is "success" changes any list; an HTTP error does nothing,
        // and a network failure shows its message in a toast.
        Call<MainFragmentFollowBean> call = apiService.getMainFollowList();
        call.enqueue(new Callback<MainFragmentFollowBean>() {
            @Override
            public void onResponse(Call<MainFragmentFollowBean> call, Response<MainFragmentFollowBean> response) {
                if (response.isSuccessful()) {
                    final MainFragmentFollowBean followBean = response.body();
                    if (followBean.getStatus().equals("success")) {
                        // Replaces the list outright, so the header built later and List2Adapter
                        // both read the new list.
                        horListDatas = followBean.getData().getInterests();

                        // Discoveries decide the layout: with at least one, the recycler with its
                        // header is used; with none or null, topListDatas keeps its old contents
                        // and the ScrollView with only the people list is shown.
                        if (followBean.getData().getDiscoveries() != null && followBean.getData().getDiscoveries().size() > 0) {
                            topListDatas = followBean.getData().getDiscoveries();
                            // Starts again at page 1, so onSuccess rebuilds the header with the
                            // refreshed data.
                            requestFirst(); //第一次执行 关注上边 最新发现帖子信息
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            scrollLL.setVisibility(View.VISIBLE);
                            final List2Adapter adapter2 = new List2Adapter();
                            listView2.setAdapter(adapter2);//当 关注上侧没有信息时  就显示 底侧的头信息
                            // The ListView sits inside a ScrollView, so it is given the summed
                            // height of all its rows to show every row instead of a single
                            // scrolling row.
                            setListViewHeightBasedOnChildren(listView2, adapter2);
                            adapter2.notifyDataSetChanged();
                        }
                    } else {
                        //进行未授权制定判断
                        if (!TextUtils.isEmpty(followBean.getMessage())) {
                            // A non-success status whose message is "未授权" logs the user out; any
                            // other message is ignored.
                            if (followBean.getMessage().equals("未授权")) {
                                LogoutUtils.logout(getActivity());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MainFragmentFollowBean> call, Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //初始化
    protected void initView(View view) {
        // Finds the search bar, the empty-state views and the recycler, then wires the recycler;
        // this must finish before any request handler touches these fields.
        super.initView();
        searchText = (TextView) view.findViewById(R.id.info_et_search);
        noListLL = (LinearLayout) view.findViewById(R.id.mainFragmentFollow_noListLL);
        listView2 = (ListView) view.findViewById(R.id.mainFragmentFollow_listView2);
        lookMoreLL = (LinearLayout) view.findViewById(R.id.mainFragmentFollow_lookMoreLL);
        scrollLL = (ScrollView) view.findViewById(R.id.mainFragmentFollow_scrollLL);
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search bar only opens the goods list screen with the extra type
                // "quanqiugou"; no search is run here.
                startActivity(new Intent(getActivity(), MallGoodsListActivity.class).putExtra("type", "quanqiugou"));
            }
        });
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        handEasyRecyclerView();
    }

    /**
     * Sets up the recycler: its adapter, the full-screen error and empty views, the load-more and
     * no-more footers, and the listeners that lead into requestFirst, requestNext, loadDatas() and
     * the detail screen.
     */
    private void handEasyRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new MainFragmentFollowMoreAdapter(getActivity()));
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.errText);
        // errorView is the recycler's; onFailure sets its message. The adapter's error footer has
        // a view of its own.
        recyclerView.setErrorView(errorView);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        recyclerView.setEmptyView(emptyView);
        // Registers this fragment as the load-more listener, so each time the view_more footer is
        // reached onLoadMore runs requestNext.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setErrorViewClickListener(new EasyRecyclerView.OnErrorViewClickListener() {
            @Override
            public void onClick() {
                // Tapping the full-screen error view retries from page 1 only; the header lists
                // are not fetched again.
                requestFirst();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is passed to adapter.getItem as given; the detail screen receives the
                // post id as "tid" along with its title.
                MainFragmentFollowMoreBean.DataBeanX.DataBean data = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), FindTabDetailActivity.class);
                intent.putExtra("tid", data.getId());
                intent.putExtra("title", data.getTitle());
                startActivity(intent);
            }
        });
        adapter.setError(LayoutInflater.from(getActivity()).inflate(R.layout.view_error, null))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A load-more error steps back to the failed page and resumes loading it.
                        page--;
                        adapter.resumeMore();
                    }
                });
        // Pull-to-refresh goes to onRefresh, which reloads the paged list from page 1.
        recyclerView.setRefreshListener(this);
        adapter.setOnRefreshClickListener(new MainFragmentFollowMoreAdapter.RefreshListener() {
            @Override
            public void onRefreshClick() {
                // This refresh reloads everything through loadDatas() without the progress view,
                // because isLoad is now false.
                isLoad=false;
                loadDatas(); //第一次执行 关注上边 最新发现帖子信息
            }
        });
    }

    //关注 最新话题帖子信息 帖子跟新点赞评论收藏加载
    public void loadDatas(int page) {
        // Requests one page of followed posts. Page 1 counts as the first page, so the callback
        // replaces the list and header, while any other page appends.
        boolean isFirstPage;
        if (page == 1) {
            isFirstPage = true;
        } else {
            isFirstPage = false;
        }
        Map<String, Object> map = new HashMap<>();
        // The page number is sent as RSA-encrypted text, e.g. page 3 is encrypted from the bytes
        // of "3".
        map.put("page", RSAEncrypt.encrypt(String.valueOf(page).getBytes()));
        Call<MainFragmentFollowMoreBean> call = apiService.getMainFollowMoreList(map);
        // Only when isLoad is true does a first-page request show the progress view; later pages
        // never show it either way.
        if(isLoad){
            beforeRequest(isFirstPage);
        }
        // RequestPageApiCallBack gets this fragment as the view, so its results arrive in
        // onSuccess and onFailure below, together with the isFirstPage flag fixed here.
        call.enqueue(new RequestPageApiCallBack<>(
                isFirstPage,
                this,
                new PageVOConverter<MainFragmentFollowMoreBean>() {
                    @Override
                    public List converter(MainFragmentFollowMoreBean d) {
                        // Returns the inner list of posts that the callback treats as the page's
                        // items.
                        return d.getData().getData();
                    }

                    @Override
                    public String getMsg(MainFragmentFollowMoreBean d) {
                        // A null message becomes "", so onFailure can compare msg with "未授权"
                        // without a null message.
                        return d.getMessage() == null ? "" : d.getMessage();
                    }
                }
        ));
    }

    public void requestFirst() {
        // Resets the page counter first, so the next load-more after this asks for page 2.
        page = 1;
        loadDatas(page);
    }

    public void requestNext() {
        // Advanced before the request. A failed load-more is stepped back by the error footer's
        // tap before resumeMore asks again.
        page++;
        loadDatas(page);
    }

    @Override
    public void onRefresh() {
        // Reloads only the paged list; topListDatas and horListDatas keep their contents, and the
        // rebuilt header shows them.
        requestFirst();
    }

    @Override
    public void onLoadMore() {
        requestNext();
    }


    @Override
    public void beforeRequest(boolean isFirstPage) {
        // Only page 1 replaces the whole recycler with the progress view; later pages rely on the
        // load-more footer.
        if (isFirstPage) {
            recyclerView.showProgress();
        }
    }

    @Override
    public void afterRequest() {

    }

    @Override
    public void onSuccess(MainFragmentFollowMoreBean listVO, boolean isHasNextPage, boolean isFirstPage) {
        // A null item list counts as a failure with the fixed message "获取信息错误", handled like any
        // other failure.
        if (listVO.getData().getData() != null) {
            if (isFirstPage) {
                // Page 1 replaces all items; the header built for the previous page 1 is then
                // removed, so only one header is present.
                adapter.addAllBeforeClear(listVO.getData().getData());
                adapter.removeHeader(itemView);
                // The header content is set only in onCreateView, from topListDatas and
                // horListDatas as they are at that moment; onBindView does nothing.
                itemView = new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        View view = View.inflate(getContext(), R.layout.header_main_fragment_follow, null);
                        ListView listView = (ListView) view.findViewById(R.id.mainFragmentFollow_listview);
                        final LinearLayout horizontal = (LinearLayout) view.findViewById(R.id.mainFragmentFollow_listView);
                        final ListAdapter listAdapter = new ListAdapter();
                        listView.setAdapter(listAdapter);//显示下部的 关注人说说内容
                        // The discoveries ListView sits inside the recycler's header, so its
                        // height is fixed to the sum of its rows to show all of them.
                        setListViewHeightBasedOnChildren(listView, listAdapter);
                        listAdapter.notifyDataSetChanged();
                        // Fills the horizontal layout with the suggested-people rows.
                        loadHorView(horizontal);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes topListDatas directly, which matches
                                // ListAdapter's rows because that adapter reads the same list.
                                MainFragmentFollowBean.DataBean.DiscoveriesBean data = topListDatas.get(position);
                                Intent intent = new Intent(getActivity(), FindTabDetailActivity.class);
                                intent.putExtra("tid", data.getId());
                                intent.putExtra("title", data.getTitle());
                                startActivity(intent);
                            }
                        });
                        return view;
                    }

                    @Override
                    public void onBindView(View headerView) {

                    }
                };
                // Switches back from the ScrollView layout, which loadDatas() shows when there are
                // no discoveries.
                recyclerView.setVisibility(View.VISIBLE);
                scrollLL.setVisibility(View.GONE);
                adapter.addHeader(itemView);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addAll(listVO.getData().getData());
            }
            // When the callback reports no next page, the no-more footer replaces the load-more
            // footer, so onLoadMore stops firing.
            if (!isHasNextPage) adapter.stopMore();
            if (isFirstPage) recyclerView.showRecycler();
        } else {
            // Routes to onFailure with the same isFirstPage flag, so a bad page 1 shows the full
            // error view and a bad later page pauses load-more.
            onFailure("获取信息错误", isFirstPage);
        }
    }

    @Override
    public void onFailure(String msg, boolean isFirstPage) {
        // "未授权" logs the user out and skips the error views entirely.
        if (msg.equals("未授权")) {
            LogoutUtils.logout(getActivity());
        } else {
            // The label is set for any failed page, but the full error view appears only for page
            // 1; a later page pauses load-more and shows the adapter's error footer, whose tap
            // lowers page and retries.
            errorTextView.setText(msg);
            if (isFirstPage) recyclerView.showError(msg);
            else adapter.pauseMore();
        }
    }

    //最上测发现帖子信息 listView 的适配器
    public class ListAdapter extends BaseAdapter {

        /**
         * ListAdapter reads topListDatas directly, so its row count and rows follow whatever list
         * that field holds at call time.
         */
        @Override
        public int getCount() {
            return topListDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return topListDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // setListViewHeightBasedOnChildren also calls this once per row to measure it, so
            // click listeners and image loads run for those measuring views as well.
            ViewHolder holder = null;
            // 每次都重新创建条目视图
            if (holder == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_main_follow_list, null);
                AutoUtils.auto(convertView);
                holder.titleTV = (TextView) convertView.findViewById(R.id.itemMainFollow_titleTV);
                holder.timeTV = (TextView) convertView.findViewById(R.id.itemMainFollow_timeTV);
                holder.imgIV1 = (ImageView) convertView.findViewById(R.id.itemMainFollow_imgIV1);
                holder.descTV = (TextView) convertView.findViewById(R.id.itemMainFollow_descTV);
                holder.goodTV = (TextView) convertView.findViewById(R.id.itemMainFollow_goodTV);
                holder.goodLL = (LinearLayout) convertView.findViewById(R.id.itemMainFollow_goodLL);
                holder.goodIV = (ImageView) convertView.findViewById(R.id.itemMainFollow_goodIV);
                holder.commentTV = (TextView) convertView.findViewById(R.id.itemMainFollow_commentTV);
                holder.commentLL = (LinearLayout) convertView.findViewById(R.id.itemMainFollow_commentLL);
                holder.commentIV = (ImageView) convertView.findViewById(R.id.itemMainFollow_commentIV);
                holder.collectTV = (TextView) convertView.findViewById(R.id.itemMainFollow_collectTV);
                holder.collectLL = (LinearLayout) convertView.findViewById(R.id.itemMainFollow_collectLL);
                holder.collectIV = (ImageView) convertView.findViewById(R.id.itemMainFollow_collectIV);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //给 发现信息赋值
            MainFragmentFollowBean.DataBean.DiscoveriesBean data = topListDatas.get(position);
            // Text fields are set only when non-empty; otherwise the text from the inflated layout
            // stays.
            if (!TextUtils.isEmpty(data.getAuthor())) {
                holder.titleTV.setText(data.getAuthor());
            }
            if (!TextUtils.isEmpty(data.getAddtime())) {
                holder.timeTV.setText(data.getAddtime());
            }
            // Only the first picture is shown. An empty first URL shows the missing-image
            // drawable; a null or empty list leaves the ImageView untouched.
            if (data.getPics() != null && data.getPics().size() > 0) {
                if (!TextUtils.isEmpty(data.getPics().get(0))) {
                    Picasso.with(getContext()).load(data.getPics().get(0)).into(holder.imgIV1);
                } else {
                    Picasso.with(getContext()).load(R.drawable.faxian_missimg).into(holder.imgIV1);
                }
            }
            if (!TextUtils.isEmpty(data.getDesc())) {
                holder.descTV.setText(data.getDesc());
            }
            holder.goodTV.setText("赞" + data.getThumbs_up_count());
            // Only "T" and "F" pick an icon; any other value keeps the layout's default icon. The
            // collect flag below follows the same rule.
            if (data.getIs_thumbs_up().equals("T")) {
                holder.goodIV.setImageResource(R.drawable.icon_like_selected);
            } else if (data.getIs_thumbs_up().equals("F")) {
                holder.goodIV.setImageResource(R.drawable.icon_like);
            }
            holder.commentTV.setText("评论" + data.getComment_count());
            if (data.getIs_collect().equals("T")) {
                holder.collectIV.setImageResource(R.drawable.icon_collect);
            } else if (data.getIs_collect().equals("F")) {
                holder.collectIV.setImageResource(R.drawable.icon_collect_gray);
            }
            holder.collectTV.setText("收藏" + data.getCollect_count());

            final int id = data.getId();
            // The holder is copied into a final local so the response callbacks below can update
            // this row's icons.
            final ViewHolder finalHolder = holder;
            //最底测的 收藏跟新网络请求
            holder.collectLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collect toggles on the server: the encrypted post id goes to addCollect, and
                    // the reply message says whether the post was added or removed.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id", RSAEncrypt.encrypt(String.valueOf(id).getBytes()));//加密id
                    Call<AddCollectBean> call = apiService.addCollect(map);
                    call.enqueue(new Callback<AddCollectBean>() {
                        @Override
                        public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                            if (response.isSuccessful()) {
                                AddCollectBean data = response.body();
                                // Set before the reload so loadDatas(int), reached through
                                // requestFirst, skips the progress view.
                                isLoad=false;
                                loadDatas();//加载下侧的 说说帖子以及刷新上侧的头部
                                // The icon is set from the message while the reload is still
                                // pending; a message other than the three checked still gets a
                                // toast but no icon change.
                                if (data.getMessage().equals("加入收藏成功")) {
                                    finalHolder.collectIV.setImageResource(R.drawable.icon_collect);
                                } else if (data.getMessage().equals("取消收藏成功")) {
                                    finalHolder.collectIV.setImageResource(R.drawable.icon_collect_gray);
                                } else if (data.getMessage().equals("未授权")) {
                                    LogoutUtils.logout(getActivity());
                                }
                                Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AddCollectBean> call, Throwable t) {
                            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            holder.goodLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like toggles the same way as collect, through addGood, with its own two
                    // success messages picking the icon.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id", RSAEncrypt.encrypt(String.valueOf(id).getBytes()));
                    Call<AddCollectBean> call = apiService.addGood(map);
                    call.enqueue(new Callback<AddCollectBean>() {
                        @Override
                        public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                            if (response.isSuccessful()) {
                                AddCollectBean data = response.body();
                                isLoad=false;
                                loadDatas();//加载下侧的 说说帖子以及刷新上侧的头部
                                // "点赞成功" selects the like icon and "取消点赞" clears it; the reload
                                // started above later redraws the row from fresh data.
                                if (data.getMessage().equals("点赞成功")) {
                                    finalHolder.goodIV.setImageResource(R.drawable.icon_like_selected);
                                } else if (data.getMessage().equals("取消点赞")) {
                                    finalHolder.goodIV.setImageResource(R.drawable.icon_like);
                                } else if (data.getMessage().equals("未授权")) {
                                    LogoutUtils.logout(getActivity());
                                }
                                Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AddCollectBean> call, Throwable t) {
                            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            holder.commentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds an input dialog in code; the comment is sent only from the positive
                    // button.
                    final EditText editText = new EditText(getContext());
                    editText.setHint("请输入");
                    editText.setPadding(20, 20, 20, 20);
                    editText.setTextSize(18);
                    editText.setTextColor(0xff666666);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("我要评论");
                    builder.setView(editText);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is closed first, but editText keeps its text, so it can
                            // still be read below.
                            dialog.cancel();
                            String in = editText.getText().toString();
                            Map<String, Object> map = new HashMap<String, Object>();
                            String strId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());//加密id
                            // The content is trimmed before encryption, so surrounding spaces are
                            // not sent; the post id is encrypted separately.
                            String comStr = RSAEncrypt.encrypt(in.trim().getBytes());//加密评论内容
                            map.put("id", strId);
                            map.put("content", comStr);
                            Call<AddCollectBean> call = apiService.addComment(map);
                            call.enqueue(new Callback<AddCollectBean>() {
                                @Override
                                public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                                    if (response.isSuccessful()) {
                                        AddCollectBean data = response.body();
                                        isLoad=false;
                                        loadDatas();//加载下侧的 说说帖子以及刷新上侧的头部
                                        if (data.getMessage().equals("未授权")) {
                                            LogoutUtils.logout(getActivity());
                                        }
                                        Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<AddCollectBean> call, Throwable t) {
                                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // The button colours are set after show(), when getButton returns the dialog's
                    // buttons.
                    Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btnPositive.setTextColor(0xff000000);
                    btnNegative.setTextColor(0xff000000);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView titleTV;
            TextView timeTV;
            ImageView imgIV1;
            TextView descTV;
            TextView goodTV;
            LinearLayout goodLL;
            ImageView goodIV;
            TextView commentTV;
            LinearLayout commentLL;
            ImageView commentIV;
            TextView collectTV;
            LinearLayout collectLL;
            ImageView collectIV;
        }
    }

    //上侧没有发现信息时显示的 关注人列表 适配器
    public class List2Adapter extends BaseAdapter {
        ApiService apiService=XCRRestProvider.getInstance().create(ApiService.class);
        @Override
        public int getCount() {
            // List2Adapter lists horListDatas for the layout without discoveries; the size and
            // rows come from that field as it is at call time.
            return horListDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return horListDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Like ListAdapter, each call inflates a new row, and setListViewHeightBasedOnChildren
            // also calls it once per row to measure.
            ViewHolder holder = null;
            // 每次都重新创建条目视图
            if (holder == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.frag_item_follow_people, null);
                holder.headerIV = (ImageView) convertView.findViewById(R.id.iv_header);
                holder.nameTV = (TextView) convertView.findViewById(R.id.tv_name);
                holder.nickTV = (TextView) convertView.findViewById(R.id.tv_nick);
                holder.follow = (TextView) convertView.findViewById(R.id.tv_follow);
                holder.alreadyFollow = (TextView) convertView.findViewById(R.id.tv_not_follow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MainFragmentFollowBean.DataBean.InterestsBean data = horListDatas.get(position);
            // The follow button is shown for every row; alreadyFollow keeps the visibility set by
            // the layout until a follow response toggles it.
            holder.follow.setVisibility(View.VISIBLE);
            // With an empty avatar no image is loaded, so the header image keeps the layout's
            // default.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                Picasso.with(getContext()).load(data.getAvatar()).transform(new CircleTransform()).into(holder.headerIV);
            }
            holder.nameTV.setText(data.getUsernick());
            holder.nickTV.setText(data.getAutograph());
            final int userId = data.getUser_id();
            final ViewHolder finalHolder = holder;
            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUnfollow = false;
                    // Same pairing as in loadHorView: follow first, then the following view, so
                    // cancleFollow's toggle hides follow and shows alreadyFollow.
                    cancleFollow(userId, finalHolder.follow, finalHolder.alreadyFollow);
                }
            });
            holder.alreadyFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
                            .title("提示")
                            .theme(Theme.LIGHT)
                            .content(
                                    "是否取消关注")
                            .positiveColorRes(R.color.colorPrimary)
                            .negativeColorRes(R.color.text_black_3)
                            .positiveText("确认")
                            .negativeText("取消")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // Set before the request because cancleFollow reads it only
                                    // when the response arrives.
                                    isUnfollow = true;
                                    cancleFollow(userId, finalHolder.follow, finalHolder.alreadyFollow);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            });
            return convertView;
        }
        public class ViewHolder {
            private ImageView headerIV;
            private TextView nameTV;
            private TextView nickTV;
            private TextView follow;
            private TextView alreadyFollow;
        }

    }
    //取消关注
    public void cancleFollow(final int userId, final TextView followView, final TextView followingView) {
        // Sends the RSA-encrypted user id as "follow_id" to cancleFollow for both follow and
        // unfollow taps. On an HTTP success it shows the server message and swaps which of the two
        // views is visible; an HTTP error changes nothing, and a network failure only shows a
        // toast.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("follow_id", RSAEncrypt.encrypt(String.valueOf(userId).getBytes()));
        Call<AddCollectBean> call = apiService.cancleFollow(map);
        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()) {
                    AddCollectBean data = response.body();
                    // The toast shows for any HTTP success, whatever the message says.
                    Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                    // false: a follow tap, so followView is hidden and followingView is shown.
                    // true does the reverse.
                    if (isUnfollow == false) {
                        //加入关注
                        followView.setVisibility(View.GONE);
                        followingView.setVisibility(View.VISIBLE);
                    } else {
                        //取消关注
                        followView.setVisibility(View.VISIBLE);
                        followingView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gives a ListView a fixed height equal to the sum of its rows' measured heights, so a list
     * inside a ScrollView or a recycler header shows every row. A null adapter returns before
     * anything changes; an empty adapter gives height 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter baseAdapter) {
        if (baseAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row comes from a fresh getView call with no recycled view, so every row is inflated
        // once more just to be measured.
        for (int i = 0; i < baseAdapter.getCount(); i++) { //baseAdapter.getCount()返回数据项的数目
            View listItem = baseAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec for both sides, so each row reports the
            // size it wants without the list's width as a limit.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows measuring 120, 120 and 200 pixels give a height of 440 pixels.
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

}
