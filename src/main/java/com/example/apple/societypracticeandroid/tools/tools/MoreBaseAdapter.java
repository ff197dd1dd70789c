package com.example.apple.societypracticeandroid.tools.tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter over one item layout; subclasses fill each row in bindView.
 */
public abstract class MoreBaseAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected int layoutId;
    public Context context;

    public MoreBaseAdapter(List<T> data, int layoutId, Context context) {
        this.data = data;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, getItem(position));
        return convertView;
    }

    public abstract void bindView(ViewHolder holder, T obj);

    public static class ViewHolder {
        private final View item;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View item) {
            this.item = item;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = item.findViewById(id);
                views.put(id, v);
            }
            return (V) v;
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView tv = getView(id);
            tv.setText(text);
            return this;
        }
    }
}
