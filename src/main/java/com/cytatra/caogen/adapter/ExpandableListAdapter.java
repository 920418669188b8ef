/*
 * Backs a two-level shopping cart list with a ShopCartBean as its only store of state: each item's
 * is_selected flag, each store's isSelected flag and the cart's count, money and all-select
 * values. Checkbox clicks write only item flags. count() then works out every other flag and total
 * from those flags, and recount() redraws the list and reports the totals to the listener.
 */
package com.cytatra.caogen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytatra.caogen.R;
import com.cytatra.caogen.bean.ShopCartBean;
import com.cytatra.caogen.widget.UpdateView;

/**
 * 购物车列表: groups are the stores, children their goods. Ticking a row or a store updates the
 * selection flags and the totals kept in the bean, then tells the UpdateView.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ShopCartBean bean;
    /**
     * Receives (isAllSelect, allCount, allMoney) after each tick. It must be set before the first
     * click, because recount calls it without a check.
     */
    private UpdateView listener;

    public ExpandableListAdapter(Context context, ShopCartBean bean) {
        this.context = context;
        this.bean = bean;
        // 载入时已勾选的商品也计入合计
        count();
    }

    public void setChangedListener(UpdateView listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return bean.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return bean.getData().get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return bean.getData().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bean.getData().get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so rows are rebound by position after
        // notifyDataSetChanged.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_group, parent, false);
        }
        final ShopCartBean.DataBean group = bean.getData().get(groupPosition);
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_group);
        // The check state is reset on every bind, because convertView may be a recycled row that
        // showed another store.
        cb.setChecked(group.getIsSelected() == 1);
        // A fresh listener is attached on each bind and captures this bind's group, so a recycled
        // row never acts on its former store.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 店铺勾选：其下商品全部跟随
                int selected = ((CheckBox) v).isChecked() ? 1 : 0;
                // Only item flags are written; the store flag is worked out again in count(), so a
                // store with no items stays marked selected whatever is clicked.
                for (ShopCartBean.DataBean.GoodsBean goods : group.getGoods()) {
                    goods.setIs_selected(selected);
                }
                // recount redraws afterwards, so the item boxes follow the store box.
                recount();
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_store)).setText(group.getStore_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_child, parent, false);
        }
        final ShopCartBean.DataBean.GoodsBean goods = bean.getData().get(groupPosition).getGoods().get(childPosition);
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_goods);
        cb.setChecked(goods.getIs_selected() == 1);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking a single item also unticks its store and the all-select flag once
                // count() has run.
                goods.setIs_selected(((CheckBox) v).isChecked() ? 1 : 0);
                recount();
            }
        });
        // Glide shows icon_pic_default when the picture fails to load.
        Glide.with(context).load(goods.getPic()).error(R.drawable.icon_pic_default).into((ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(goods.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + goods.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + goods.getNum());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Totals are recomputed before notifyDataSetChanged so the rebound rows read the new flags,
     * and the listener receives those same values.
     */
    private void recount() {
        count();
        notifyDataSetChanged();
        listener.update(bean.getIsAllSelect(), bean.getAllCount(), bean.getAllMoney());
    }

    /**
     * 重新计算：已选商品数、金额(单价*数量，与全选一致)、店铺和全选标记
     */
    private void count() {
        int count = 0;
        double money = 0;
        // With no stores at all, allSelect stays 1 while count and money stay 0.
        int allSelect = 1;
        // Example: one store with item price "12.5" ×2 ticked and item "3" ×1 unticked gives count
        // 1, money 25.0, store flag 0 and so allSelect 0.
        for (ShopCartBean.DataBean group : bean.getData()) {
            // A store starts as selected and drops to 0 at its first unticked item; a store with
            // no items stays at 1.
            int groupSelect = 1;
            for (ShopCartBean.DataBean.GoodsBean goods : group.getGoods()) {
                if (goods.getIs_selected() == 1) {
                    count++;
                    // count goes up once per item line, not per unit. The price string is parsed
                    // on every pass, and a non-numeric price throws NumberFormatException here.
                    money += Double.valueOf(goods.getPrice()) * goods.getNum();
                } else {
                    groupSelect = 0;
                }
            }
            group.setIsSelected(groupSelect);
            if (groupSelect == 0) {
                allSelect = 0;
            }
        }
        bean.setAllCount(count);
        bean.setAllMoney(money);
        bean.setIsAllSelect(allSelect);
    }
}
