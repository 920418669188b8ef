/*
 * Adapts a list set through setData to a BaseAdapter. The count and items come from mList, item
 * ids are the positions, and each row view is made by the subclass's bindView.
 */
package com.cytatra.caogen.widget.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 滚轮适配器: WheelView.setWheelData puts the list in mList; subclasses make each row in bindView.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList;

    public void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data is set. getItem
        // still needs a list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
