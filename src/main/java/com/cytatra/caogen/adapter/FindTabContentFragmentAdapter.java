/*
 * Binds feed items of type FindTabContentBean.DataBeanX.DataBean into RecyclerArrayAdapter rows
 * that show a text body, an author, a time and up to three pictures. Each row's holder owns three
 * picture groups, holding one, two and three image views. setData shows at most one group, chosen
 * by the picture count, and hands each URL to loadPic, which loads it with Picasso or falls back
 * to a placeholder. Text fields are reset on every bind because rows are reused.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.bean.FindTabContentBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

public class FindTabContentFragmentAdapter extends RecyclerArrayAdapter<FindTabContentBean.DataBeanX.DataBean> {

    public FindTabContentFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Looks up all views of item_frag_tab_find_pics once. The three LinearLayouts are alternative
     * picture layouts, and a bound row shows either none of them or exactly one.
     */
    public class ViewHolder extends BaseViewHolder<FindTabContentBean.DataBeanX.DataBean> {

        private LinearLayout oneLL;
        public ImageView imageOneIV1;
        private LinearLayout twoLL;
        private ImageView imageTwoIV1;
        private ImageView imageTwoIV2;
        private LinearLayout threeLL;
        private ImageView imageThreeIV1;
        private ImageView imageThreeIV2;
        private ImageView imageThreeIV3;
        private TextView contentTV;
        private TextView nameTV;
        private TextView timeTV;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_frag_tab_find_pics);

            oneLL = $(R.id.ll_pics_one);
            imageOneIV1 = $(R.id.iv_one_first);
            twoLL = $(R.id.ll_pics_two);
            imageTwoIV1 = $(R.id.iv_two_first);
            imageTwoIV2 = $(R.id.iv_two_two);
            threeLL = $(R.id.ll_pics_three);
            imageThreeIV1 = $(R.id.iv_three_first);
            imageThreeIV2 = $(R.id.iv_three_two);
            imageThreeIV3 = $(R.id.iv_three_three);

            contentTV = $(R.id.tv_content);
            nameTV = $(R.id.tv_name);
            timeTV = $(R.id.tv_time);
        }

        @Override
        public void setData(FindTabContentBean.DataBeanX.DataBean data) {
            super.setData(data);
            // The count picks the layout: for example, a two-picture item shows twoLL with both
            // images and hides the other groups. Every branch sets all three visibilities, so a
            // reused row cannot keep a group visible from its previous item.
            if (data.getPics().size() > 0) {
                if (data.getPics().size() == 1) {
                    oneLL.setVisibility(View.VISIBLE);
                    twoLL.setVisibility(View.GONE);
                    threeLL.setVisibility(View.GONE);
                    loadPic(data.getPics().get(0), imageOneIV1);
                } else if (data.getPics().size() == 2) {
                    oneLL.setVisibility(View.GONE);
                    twoLL.setVisibility(View.VISIBLE);
                    threeLL.setVisibility(View.GONE);
                    loadPic(data.getPics().get(0), imageTwoIV1);
                    loadPic(data.getPics().get(1), imageTwoIV2);
                } else if (data.getPics().size() >= 3) {
                    // Four or more pictures show their first three.
                    oneLL.setVisibility(View.GONE);
                    twoLL.setVisibility(View.GONE);
                    threeLL.setVisibility(View.VISIBLE);
                    loadPic(data.getPics().get(0), imageThreeIV1);
                    loadPic(data.getPics().get(1), imageThreeIV2);
                    loadPic(data.getPics().get(2), imageThreeIV3);
                }
            } else {
                oneLL.setVisibility(View.GONE);
                twoLL.setVisibility(View.GONE);
                threeLL.setVisibility(View.GONE);
            }

            // The description is set as given on each bind, which also replaces the previous
            // item's text.
            contentTV.setText(data.getDesc());
            // Empty author and time are shown blank, so a recycled row drops the previous item's
            // name or time.
            if (!TextUtils.isEmpty(data.getAuthor())) {
                nameTV.setText(data.getAuthor());
            } else {
                nameTV.setText("");
            }
            if (!TextUtils.isEmpty(data.getAddtime())) {
                timeTV.setText(data.getAddtime());
            } else {
                timeTV.setText("");
            }
        }

        /** An empty URL falls back to a placeholder drawable. */
        private void loadPic(String url, ImageView iv) {
            if (!TextUtils.isEmpty(url)) {
                // Picasso loads asynchronously into the given view, so a new load for a reused
                // view replaces any request still pending for that view.
                Picasso.with(getContext()).load(url).into(iv);
            } else {
                Picasso.with(getContext()).load(R.drawable.faxian_missimg).into(iv);
            }
        }
    }
}
