package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.SchOrStuBean;
import com.example.apple.societypracticeandroid.tools.tools.MoreBaseAdapter;

import java.util.List;

/**
 * The schools of the account being bound, with that account's user name.
 */
public class AddSchoolAdapter extends MoreBaseAdapter<SchOrStuBean.SchoolListBean> {
    private final String userName;

    public AddSchoolAdapter(List<SchOrStuBean.SchoolListBean> data, String userName, Context context) {
        super(data, R.layout.item_select_children, context);
        this.userName = userName == null ? "" : userName;
    }

    @Override
    public void bindView(ViewHolder holder, SchOrStuBean.SchoolListBean obj) {
        holder.setText(R.id.tv_name, obj.getSchoolName());
        holder.setText(R.id.tv_info, "账号：" + userName);
    }
}
