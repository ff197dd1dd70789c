/*
 * Shows course entries (Tab3Bean) as ListView rows with image, name, publisher, date, view count,
 * booked count, remaining places and a collect toggle. Rows are reused through a ViewHolder in the
 * view tag. The item's isCollect flag sets the toggle text and whether the heart icon shows. A tap
 * passes the course id and position to the onCollectClick listener set with
 * setOnCollectClickLisener.
 */
package com.example.apple.societypracticeandroid.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyf.nfcproject.tools.SPTools;
import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.Tab3Bean;

import java.util.ArrayList;

public class Tab3Adapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Tab3Bean> mdata;
    onCollectClick lisentenr;

    public Tab3Adapter(Context context, ArrayList<Tab3Bean> data) {
        this.mContext = context;
        this.mdata = data;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tab3_lv, viewGroup, false);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_orgName = view.findViewById(R.id.tv_org);
            holder.tv_date = view.findViewById(R.id.tv_date);
            holder.tv_num = view.findViewById(R.id.tv_num);
            holder.tv_orderNum = view.findViewById(R.id.tv_peopleNum);
            holder.tv_restNum = view.findViewById(R.id.tv_restNum);
            holder.tv_collect = view.findViewById(R.id.tv_collect);
            holder.ll_collect = view.findViewById(R.id.ll_collect);
            holder.iv_head = view.findViewById(R.id.iv_head);
            holder.iv_heart = view.findViewById(R.id.iv_heart);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cover URL is the file_access_host saved in SPTools followed by the item's image
        // path; the default image appears when loading fails.
        Glide.with(mContext).load(SPTools.INSTANCE.get(mContext, "file_access_host", "") + mdata.get(i).getImageUrl()).error(R.mipmap.default_image).into(holder.iv_head);
        holder.tv_name.setText(mdata.get(i).getCourseName());
        holder.tv_orgName.setText("发布方名称：" + mdata.get(i).getPublisherName());
        // Adding an empty string turns the date into text whatever its type, so a null date shows
        // as "null".
        holder.tv_date.setText(mdata.get(i).getCourseDate() + "");
        holder.tv_num.setText("浏览次数：" + mdata.get(i).getBrowseCount());
        holder.tv_orderNum.setText("已预约人数：" + mdata.get(i).getOrderCount());
        holder.tv_restNum.setText(mdata.get(i).getResiduePlaces());
        // Only the exact string "1" counts as collected; null or any other value offers collecting
        // and shows the heart.
        if ("1".equals(mdata.get(i).getIsCollect())) {
            //已收藏的课程
            holder.tv_collect.setText("取消收藏");
            holder.iv_heart.setVisibility(View.GONE);
        } else {
            holder.tv_collect.setText("收藏");
            holder.iv_heart.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind so the captured position i stays in step with
        // the item a reused row now shows.
        holder.ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lisentenr.onCollectClick(mdata.get(i).getCourseId(), i);
            }
        });
        return view;
    }


    /**
     * Must be called before the list is shown, because every row's tap goes straight to this
     * listener.
     */
    public void setOnCollectClickLisener(onCollectClick lisentenr) {
        this.lisentenr = lisentenr;
    }

    class ViewHolder {
        TextView tv_name, tv_orgName, tv_date, tv_num, tv_orderNum, tv_restNum, tv_collect;
        ImageView iv_head, iv_heart;
        LinearLayout ll_collect;
    }

    /**
     * id is the course id of the tapped row and position is its index in the list.
     */
    public interface onCollectClick {
        void onCollectClick(String id, int position);
    }
}
