package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.SchOrStuBean;
import com.example.apple.societypracticeandroid.tools.tools.MoreBaseAdapter;

import java.util.List;

/**
 * The children of the account being bound: name and class.
 */
public class AddChildrenAdapter extends MoreBaseAdapter<SchOrStuBean.StudentListBean> {
    public AddChildrenAdapter(List<SchOrStuBean.StudentListBean> data, Context context) {
        super(data, R.layout.item_select_children, context);
    }

    @Override
    public void bindView(ViewHolder holder, SchOrStuBean.StudentListBean obj) {
        holder.setText(R.id.tv_name, obj.getName());
        holder.setText(R.id.tv_info, obj.getGradeClassName());
    }
}
