package com.cytatra.caogen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.bean.CollectListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

public class CollectListAdapter extends RecyclerArrayAdapter<CollectListBean.DataBeanX.DataBean> {

    public CollectListAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Binds one collected item into item_frag_tab_find_pics. Only imageIV1 is looked up from the
     * layout; imageIV2 and imageIV3 are never assigned here.
     */
    public class ViewHolder extends BaseViewHolder<CollectListBean.DataBeanX.DataBean> {

        public ImageView imageIV1;
        public ImageView imageIV2;
        public ImageView imageIV3;
        private TextView contentTV;
        private TextView nameTV;
        private TextView timeTV;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_frag_tab_find_pics);
            imageIV1 = $(R.id.iv_one_first);
            contentTV = $(R.id.tv_content);
            nameTV = $(R.id.tv_name);
            timeTV = $(R.id.tv_time);
        }

        @Override
        public void setData(CollectListBean.DataBeanX.DataBean data) {
            // Every field is written on each bind (empty author and time as blank), so a reused
            // row keeps nothing of the item it showed before.
            super.setData(data);
            // 图片
            if (data.getPics().size() > 0 && !TextUtils.isEmpty(data.getPics().get(0))) {
                // Only the first picture is shown. It is loaded only when the list is non-empty
                // and its first URL is non-empty; otherwise the missing-picture drawable is shown.
                Picasso
                        .with(getContext())
                        .load(data.getPics().get(0))// 添加加载路径
                        .into(imageIV1);
            } else {
                Picasso.with(getContext()).load(R.drawable.faxian_missimg).into(imageIV1);
            }
            // 内容
            contentTV.setText(data.getDesc());
            // 作者
            if (!TextUtils.isEmpty(data.getAuthor())) nameTV.setText(data.getAuthor()); else nameTV.setText("");
            // 时间
            if (!TextUtils.isEmpty(data.getAddtime())) timeTV.setText(data.getAddtime()); else timeTV.setText("");
        }
    }
}
