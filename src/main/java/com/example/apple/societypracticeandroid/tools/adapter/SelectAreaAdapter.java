package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.ServicesUrlBean;
import com.example.apple.societypracticeandroid.tools.tools.MoreBaseAdapter;

import java.util.List;

/**
 * Grid of service areas; the row at index (set with setIndex) is shown as chosen.
 */
public class SelectAreaAdapter extends MoreBaseAdapter<ServicesUrlBean> {
    private int index = -1;

    public SelectAreaAdapter(List<ServicesUrlBean> data, Context context) {
        super(data, R.layout.item_select, context);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void bindView(ViewHolder holder, ServicesUrlBean obj) {
        TextView tv = holder.setText(R.id.tv_name, obj.getServiceName()).getView(R.id.tv_name);
        boolean chosen = data.indexOf(obj) == index;
        tv.setBackgroundResource(chosen ? R.drawable.shape_blue_btn : R.drawable.background_input);
        tv.setTextColor(ContextCompat.getColor(context, chosen ? R.color.white : R.color.black));
    }
}
