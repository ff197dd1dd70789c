/*
 * Binds class sessions (ChooseClassBean) to ListView rows showing teacher, time, a day/month split
 * of the course date, remaining places and an apply button. getView reuses rows through a
 * ViewHolder kept in the view tag. It sets the button's visibility, text and background from the
 * item's applyStatus, isTimeOut and residuePlaces, the status given at construction and the
 * userType saved in SPTools. createType decides whether the remaining-places text shows. A button
 * tap passes the row position to the onApplyClick listener.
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

import com.cyf.nfcproject.tools.SPTools;
import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.bean.ChooseClassBean;

import java.util.ArrayList;

public class ChooseClassAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ChooseClassBean> mData;
    private int status;
    onApplyClick lisener;
    /**
     * Only "2" shows the remaining-places text and its label tv_1; any other value, null included,
     * hides both.
     */
    private String createType;

    public ChooseClassAdapter(Context mContext, ArrayList<ChooseClassBean> mData, int status, String createType) {
        this.mContext = mContext;
        this.mData = mData;
        this.status = status;
        this.createType = createType;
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
        // A null view means no row can be reused, so one is inflated and its children looked up
        // once; otherwise the holder in the tag gives the same views without another lookup.
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_class_lv, viewGroup, false);
            holder.name = view.findViewById(R.id.tv_name);
            holder.courseTime = view.findViewById(R.id.tv_courseTime);
            holder.day = view.findViewById(R.id.tv_day);
            holder.month = view.findViewById(R.id.tv_month);
            holder.restNum = view.findViewById(R.id.tv_rest);
            holder.ll_apply = view.findViewById(R.id.ll_apply);
            holder.tv_apply = view.findViewById(R.id.tv_apply);
            holder.tv_1 = view.findViewById(R.id.tv_1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(mData.get(i).getTeacherName());
        holder.courseTime.setText("上课时间  " + mData.get(i).getCourseTime());
        // The course date needs at least three characters. For a ten-character string, month is
        // characters 0 to 6 and day is characters 7 and 8, and the last character is dropped.
        String month = mData.get(i).getCourseDate().substring(0, mData.get(i).getCourseDate().length() - 3);
        String day = mData.get(i).getCourseDate().substring(mData.get(i).getCourseDate().length() - 3, mData.get(i).getCourseDate().length() - 1);
        holder.day.setText(day);
        holder.month.setText(month);
        holder.restNum.setText("" + mData.get(i).getResiduePlaces());
        // An applyStatus of "1" takes priority over status, userType and isTimeOut. The button
        // shows with the red background and the applied text.
        if ("1".equals(mData.get(i).getApplyStatus())) {
            holder.ll_apply.setVisibility(View.VISIBLE);
            holder.ll_apply.setBackgroundResource(R.drawable.shape_red_btn);
            holder.tv_apply.setText("已报名");
        } else {
            // Each branch sets visibility, and where the button shows also its text and
            // background, because a reused row still carries the look of the item it showed
            // before.
            if (status == 1) {
                holder.ll_apply.setVisibility(View.GONE);
            } else {
                //userType为3时隐藏报名按钮
                if (SPTools.INSTANCE.get(mContext, "userType", 0).toString().equals("3")) {
                    holder.ll_apply.setVisibility(View.GONE);
                } else {
                    holder.ll_apply.setVisibility(View.VISIBLE);
                    //过期或剩余名额为0时置灰，否则显示我要报名
                    if ("0".equals(mData.get(i).getIsTimeOut()) || "0".equals(mData.get(i).getResiduePlaces())) {
                        //灰色
                        holder.tv_apply.setText("我要报名");
                        holder.ll_apply.setBackgroundResource(R.drawable.shape_rectangular_gray);
                    } else {
                        holder.ll_apply.setVisibility(View.VISIBLE);
                        //红色
                        holder.tv_apply.setText("我要报名");
                        holder.ll_apply.setBackgroundResource(R.drawable.shape_red_btn);
                    }
                }
            }
        }
        if ("2".equals(createType)) {
            holder.tv_1.setVisibility(View.VISIBLE);
            holder.restNum.setVisibility(View.VISIBLE);
        } else {
            holder.tv_1.setVisibility(View.GONE);
            holder.restNum.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so the captured position i matches the item a
        // reused row now shows.
        holder.ll_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lisener.onApplyClick(i);
            }
        });
        return view;
    }

    /**
     * Must be called before any row is tapped, since every tap goes straight to this listener.
     */
    public void setOnApplyClickLisener(onApplyClick lisener) {
        this.lisener = lisener;
    }

    class ViewHolder {
        TextView name, month, courseTime, tv_apply, tv_1;
        ImageView iv_head;
        TextView day, restNum;
        LinearLayout ll_apply;
    }

    /**
     * position is the index into the list given at construction.
     */
    public interface onApplyClick {
        void onApplyClick(int position);
    }
}
