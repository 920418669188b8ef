/*
 * Shows follow-feed posts with author, time, first picture, description and like, comment and
 * collect counts in rows built by ViewHolder. Tapping like, collect or comment sends the post id,
 * encrypted with RSAEncrypt, through ApiService. On a successful response the row updates its icon
 * according to the server's message text, shows that message as a toast and calls RefreshListener
 * so the host can reload. setOnRefreshClickListener must be called before any of these responses
 * arrive, because the callbacks invoke mListener directly.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.MainFragmentFollowMoreBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.utils.RoundTransform;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragmentFollowMoreAdapter extends RecyclerArrayAdapter<MainFragmentFollowMoreBean.DataBeanX.DataBean> {
    /**
     * A single ApiService instance is created per adapter from the XCRRestProvider singleton and
     * shared by every row.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    /**
     * The host supplies this listener to reload the list after a like, collect or comment
     * succeeds.
     */
    RefreshListener mListener;

    public MainFragmentFollowMoreAdapter(Context context) {
        super(context);
    }

    public void setOnRefreshClickListener(RefreshListener Listener) {
        mListener = Listener;
    }


    @Override
    public BaseViewHolder<MainFragmentFollowMoreBean.DataBeanX.DataBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<MainFragmentFollowMoreBean.DataBeanX.DataBean> {
        TextView titleTV = $(R.id.itemMainFollow_titleTV),
                timeTV = $(R.id.itemMainFollow_timeTV),
                descTV = $(R.id.itemMainFollow_descTV),
                goodTV = $(R.id.itemMainFollow_goodTV),
                commentTV = $(R.id.itemMainFollow_commentTV),
                collectTV = $(R.id.itemMainFollow_collectTV);
        ImageView imgIV1 = $(R.id.itemMainFollow_imgIV1),
                goodIV = $(R.id.itemMainFollow_goodIV),
                commentIV = $(R.id.itemMainFollow_commentIV),
                collectIV = $(R.id.itemMainFollow_collectIV);
        LinearLayout goodLL = $(R.id.itemMainFollow_goodLL),
                commentLL = $(R.id.itemMainFollow_commentLL),
                collectLL = $(R.id.itemMainFollow_collectLL);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_main_follow_list);
        }

        @Override
        public void setData(MainFragmentFollowMoreBean.DataBeanX.DataBean data) {

            super.setData(data);
            // Author, time and description are written only when non-empty. Otherwise the TextView
            // keeps whatever text it already had.
            if (!TextUtils.isEmpty(data.getAuthor())) {
                titleTV.setText(data.getAuthor());
            }
            if (!TextUtils.isEmpty(data.getAddtime())) {
                timeTV.setText(data.getAddtime());
            }
            // Only the first picture is shown. An empty URL loads faxian_missimg, and an empty or
            // missing list leaves imgIV1 unchanged.
            if (data.getPics() != null && data.getPics().size() > 0) {
                if (!TextUtils.isEmpty(data.getPics().get(0))) {
                    Picasso.with(getContext()).load(data.getPics().get(0)).transform(new RoundTransform(20)).into(imgIV1);
                } else {
                    Picasso.with(getContext()).load(R.drawable.faxian_missimg).transform(new RoundTransform(20)).into(imgIV1);
                }
            }
            if (!TextUtils.isEmpty(data.getDesc())) {
                descTV.setText(data.getDesc());
            }
            // The count is appended to the label. For example, 12 likes gives "赞12", and the lines
            // below build "评论…" and "收藏…" the same way.
            goodTV.setText("赞" + data.getThumbs_up_count());
            // The server sends "T" or "F". Any other value leaves the like icon as it is.
            if (data.getIs_thumbs_up().equals("T")) {
                goodIV.setImageResource(R.drawable.icon_like_selected);
            } else if (data.getIs_thumbs_up().equals("F")) {
                goodIV.setImageResource(R.drawable.icon_like);
            }

            commentTV.setText("评论" + data.getComment_count());
            collectTV.setText("收藏" + data.getCollect_count());
            if (data.getIs_collect().equals("T")) {
                collectIV.setImageResource(R.drawable.icon_collect);
            } else if (data.getIs_collect().equals("F")) {
                collectIV.setImageResource(R.drawable.icon_collect_gray);
            }

            // The id is captured as final so the click listeners can send it later.
            final int id = data.getId();
            collectLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    // The id is sent as the bytes of its decimal string, so id 42 encrypts the
                    // bytes of "42".
                    String StrId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
                    map.put("id", StrId);
                    Call<AddCollectBean> call = apiService.addCollect(map);
                    // Retrofit on Android delivers enqueue callbacks on the main thread, so the
                    // views and toasts can be updated directly.
                    call.enqueue(new Callback<AddCollectBean>() {
                        @Override
                        public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                            // A non-successful HTTP response produces no toast, no icon change and
                            // no refresh.
                            if (response.isSuccessful()) {
                                AddCollectBean data = response.body();
                                // The icon is chosen by the exact message text. Any other message
                                // still triggers the toast and the refresh.
                                if (data.getMessage().equals("加入收藏成功")) {
                                    collectIV.setImageResource(R.drawable.icon_collect);
                                } else if (data.getMessage().equals("取消收藏成功")) {
                                    collectIV.setImageResource(R.drawable.icon_collect_gray);
                                }
                                mListener.onRefreshClick();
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
            goodLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    String StrId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
                    map.put("id", StrId);
                    Call<AddCollectBean> call = apiService.addGood(map);
                    call.enqueue(new Callback<AddCollectBean>() {
                        @Override
                        public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                            if (response.isSuccessful()) {
                                AddCollectBean data = response.body();
                                // The like icon switches between icon_like_selected and
                                // icon_like_gray depending on the message the server returns.
                                if (data.getMessage().equals("点赞成功")) {
                                    goodIV.setImageResource(R.drawable.icon_like_selected);
                                } else if (data.getMessage().equals("取消点赞")) {
                                    goodIV.setImageResource(R.drawable.icon_like_gray);
                                }
                                Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                                mListener.onRefreshClick();
                            }
                        }

                        @Override
                        public void onFailure(Call<AddCollectBean> call, Throwable t) {
                            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

            commentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new EditText and dialog are built on each tap, so no earlier input carries
                    // over.
                    final EditText editText = new EditText(getContext());
                    editText.setHint("请输入");
                    editText.setPadding(20, 20, 20, 20);
                    editText.setTextSize(18);
                    editText.setTextColor(0xff666666);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("我要评论");
                    builder.setView(editText);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is closed first, and the text is still read afterwards
                            // from the EditText captured by the listener.
                            dialog.cancel();
                            String in = editText.getText().toString();
                            Map<String, Object> map = new HashMap<>();
                            String StrId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
                            // The comment is trimmed before encryption and is sent without any
                            // length check.
                            String comStr = RSAEncrypt.encrypt(in.trim().getBytes());
                            map.put("id", StrId);
                            map.put("content", comStr);

                            Call<AddCollectBean> call = apiService.addComment(map);
                            call.enqueue(new Callback<AddCollectBean>() {
                                @Override
                                public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                                    if (response.isSuccessful()) {
                                        AddCollectBean data = response.body();
                                        Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                                        mListener.onRefreshClick();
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
                    // Button text colours are set after show(), because getButton only returns the
                    // dialog's buttons once the dialog has been created.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                }
            });
        }
    }

    /**
     * Implemented by the host so it can reload the feed after a like, collect or comment succeeds.
     */
    public interface RefreshListener {
        void onRefreshClick();
    }
}
