package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.CommentListBean;
import com.example.apple.societypracticeandroid.tools.tools.MoreBaseAdapter;

import java.util.List;

/**
 * Comments of a shared record: who wrote it, the text and the time.
 */
public class CommentListAdapter extends MoreBaseAdapter<CommentListBean.DataBean> {
    public CommentListAdapter(List<CommentListBean.DataBean> data, Context context) {
        super(data, R.layout.item_comment, context);
    }

    @Override
    public void bindView(ViewHolder holder, CommentListBean.DataBean obj) {
        holder.setText(R.id.tv_name, obj.getUserName());
        holder.setText(R.id.tv_content, obj.getContent());
        holder.setText(R.id.tv_date, obj.getCreateTime());
    }
}
