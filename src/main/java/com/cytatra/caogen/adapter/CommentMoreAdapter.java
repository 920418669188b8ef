/*
 * Shows a comment thread as a list: each row binds one top-level comment and inflates its replies
 * as nested rows in an ExpandableLinearLayout. Tapping a reply control opens a bottom popup, built
 * by popWiw, whose text is posted through addreply. Tapping like posts the comment id and switches
 * the icon by the server's message. Every request field is encrypted with RSAEncrypt and sent
 * through the shared ApiService. After a like or a reply returns, the adapter calls the
 * RefreshListener set by setOnRefreshListener, so the owner must set it before any request
 * finishes.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.CommentMoreBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.utils.CircleTransform;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.widget.ActionSheetDialog;
import com.cytatra.caogen.widget.BaseSelectPopupWindow;
import com.cytatra.caogen.widget.ExpandableLinearLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over top-level comments; each DataBean carries its own list of replies.
 */
public class CommentMoreAdapter extends RecyclerArrayAdapter<CommentMoreBean.DataBeanX.DataBean> {

    PopupWindow popupWindow;
    /**
     * Reassigned to the replies of whichever row was bound last, so it holds no state across rows.
     */
    List<CommentMoreBean.DataBeanX.DataBean.RepliesBean> datas = new ArrayList<>();
    /**
     * Retrofit service built once per adapter from the shared provider; it serves both the like
     * and the reply requests.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    Context context;
    /**
     * Id given to the constructor and sent as "id" with every reply; it is separate from the
     * comment id sent as "comment_id".
     */
    private int wenId;
    /**
     * Called unconditionally in the like and reply callbacks, so it must be set before the user
     * can tap either.
     */
    RefreshListener mListener;

    public CommentMoreAdapter(Context context, int id) {
        super(context);
        this.context = context;
        wenId = id;
        popupWindow = new PopupWindow();

    }
    public void setOnRefreshListener(RefreshListener Listener) {
        mListener = Listener;
    }
    /**
     * The list has one row type, so viewType is ignored.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Binds one top-level comment, its nested replies and its reply and like controls.
     */
    public class ViewHolder extends BaseViewHolder<CommentMoreBean.DataBeanX.DataBean> {
        public ImageView picIV;
        public TextView nameTV;
        public TextView contentTV;
        private TextView timeTV;
        private TextView numTV;
        private ExpandableLinearLayout elTV;
        private TextView replyTV;
        private LinearLayout likeLL;
        private ImageView likeIV;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_comment_more);
            picIV = $(R.id.itemCommentMore_picIV);
            nameTV = $(R.id.itemCommentMore_nameTV);
            contentTV = $(R.id.itemCommentMore_contentTV);
            timeTV = $(R.id.itemCommentMore_timeTV);
            numTV = $(R.id.itemCommentMore_numTV);
            elTV = $(R.id.itemCommentMore_elTV);
            replyTV = $(R.id.itemCommentMore_replyTV);
            likeLL = $(R.id.itemCommentMore_likeLL);
            likeIV = $(R.id.itemCommentMore_likeIV);
        }

        @Override
        public void setData(CommentMoreBean.DataBeanX.DataBean data) {
            super.setData(data);
            // With no avatar, the recycled image view shows the default picture.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                Picasso.with(getContext()).load(data.getAvatar()).transform(new CircleTransform()).into(picIV);
            } else {
                Picasso.with(getContext()).load(R.drawable.icon_pic_default).into(picIV);
            }
            // Kept final so the anonymous click listeners below can capture this row's comment id
            // and text.
            final int id = data.getId();
            final String content = data.getContent();
            nameTV.setText(data.getNickname());
            contentTV.setText(data.getContent());
            timeTV.setText(data.getCreated_at());
            // Concatenating with "" turns the count into text; passing the int alone to setText
            // would be read as a string resource id.
            numTV.setText(data.getReply_count() + "");
            // Holders are recycled, so the reply rows of the last comment bound here must go
            // before this comment's replies are added.
            elTV.removeAllViews();
            datas = data.getReplies();
            for (int i = 0; i < datas.size(); i++) {
                // Captured per iteration so each nested reply button addresses its own author.
                final int fromId = datas.get(i).getFrom_uid();
                // Reply rows reuse the comment item layout, so ReplyViewHolder finds them by the
                // same view ids and each has its own reply and like views.
                View view = View.inflate(getContext(), R.layout.item_comment_more, null);
                TextView replyTV = view.findViewById(R.id.itemCommentMore_replyTV);
                LinearLayout likeLL = view.findViewById(R.id.itemCommentMore_likeLL);
                ReplyViewHolder replyHolder = new ReplyViewHolder(view, datas.get(i));
                replyHolder.refreshUI();
                elTV.addItem(view);
                // Replying to a nested reply keeps the parent comment id and passes the reply's
                // author as to_uid, so addreply adds the to_uid field.
                replyTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWiw(wenId, id, fromId);
                    }
                });
                likeLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
            // The comment's own reply button opens an action sheet titled with the comment text;
            // choosing reply passes to_uid 0, a first-level reply.
            replyTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ActionSheetDialog(getContext()).builder()
                            .setTitle(content)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("回复", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    popWiw(wenId, id, 0);
                                }
                            })
                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                }
                            }).show();
                }
            });
            // Like toggles on the server: the encrypted comment id is posted and the returned
            // message decides which icon to show.
            likeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点赞
                    Map<String, Object> map = new HashMap<>();
                    String StrId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
                    map.put("id", StrId);
                    Call<AddCollectBean> call = apiService.LikeComment(map);
                    call.enqueue(new Callback<AddCollectBean>() {
                        @Override
                        public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                            if (response.isSuccessful()) {
                                AddCollectBean data = response.body();
                                // Only these two exact messages change the icon; any other message
                                // leaves it as it was, though the refresh and toast still run.
                                if (data.getMessage().equals("点赞成功")) {
                                    likeIV.setImageResource(R.drawable.icon_like_selected);
                                } else if (data.getMessage().equals("取消点赞")) {
                                    likeIV.setImageResource(R.drawable.icon_like);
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
        }
    }

    /**
     * Plain helper, not a RecyclerView holder: it fills one freshly inflated reply view once and
     * is not reused.
     */
    class ReplyViewHolder {
        public ImageView picIV;
        public TextView nameTV;
        public TextView contentTV;
        private TextView timeTV;
        private TextView numTV;
        CommentMoreBean.DataBeanX.DataBean.RepliesBean data;

        public ReplyViewHolder(View itemView, CommentMoreBean.DataBeanX.DataBean.RepliesBean data) {
            this.data = data;
            picIV = itemView.findViewById(R.id.itemCommentMore_picIV);
            nameTV = itemView.findViewById(R.id.itemCommentMore_nameTV);
            contentTV = itemView.findViewById(R.id.itemCommentMore_contentTV);
            timeTV = itemView.findViewById(R.id.itemCommentMore_timeTV);
            numTV = itemView.findViewById(R.id.itemCommentMore_numTV);
        }

        /**
         * Avatar and nickname are set only when non-empty, so an empty value keeps the layout's
         * default; the count shown is the reply's thumbs-up count.
         */
        private void refreshUI() {
            if (!TextUtils.isEmpty(data.getFrom_avatar())) {
                Picasso.with(getContext()).load(data.getFrom_avatar()).transform(new CircleTransform()).into(picIV);
            }
            if (!TextUtils.isEmpty(data.getFrom_nickname())) {
                nameTV.setText(data.getFrom_nickname());
            }
            contentTV.setText(data.getContent());
            timeTV.setText(data.getCreated_at());
            numTV.setText(data.getThumbs_up_count() + "");
        }
    }

    /**
     * Holds the most recent reply popup; the send handlers dismiss through this field, so they
     * close whichever popup was built last.
     */
    private BaseSelectPopupWindow popWiw;

    //回复留言
    private void popWiw(int id, int comment_id, int to_uid) {
        //使用自定义的布局文件edit_data.xml来填充
        popWiw = new BaseSelectPopupWindow(getContext(),
                R.layout.edit_data);
        // Input-method-needed plus focusable lets the EditText in the popup take focus and receive
        // the keyboard.
        popWiw.setInputMethodMode(
                PopupWindow.INPUT_METHOD_NEEDED);
        popWiw.setFocusable(true);
        // Adjust-resize lets the window resize for the keyboard so the input row stays visible.
        popWiw.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWiw.setShowTitle(false);
        //弹出软键盘
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示软键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        final Button send = (Button) popWiw.getContentView().findViewById(R.id.btn_send);
        final EditText edt = (EditText) popWiw.getContentView().findViewById(R.id.edt_content);
        // A plain single-line text type with the Send action makes the keyboard show a Send key,
        // which reaches the editor action listener below.
        edt.setInputType(InputType.TYPE_CLASS_TEXT);
        edt.setImeOptions(EditorInfo.IME_ACTION_SEND);
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The button follows the raw text, so whitespace alone enables it, but the trimmed
                // checks on send still ignore such input.
                if (TextUtils.isEmpty(edt.getText())) {
                    send.setEnabled(false);
                } else {
                    send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The keyboard's Send key or Enter posts the reply like the button.
        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Send or Enter is reported as handled even when the text is blank, so the key
                // does nothing more; other actions return false for default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Blank input after trimming posts nothing and leaves the popup open.
                    if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                        String content = edt.getText().toString().trim();
                        addreply(content, id, comment_id, to_uid);
                        popWiw.dismiss();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Same check and post as the keyboard path, for taps on the send button.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                    String content = edt.getText().toString().trim();
                    addreply(content, id, comment_id, to_uid);
                    popWiw.dismiss();
                }
            }
        });
        // Shown pinned to the bottom centre of the window with no offset.
        popWiw.showAtLocation(edt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //留言
    public void addreply(String content, int id, int comment_id, int to_uid) {
        Map<String, Object> map = new HashMap<>();
        String StrId = RSAEncrypt.encrypt(String.valueOf(id).getBytes());
        String comStr = RSAEncrypt.encrypt(content.trim().getBytes());
        map.put("id", StrId);
        map.put("content", comStr);
        map.put("comment_id", RSAEncrypt.encrypt(String.valueOf(comment_id).getBytes()));
        if (to_uid != 0) {  //回复二级评论需要传回复人的userid，回复一级评论不用传
            map.put("to_uid", RSAEncrypt.encrypt(String.valueOf(to_uid).getBytes()));
        }
        Call<AddCollectBean> call = apiService.addComment(map);
        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()) {
                    AddCollectBean data = response.body();
                    Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs even when the HTTP status is not successful; on failure only the list is
                // redrawn and the listener is not called.
                mListener.onRefreshClick();
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Lets the owner reload the comment data after a like or a reply request returns.
     */
    public interface RefreshListener {
        public void onRefreshClick();

    }
}
