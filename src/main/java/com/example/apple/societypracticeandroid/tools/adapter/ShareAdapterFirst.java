/*
 * Shows shared course records (ShareBean1.DataBean) as ListView rows with a cover image, title,
 * read-only star rating, sharer, content, date and praise and comment counts. Rows are reused
 * through a ViewHolder kept in the view tag. The item's zanState sets the praise label and is also
 * passed on when the praise area is tapped. The tap goes to the onPraiseClick listener, which must
 * be set through setOnPraiseClickLisener first.
 */
package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyf.nfcproject.tools.SPTools;
import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.ShareBean1;

import java.util.ArrayList;

public class ShareAdapterFirst extends BaseAdapter {
    private Context mContext;
    private ArrayList<ShareBean1.DataBean> mData;
    public onPraiseClick listener;

    public ShareAdapterFirst(Context mContext, ArrayList<ShareBean1.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_share_lv, viewGroup, false);
            holder.iv_head = view.findViewById(R.id.iv_head);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.ratingBar = view.findViewById(R.id.ratingBar);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.tv_date = view.findViewById(R.id.tv_date);
            holder.tv_praise = view.findViewById(R.id.tv_praise);
            holder.tv_comment = view.findViewById(R.id.tv_comment);
            holder.ll_praise = view.findViewById(R.id.ll_praise);
            holder.ll_comment = view.findViewById(R.id.ll_comment);
            holder.tv_zan = view.findViewById(R.id.tv_zan);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The image URL is the file_access_host saved in SPTools, with an empty default, followed
        // by the item's course image path; if loading fails Glide shows default_image.
        Glide.with(mContext).load(SPTools.INSTANCE.get(mContext, "file_access_host", "").toString() + mData.get(i).getCourseImg()).error(R.mipmap.default_image).into(holder.iv_head);
        holder.tv_title.setText(mData.get(i).getCourseName());
        // Indicator mode makes the bar display-only, so the user cannot change the rating.
        holder.ratingBar.setIsIndicator(true);
        // startNum must be an integer string, or Integer.valueOf throws NumberFormatException; "4"
        // shows four stars.
        holder.ratingBar.setRating(0f + Integer.valueOf(mData.get(i).getStartNum()));
        holder.tv_content.setText(mData.get(i).getShareContent());
        holder.tv_name.setText("分享人：" + mData.get(i).getShareUserName());
        holder.tv_date.setText(mData.get(i).getViewDate());
        holder.tv_praise.setText("点赞：" + mData.get(i).getPraiseNum());
        holder.tv_comment.setText("评论：" + mData.get(i).getCommentNum());
        // A zanState of 1 means the record is already praised, so the row offers to withdraw the
        // praise; any other value offers a new one.
        if (1 == mData.get(i).getZanState()) {
            holder.tv_zan.setText("取消点赞");
        } else {
            holder.tv_zan.setText("赞一个");
        }


        holder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current zanState goes with the record id and position so the caller can tell
                // whether to add or withdraw the praise and can update the matching item.
                listener.onPraiseClick(mData.get(i).getRecordId(), i, mData.get(i).getZanState());
            }
        });
        return view;
    }

    public void setOnPraiseClickLisener(onPraiseClick listener) {
        this.listener = listener;
    }

    class ViewHolder {
        ImageView iv_head;
        TextView tv_title, tv_name, tv_date, tv_content, tv_praise, tv_comment, tv_zan;
        RatingBar ratingBar;
        LinearLayout ll_praise, ll_comment;
    }

    /**
     * status is the item's zanState at the moment of the tap.
     */
    public interface onPraiseClick {
        void onPraiseClick(String id, int position, int status);
    }
}
