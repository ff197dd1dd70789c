package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.ServicesUrlBean;

import java.util.ArrayList;

/**
 * Grid of service areas; the row at index (set with setIndex) is shown as chosen.
 */
public class SelectAreaAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ServicesUrlBean> mData;
    private int index = -1;

    public SelectAreaAdapter(ArrayList<ServicesUrlBean> data, Context context) {
        this.mData = data == null ? new ArrayList<ServicesUrlBean>() : data;
        this.mContext = context;
    }

    public void setIndex(int index) {
        this.index = index;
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
        TextView tv = view.findViewById(R.id.tv_name);
        tv.setText(mData.get(i).getServiceName());
        boolean chosen = i == index;
        tv.setBackgroundResource(chosen ? R.drawable.shape_blue_btn : R.drawable.background_input);
        tv.setTextColor(ContextCompat.getColor(mContext, chosen ? R.color.white : R.color.black));
        return view;
    }
}
