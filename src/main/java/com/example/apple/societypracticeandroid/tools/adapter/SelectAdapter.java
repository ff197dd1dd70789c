package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.R;

import java.util.ArrayList;

/**
 * Cells of the category popup grid, one name per category.
 */
public class SelectAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SelectBean> mData;

    public SelectAdapter(Context context, ArrayList<SelectBean> data) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<SelectBean>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(mData.get(i).getName());
        return view;
    }
}
