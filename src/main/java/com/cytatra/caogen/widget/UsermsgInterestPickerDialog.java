/*
 * Shows a dialog with a two-column grid of hobby options that the user toggles on and off, then
 * sends the chosen ones to the hosting activity. Chosen items are tracked in the builder's ids and
 * hobbys lists; the adapter reads them to draw check marks and writes them on each tap. Confirming
 * with nothing chosen only shows a toast. Otherwise the ids are joined, encrypted and passed,
 * along with the joined names, to UsermsgActivity.changeInfo. The builder must be created with a
 * UsermsgActivity, and createDialog must be called before the dialog is shown.
 */
package com.cytatra.caogen.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.activity.UsermsgActivity;
import com.cytatra.caogen.bean.HobbyInfoBean;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.utils.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class UsermsgInterestPickerDialog extends AlertDialog {
    public UsermsgInterestPickerDialog(@NonNull Context context) {
        super(context);
    }

    public UsermsgInterestPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UsermsgInterestPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder implements View.OnClickListener {

        private UsermsgInterestPickerDialog dialog;//声明一个alertdialog，有关键字private修饰
        private View layout;  //声明一个将要加载自定义的布局
        private Context ctx;
        private List<HobbyInfoBean.DataBean> datas;
        private UsermsgActivity activity;

        public Builder(Context context, List<HobbyInfoBean.DataBean> datas) {
            this.ctx = context;
            this.datas = datas;
            // The context is cast, so any context that is not a UsermsgActivity fails here with a
            // ClassCastException.
            activity = (UsermsgActivity) context;
            dialog = new UsermsgInterestPickerDialog(context);
            //加载自定义布局
            layout = View.inflate(context, R.layout.usermsg_dialog_choose, null);
            dialog.setView(layout);
        }


        public UsermsgInterestPickerDialog createDialog() {

            // The buttons are wired here rather than in the constructor, so they do nothing unless
            // createDialog has run.
            layout.findViewById(R.id.btn_ok).setOnClickListener(this);
            layout.findViewById(R.id.btn_cancel).setOnClickListener(this);

            RecyclerView rlv = layout.findViewById(R.id.rlv_interest);
            rlv.setLayoutManager(new GridLayoutManager(ctx, 2));
            rlv.setAdapter(new HabbyAdapter(R.layout.item_interest_person, datas));


            create();
            return dialog;
        }

        private void create() {
            dialog.setContentView(layout);  //将自定义的布局加载到dialog中
            // Cancelling, including a touch outside, closes the dialog without sending anything.
            dialog.setCancelable(true);  //设置是否可以取消
            dialog.setCanceledOnTouchOutside(true);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    // With nothing chosen the dialog stays open; senddata relies on this check
                    // because it trims a trailing comma that an empty selection would not have.
                    if (ids.size() == 0 || hobbys.size() == 0) {
                        ToastUtil.show(ctx,"请选择");
                    }else {
                        senddata();
                        dialog.dismiss();
                    }
                    break;
                case R.id.btn_cancel:
                    dialog.dismiss();
                    break;
            }
        }
        /**
         * Selected ids and names, added and removed together in the adapter so their sizes stay
         * equal.
         */
        public ArrayList<String> ids = new ArrayList<>();
        public ArrayList<String> hobbys = new ArrayList<>();

        String id = "";
        String hobby = "";

        /**
         * Joins both lists with commas and then drops the last comma: ids ["3","7"] build "3,7,"
         * and are sent as "3,7".
         */
        private void senddata() {
            for (int i = 0; i < ids.size(); i++) {
                id = id + ids.get(i)+",";
                hobby = hobby + hobbys.get(i)+",";
            }
            /**
             * 参数   hobbies
             */
            HttpParams params = new HttpParams();
            // Only the joined ids are encrypted, from their bytes in the platform default charset,
            // and sent under the hobbies key.
            params.put("hobbies", RSAEncrypt.encrypt(id.substring(0,id.length()-1).getBytes()));

            activity.changeInfo(params, "hobbies",hobby.substring(0,hobby.length()-1));


        }

        class HabbyAdapter extends BaseQuickAdapter<HobbyInfoBean.DataBean, BaseViewHolder> {

            public HabbyAdapter(int layoutResId, @Nullable List<HobbyInfoBean.DataBean> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, HobbyInfoBean.DataBean item) {
                helper.setText(R.id.tv_interest,item.name);
                // Check state is worked out from ids on every bind rather than stored per row.
                if (ids.contains(item.id)){
                    helper.setBackgroundRes(R.id.iv_check,R.drawable.btn_agree_select);
                }else {
                    helper.setBackgroundRes(R.id.iv_check,R.drawable.btn_agree);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ids.contains(item.id)){
                            ids.remove(item.id);
                            hobbys.remove(item.name);
                        }else {
                            ids.add(item.id);
                            hobbys.add(item.name);
                        }
                        // Rebinds every row so the tapped item's check image switches at once.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
