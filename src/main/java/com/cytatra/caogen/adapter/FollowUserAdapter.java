/*
 * Shows followed users in a RecyclerArrayAdapter and lets a row cancel a follow through the
 * server. The adapter builds one ApiService from XCRRestProvider, and all rows share it. Each
 * ViewHolder binds the avatar, nickname and signature and wires two click handlers. Tapping the
 * already-followed label opens a confirmation dialog through alert; its confirm button sends the
 * cancleFollow request with the user id RSA-encrypted and, on success, swaps the label for the
 * follow button. Replies arrive through Retrofit callbacks, which update the row's views directly.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.FollowUserBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.utils.CircleTransform;
import com.cytatra.caogen.utils.MyDialog;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowUserAdapter extends RecyclerArrayAdapter<FollowUserBean.DataBean> {
    ApiService apiService;
    int dialogStyle;
    RefreshListener mListener;

    public FollowUserAdapter(Context context) {
        super(context);
        // The service is built here once, so rows do not each create their own Retrofit proxy.
        apiService = XCRRestProvider.getInstance().create(ApiService.class);
        dialogStyle = -1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Callback type that a host registers through setOnRefreshClickListener.
     */
    public interface RefreshListener {
        public void onRefreshClick();
    }

    /**
     * Holds the row views of frag_item_follow_people, looked up once per inflated row.
     */
    public class ViewHolder extends BaseViewHolder<FollowUserBean.DataBean> {

        private ImageView headerIV;
        private TextView nameTV;
        private TextView nickTV;
        private TextView alreadyFollow;
        private TextView follow;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.frag_item_follow_people);
            headerIV = $(R.id.iv_header);
            nameTV = $(R.id.tv_name);
            nickTV = $(R.id.tv_nick);
            alreadyFollow = $(R.id.tv_not_follow);
            follow = $(R.id.tv_follow);
        }

        @Override
        public void setData(FollowUserBean.DataBean data) {
            super.setData(data);
            // Every listed user is followed: the already-followed label on, the follow button off.
            alreadyFollow.setVisibility(View.VISIBLE);
            follow.setVisibility(View.GONE);
            // Avatars are cropped to a circle by CircleTransform. With no avatar URL the default
            // picture is loaded instead, which also replaces a reused row's old avatar.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                Picasso.with(getContext()).load(data.getAvatar()).transform(new CircleTransform()).into(headerIV);
            } else {
                Picasso.with(getContext()).load(R.drawable.icon_pic_default).into(headerIV);
            }
            nameTV.setText(data.getUsernick());
            nickTV.setText(data.getAutograph());
            // The id is copied to a final local so the anonymous click handlers can capture it;
            // each bind installs new handlers carrying the current item's id.
            final int userId = data.getUser_id();
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    // The id is turned into a decimal string, its bytes are RSA-encrypted, and the
                    // result is sent as follow_id.
                    map.put("follow_id", RSAEncrypt.encrypt(String.valueOf(userId).getBytes()));
                    Call<AddCollectBean> call = apiService.cancleFollow(map);
                    call.enqueue(new Callback<AddCollectBean>() {
                        @Override
                        public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                            // Only a 2xx reply changes the row and shows the body's message as a
                            // toast. Any other reply leaves the row unchanged and shows nothing.
                            if (response.isSuccessful()) {
                                AddCollectBean data = response.body();
                                follow.setVisibility(View.GONE);
                                alreadyFollow.setVisibility(View.VISIBLE);
                                Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AddCollectBean> call, Throwable t) {
                            // Network or parsing failures show the exception's message.
                            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            alreadyFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's own views are passed so that the dialog's reply can switch them.
                    alert(userId, follow, alreadyFollow);
                }
            });
        }
    }

    /**
     * Shows a confirmation dialog built from dialog_alert and, when it is confirmed, asks the
     * server to cancel the follow of userId. The views it toggles belong to the row that opened
     * the dialog.
     */
    private void alert(int userId, TextView follow, TextView alreadyFollow) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert, null);
        Button canncleBtn = (Button) view.findViewById(R.id.dialog_cancleBtn);
        Button submitBtn = (Button) view.findViewById(R.id.dialog_submitBtn);
        TextView contentTV = (TextView) view.findViewById(R.id.dialog_contentTV);
        contentTV.setText("取消关注");
        final MyDialog builder = new MyDialog(getContext(), 0, 0, view, R.style.dialog);
        builder.show();
        canncleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent, so a reply arriving later only
                // updates the row's views.
                builder.dismiss();
                Map<String, Object> map = new HashMap<>();
                map.put("follow_id", RSAEncrypt.encrypt(String.valueOf(userId).getBytes()));
                Call<AddCollectBean> call = apiService.cancleFollow(map);
                call.enqueue(new Callback<AddCollectBean>() {
                    @Override
                    public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                        // On a 2xx reply the row switches to the follow button; any other reply
                        // leaves the label shown.
                        if (response.isSuccessful()) {
                            follow.setVisibility(View.VISIBLE);
                            alreadyFollow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<AddCollectBean> call, Throwable t) {
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    public void setOnRefreshClickListener(RefreshListener Listener) {
        this.mListener = Listener;
    }
}
