package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.tools.MoreBaseAdapter;

import java.util.List;

/**
 * Cells of the category popup grid, one name per category.
 */
public class SelectAdapter extends MoreBaseAdapter<SelectBean> {
    public SelectAdapter(Context context, List<SelectBean> data) {
        super(data, R.layout.item_select, context);
    }

    @Override
    public void bindView(ViewHolder holder, SelectBean obj) {
        holder.setText(R.id.tv_name, obj.getName());
    }
}
