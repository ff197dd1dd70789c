/*
 * Lists course records (ShareBean2.DataBean) with image, name, read-only rating, organiser name,
 * comment and praise counts and a share toggle. Rows are reused through a ViewHolder in the view
 * tag. The item's state sets the toggle's look and also the status sent on tap, where state 1
 * means already shared. The tap reaches the onRequestShareClick listener, set through
 * setOnRequestLisenter, with the course id, that status and the row position.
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
import com.example.apple.societypracticeandroid.tools.bean.ShareBean2;

import java.util.ArrayList;

public class ShareAdapterSecond extends BaseAdapter {
    private Context mContext;
    private ArrayList<ShareBean2.DataBean> mData;
    public onRequestShareClick lisener;

    public ShareAdapterSecond(Context mContext, ArrayList<ShareBean2.DataBean> mData) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_share_lv, viewGroup, false);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.iv_head = view.findViewById(R.id.iv_head);
            holder.ratingBar = view.findViewById(R.id.ratingBar);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.ll_share = view.findViewById(R.id.ll_share);
            holder.iv_share = view.findViewById(R.id.iv_share);
            holder.tv_share = view.findViewById(R.id.tv_share);
            holder.tv_status = view.findViewById(R.id.tv_status);
            holder.tv_comment = view.findViewById(R.id.tv_comment);
            holder.tv_praise = view.findViewById(R.id.tv_praise);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(mData.get(i).getCourseName());
        // The saved file_access_host string comes first, then the item's course image path;
        // default_image is shown when loading fails.
        Glide.with(mContext).load(SPTools.INSTANCE.get(mContext, "file_access_host", "") + mData.get(i).getCourseImg()).error(R.mipmap.default_image).into(holder.iv_head);
        // Indicator mode keeps the rating read-only.
        holder.ratingBar.setIsIndicator(true);
        // startNum must be an integer string, or Integer.valueOf throws NumberFormatException; "3"
        // fills three stars.
        holder.ratingBar.setRating(0f + Integer.valueOf(mData.get(i).getStartNum()));
        holder.tv_content.setText("发起方名称：" + mData.get(i).getCreateUnitName());
        // Both branches set the background, icon and both texts, so a reused row never keeps the
        // look of the item it showed before.
        if (mData.get(i).getState()==1) {
            holder.ll_share.setBackgroundResource(R.drawable.shape_yellow);
            holder.iv_share.setImageResource(R.mipmap.heat10);
            holder.tv_share.setText("取消分享");
            holder.tv_status.setText("已分享");
        } else {
            holder.ll_share.setBackgroundResource(R.drawable.shape_blue_btn);
            holder.iv_share.setImageResource(R.mipmap.heat1);
            holder.tv_share.setText("分享");
            holder.tv_status.setText("未分享");
        }
        holder.tv_comment.setText("评论" + mData.get(i).getCommentNum());
        holder.tv_praise.setText("点赞" + mData.get(i).getPraiseNum());


        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The status sent is the current state, not the wanted one. A shared item (state
                // 1) sends 1 to ask for cancelling, and any other state, such as 0 or 2, sends 0
                // to ask for sharing.
                if (mData.get(i).getState()==1) {
                    lisener.onRequestShareClick(mData.get(i).getCourseId(),1,i);

                }else {
                    lisener.onRequestShareClick(mData.get(i).getCourseId(),0,i);
                }
            }
        });
        return view;
    }

    public void setOnRequestLisenter(onRequestShareClick lisener){
        this.lisener=lisener;
    }

    class ViewHolder {
        TextView tv_name, tv_content, tv_share, tv_status, tv_comment, tv_praise;
        ImageView iv_head, iv_share;
        LinearLayout ll_share;
        RatingBar ratingBar;
    }

    /**
     * position is the index into the list given at construction.
     */
    public interface onRequestShareClick{
        void onRequestShareClick(String id ,int status,int position);
    }
}
