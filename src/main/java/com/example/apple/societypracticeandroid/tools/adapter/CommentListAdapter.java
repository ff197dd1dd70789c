package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.CommentListBean;

import java.util.ArrayList;

/**
 * Comments of a shared record: who wrote it, the text and the time.
 */
public class CommentListAdapter extends BaseAdapter {
    private ArrayList<CommentListBean.DataBean> mData;
    private Context mContext;

    public CommentListAdapter(ArrayList<CommentListBean.DataBean> data, Context context) {
        this.mData = data == null ? new ArrayList<CommentListBean.DataBean>() : data;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, viewGroup, false);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.tv_date = view.findViewById(R.id.tv_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(mData.get(i).getUserName());
        holder.tv_content.setText(mData.get(i).getContent());
        holder.tv_date.setText(mData.get(i).getCreateTime());
        return view;
    }

    class ViewHolder {
        TextView tv_name, tv_content, tv_date;
    }
}
