/*
 * Lists followed users in a plain ListView BaseAdapter backed by the list handed to the
 * constructor, and lets each row cancel a follow through the server. getView builds a row holder,
 * binds the avatar, nickname and signature, and wires two click handlers. The follow view sends
 * the cancleFollow request at once, while the already-followed label opens a MaterialDialog whose
 * confirm button sends the same request. Both requests carry the RSA-encrypted user id and, on a
 * 2xx reply, toggle which of the two views is shown.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.FollowUserBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.utils.CircleTransform;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowUserListAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor's argument, so the adapter reads the
     * caller's list directly and sees its later changes; a null list makes getCount throw.
     */
    private List<FollowUserBean.DataBean> listDatas = new ArrayList<>();
    private Context context;
    ApiService apiService;
    RefreshListener mListener;

    public FollowUserListAdapter(List<FollowUserBean.DataBean> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
        apiService = XCRRestProvider.getInstance().create(ApiService.class);
    }

    public void setOnRefreshListener(RefreshListener Listener) {
        this.mListener = Listener;
    }


    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return listDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Always inflates a fresh row; recycled views are not reused
        if (true) {
            holder = new ViewHolder();
            // Because the layout is inflated with a null parent, the root's layout parameters are
            // not taken from the list.
            view = LayoutInflater.from(context).inflate(R.layout.frag_item_follow_people, null);
            holder.headerIV = (ImageView) view.findViewById(R.id.iv_header);
            holder.nameTV = (TextView) view.findViewById(R.id.tv_name);
            holder.nickTV = (TextView) view.findViewById(R.id.tv_nick);
            holder.follow = (TextView) view.findViewById(R.id.tv_follow);
            holder.alreadyFollow = (TextView) view.findViewById(R.id.tv_not_follow);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final FollowUserBean.DataBean data = listDatas.get(i);
        // Each bind starts with the follow view shown; the already-followed label keeps the
        // visibility the freshly inflated layout gives it.
        holder.follow.setVisibility(View.VISIBLE);
        // With no avatar URL nothing is loaded, so the image view keeps the layout's picture.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            Picasso.with(context).load(data.getAvatar()).transform(new CircleTransform()).into(holder.headerIV);
        }
        holder.nameTV.setText(data.getUsernick());
        holder.nickTV.setText(data.getAutograph());
        final int userId = data.getUser_id();
        // The holder is copied to a final local so the Retrofit callbacks can still reach this
        // row's views after getView returns.
        final ViewHolder finalHolder = holder;
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                // The user id's decimal string is RSA-encrypted and sent as follow_id, just as in
                // the dialog path.
                map.put("follow_id", RSAEncrypt.encrypt(String.valueOf(userId).getBytes()));
                Call<AddCollectBean> call = apiService.cancleFollow(map);
                call.enqueue(new Callback<AddCollectBean>() {
                    @Override
                    public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                        // A 2xx reply hides the follow view, shows the label and toasts the
                        // server's message.
                        if (response.isSuccessful()) {
                            AddCollectBean data = response.body();
                            finalHolder.follow.setVisibility(View.GONE);
                            finalHolder.alreadyFollow.setVisibility(View.VISIBLE);
                            Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddCollectBean> call, Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        holder.alreadyFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the confirmation dialog, confirm sends the request and cancel only closes;
                // the dialog cannot be dismissed with back or by touching outside it.
                new MaterialDialog.Builder(context)
                        .title("提示")
                        .theme(Theme.LIGHT)
                        .content("是否取消关注")
                        .positiveColorRes(R.color.colorPrimary)
                        .negativeColorRes(R.color.text_black_3)
                        .positiveText("确认")
                        .negativeText("取消")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("follow_id", RSAEncrypt.encrypt(String.valueOf(userId).getBytes()));
                                Call<AddCollectBean> call = apiService.cancleFollow(map);
                                call.enqueue(new Callback<AddCollectBean>() {
                                    @Override
                                    public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                                        if (response.isSuccessful()) {
                                            // On success the row switches back to showing the
                                            // follow view.
                                            finalHolder.follow.setVisibility(View.VISIBLE);
                                            finalHolder.alreadyFollow.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AddCollectBean> call, Throwable t) {
                                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The dialog closes right after the request is queued, without
                                // waiting for the reply.
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        }).cancelable(false)
                        .canceledOnTouchOutside(false)
                        .show();
            }
        });
        return view;
    }

    /**
     * Plain holder for the five row views that getView looks up.
     */
    public class ViewHolder {
        private TextView nameTV;
        private ImageView headerIV;
        private TextView nickTV;
        private TextView alreadyFollow;
        private TextView follow;
    }

    /**
     * Callback type that a host registers through setOnRefreshListener.
     */
    public interface RefreshListener {
        public void onRefreshClick();
    }
}
