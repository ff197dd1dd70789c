package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.Tab2Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity trail: each Tab2Bean is a group headed by its title, its entries are the children.
 */
public class ExLvTab2Adapter extends BaseExpandableListAdapter {
    private ArrayList<Tab2Bean> mData;
    private Context mContext;

    public ExLvTab2Adapter(ArrayList<Tab2Bean> data, Context context) {
        this.mData = data == null ? new ArrayList<Tab2Bean>() : data;
        this.mContext = context;
    }

    private List<Tab2Bean.ListBean> children(int groupPosition) {
        List<Tab2Bean.ListBean> list = mData.get(groupPosition).getList();
        return list == null ? new ArrayList<Tab2Bean.ListBean>() : list;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tab2_group, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(mData.get(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tab2_child, parent, false);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_address = view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Tab2Bean.ListBean item = children(groupPosition).get(childPosition);
        // recordType "1" is a sign-in, "2" a sign-out.
        String type = "1".equals(item.getRecordType()) ? "签到：" : "2".equals(item.getRecordType()) ? "签退：" : "";
        holder.tv_time.setText(item.getRecordTime());
        holder.tv_name.setText(type + item.getCourseName());
        holder.tv_address.setText(item.getCourseAddr());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ViewHolder {
        TextView tv_time, tv_name, tv_address;
    }
}
