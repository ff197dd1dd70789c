package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.ChildrenBean;
import com.example.apple.societypracticeandroid.tools.tools.MoreBaseAdapter;

import java.util.List;

/**
 * The children of a looked-up account that will be added: name and class.
 */
public class SelectChildren2Adapter extends MoreBaseAdapter<ChildrenBean.StudentListBean> {
    public SelectChildren2Adapter(List<ChildrenBean.StudentListBean> data, Context context) {
        super(data, R.layout.item_select_children, context);
    }

    @Override
    public void bindView(ViewHolder holder, ChildrenBean.StudentListBean obj) {
        holder.setText(R.id.tv_name, obj.getName());
        holder.setText(R.id.tv_info, obj.getGradeClassName());
    }
}
