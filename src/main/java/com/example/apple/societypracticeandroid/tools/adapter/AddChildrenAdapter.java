package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.SchOrStuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The children of the account being bound: name and class.
 */
public class AddChildrenAdapter extends BaseAdapter {
    private List<SchOrStuBean.StudentListBean> mData;
    private Context mContext;

    public AddChildrenAdapter(List<SchOrStuBean.StudentListBean> data, Context context) {
        this.mData = data == null ? new ArrayList<SchOrStuBean.StudentListBean>() : data;
        this.mContext = context;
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
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_children, viewGroup, false);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_info = view.findViewById(R.id.tv_info);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(mData.get(i).getName());
        holder.tv_info.setText(mData.get(i).getGradeClassName());
        return view;
    }

    class ViewHolder {
        TextView tv_name, tv_info;
    }
}
