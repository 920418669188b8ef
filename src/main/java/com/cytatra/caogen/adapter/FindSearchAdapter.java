/*
 * Binds search result items of type FindSearchBean.DataBeanX.DataBean into RecyclerArrayAdapter
 * rows that show only a title. The adapter creates one ViewHolder per inflated row, and the
 * library then calls setData on that holder each time the row is bound to an item.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.bean.FindSearchBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class FindSearchAdapter extends RecyclerArrayAdapter<FindSearchBean.DataBeanX.DataBean> {

    public FindSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Holds the row's single text view, looked up once when the row is inflated so that binding
     * does not search the view tree again.
     */
    public class ViewHolder extends BaseViewHolder<FindSearchBean.DataBeanX.DataBean> {

        private TextView searchText;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_find_search);

            searchText = $(R.id.itemFindSearch_searchText);
        }

        @Override
        public void setData(FindSearchBean.DataBeanX.DataBean data) {
            super.setData(data);
            // An empty title is shown blank, so a recycled row drops the title of the item it
            // showed before.
            if (!TextUtils.isEmpty(data.getTitle())) {
                searchText.setText(data.getTitle());
            } else {
                searchText.setText("");
            }
        }
    }
}
