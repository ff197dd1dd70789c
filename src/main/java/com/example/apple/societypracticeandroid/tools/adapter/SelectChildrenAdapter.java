package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.ChildrenBean;
import com.example.apple.societypracticeandroid.tools.tools.MoreBaseAdapter;

import java.util.List;

/**
 * The parent's children to choose from: name and class.
 */
public class SelectChildrenAdapter extends MoreBaseAdapter<ChildrenBean> {
    public SelectChildrenAdapter(List<ChildrenBean> data, Context context) {
        super(data, R.layout.item_select_children, context);
    }

    @Override
    public void bindView(ViewHolder holder, ChildrenBean obj) {
        holder.setText(R.id.tv_name, obj.getName());
        holder.setText(R.id.tv_info, obj.getGradeClassName());
    }
}
