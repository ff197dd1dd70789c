/*
 * Displays the user's chosen courses in a pull-to-refresh list, along with a summary of activity
 * hours, school rank and star rating. Each call to net_getCourseList sends pageIndex and pageSize
 * to the course-list endpoint. The reply either replaces mData or is appended to it, depending on
 * the refresh flag, and the adapter then redraws from that shared list. Each row's action button
 * moves through sign-in, sign-out and record states, and its current label decides which screen
 * opens and whether the server time check runs first.
 */
package com.example.apple.societypracticeandroid.tools.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.activity.first.CourseDetailsActivity
import com.example.apple.societypracticeandroid.tools.activity.first.CourseSignActivity
import com.example.apple.societypracticeandroid.tools.activity.first.RealRecordActivity
import com.example.apple.societypracticeandroid.tools.base.BaseFragment
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.CourseListBean
import com.example.apple.societypracticeandroid.tools.tools.MoreBaseAdapter
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import java.util.ArrayList
import java.util.HashMap

class Tab1Fragment : BaseFragment() {
    /**
     * Built in initView over mData. Reply callbacks call adapter!!, so it must exist before any
     * course-list reply is handled.
     */
    private var adapter: MoreBaseAdapter<CourseListBean.ListBean>? = null
    /**
     * Decides whether the next course-list reply clears mData (true) or is appended to it (false).
     * Only a pull-up sets it false, and each handled reply sets it back to true.
     */
    var refresh = true
    private var rootView: View? = null
    /**
     * The same list object is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged is how rows update.
     */
    private var mData = ArrayList<CourseListBean.ListBean>()
    /**
     * Inputs for net_AttendLevae and net_check_sign_time. Each must be non-null before those run,
     * because they are read with !!.
     */
    private var courseId: String? = null
    private var detailId: String? = null
    private var recordType: String? = null
    private var courseAddr: String? = null
    private var coordinate: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Kept so initView can look up the toolbar title through rootView.
        rootView = inflater.inflate(R.layout.fragment_tab1, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val tvTitle = rootView!!.findViewById<TextView>(R.id.tv_toolsbar_title)
        tvTitle.text = "已选课程"
        // Starts the first page load. onResume also resets pageIndex and loads again.
        net_getCourseList();

        //跳转详情
        view!!.findViewById<PullToRefreshListView>(R.id.lv).getRefreshableView()
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                val intent = Intent(activity, CourseDetailsActivity::class.java)
                // The refreshable ListView counts one header row before the data rows, so the
                // clicked position is shifted down by one to index mData. For example, the first
                // course has position 1 and maps to mData[0].
                intent.putExtra("courseId", mData.get(position - 1).courseId)
                intent.putExtra("createType", mData.get(position - 1).createType)

                startActivity(intent)
            }

        }
        //切换到孩子的活动时长
        if (SPTools.get(this.activity!!, "userType", 0) == 3) {
            val tvTime = view!!.findViewById<TextView>(R.id.tv_name)
            tvTime.text = "孩子的活动时长"
        }
        //set adapter
        adapter = object : MoreBaseAdapter<CourseListBean.ListBean>(
            mData,
            R.layout.item_main_lv,
            activity
        ) {
            // Called for each visible row. The views come from a recycled holder, so every state
            // below is set again on each bind.
            override fun bindView(holder: MoreBaseAdapter.ViewHolder?, obj: CourseListBean.ListBean?) {
                holder!!.setText(R.id.tv_title, obj!!.courseName)
                //判断如果是孩子，则不显示“签到“的按钮
                if (SPTools.get(this@Tab1Fragment.activity!!, "userType", 0) == 3) {

                    val tvSign = holder.getView<TextView>(R.id.tv_sign)
                    tvSign.visibility = View.GONE
                }
                //图片
                Glide.with(this@Tab1Fragment.activity)
                    .load(SPTools.get(this.context, "file_access_host", "") + obj.courseImg)
                    .error(R.mipmap.default_image)
                    .into(holder.getView<ImageView>(R.id.iv_course))
                //发布方名称
                holder.setText(R.id.tv_org, "发布方名称：" + obj.pulishOrgName)
                //课程时间
                holder.setText(R.id.tv_class, obj.currentCourseDate)
                //签到状态
                if (obj.signStatus == 1) {
                    holder.setText(R.id.tv_signStatus, "已签到");
                } else if (obj.signStatus == 0) {
                    holder.setText(R.id.tv_signStatus, "未签到");
                    holder.setText(R.id.tv_sign,"签到")
                    holder.getView<TextView>(R.id.tv_sign).setBackgroundResource(R.drawable.shape_ta1_blue);
                }
                //签退状态
                if (obj.outStatus == 1) {
                    holder.setText(R.id.tv_outStatus, "已签退");
                    holder.setText(R.id.tv_sign,"写实记录")
                    holder.getView<TextView>(R.id.tv_sign).setBackgroundResource(R.drawable.shape_ta1_red);
                } else if (obj.outStatus == 0) {
                    holder.setText(R.id.tv_outStatus, "未签退");
                }
                // Signed in but not signed out: this state wins over the earlier sign-in label.
                if (obj.signStatus == 1 && obj.outStatus == 0) {
                    holder.setText(R.id.tv_sign, "签退")
                    holder.getView<TextView>(R.id.tv_sign).setBackgroundResource(R.drawable.shape_ta1_yellow);

                }
                //签到
                val tvSign = holder.getView<TextView>(R.id.tv_sign)
                // The label shown at click time picks the action. recordType "1" means sign in and
                // "2" means sign out, matching the labels set above.
                tvSign.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        //1-签到 2-签退
                        val map = HashMap<String, String>()
                        map["courseId"] = obj.courseId
                        map["detailId"] = obj.detailId
                        if ("签到" == tvSign.text) {
                            map["recordType"] = "1"
                            // Asks the server whether signing in is allowed now. Only a reply code
                            // of "0" opens CourseSignActivity with the ids and recordType "1". Any
                            // other code shows the server's message.
                            NetTools.net(map, Urls().checkTime, activity, object : NetTools.MyCallBack {
                                override fun getData(response: BaseBean?) {
                                if ("0" == response!!.code) {
                                    val intent = Intent(
                                        this@Tab1Fragment.activity,
                                        CourseSignActivity::class.java
                                    )
                                    intent.putExtra("courseId", obj.courseId)
                                    intent.putExtra("detailId", obj.detailId)
                                    intent.putExtra("recordType", "1")
                                    startActivity(intent)
                            } else {
                                    Toast.makeText(
                                        this@Tab1Fragment.activity,
                                        response.message,
                                        Toast.LENGTH_SHORT
                                    ).show()

                            }
                            }} )



                        } else if ("签退" == tvSign.text) {
                            //先判断是否可以签退，返回true跳转
                        map["recordType"] = "2"
                            // Same time check as for sign-in, but with recordType "2". On success
                            // it opens CourseSignActivity in sign-out mode.
                            NetTools.net(map, Urls().checkTime, activity, object : NetTools.MyCallBack {
                                override fun getData(response: BaseBean?) {
                                    if ("0" == response!!.code) {
                                        val intent = Intent(
                                            this@Tab1Fragment.activity,
                                            CourseSignActivity::class.java
                                        )
                                        intent.putExtra("courseId", obj.courseId)
                                        intent.putExtra("detailId", obj.detailId)
                                        intent.putExtra("recordType", "2")
                                        startActivity(intent)
                                    } else {
                                        Toast.makeText(
                                            this@Tab1Fragment.activity,
                                            response.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }})

                        }
                        else if ("写实记录" == tvSign.text) {
                            // The record label opens RealRecordActivity directly, without a server
                            // check.
                            val intent = Intent(
                                this@Tab1Fragment.activity,
                                RealRecordActivity::class.java
                            )
                            intent.putExtra("courseId", obj.courseId)
                            intent.putExtra("detailId", obj.detailId)
                            startActivity(intent)
                        }



                    }
                })

            }


        }
        view!!.findViewById<PullToRefreshListView>(R.id.lv).setAdapter(adapter)
        // BOTH enables pull-down to reload the first page and pull-up to load the next one.
        view!!.findViewById<PullToRefreshListView>(R.id.lv).setMode(PullToRefreshBase.Mode.BOTH)
        view!!.findViewById<PullToRefreshListView>(R.id.lv).setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // Goes back to page 0. refresh is read only inside the reply callback, where true
                // makes the reply replace the list.
                pageIndex = 0
                net_getCourseList()
                refresh = true
                // The refresh indicator is closed after 500 ms whether or not the reply has
                // arrived. The safe call skips it if the view has gone.
                view!!.findViewById<PullToRefreshListView>(R.id.lv)
                    .postDelayed(object : Runnable {
                        override fun run() {
                            view?.findViewById<PullToRefreshListView>(R.id.lv)
                                ?.onRefreshComplete()
                        }
                    }, 500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // Asks for the following page. Setting refresh to false makes its reply append to
                // mData instead of replacing it.
                pageIndex++
                net_getCourseList()
                refresh = false
                view!!.findViewById<PullToRefreshListView>(R.id.lv)
                    .postDelayed(object : Runnable {
                        override fun run() {
                            view?.findViewById<PullToRefreshListView>(R.id.lv)
                                ?.onRefreshComplete()
                        }
                    }, 500)
            }
        })

    }


    override fun onResume() {
        super.onResume()

        // Each return to this screen reloads from page 0. Because refresh is normally true here,
        // the list is replaced rather than appended to.
        pageIndex = 0
        net_getCourseList()
    }

    fun net_getCourseList() {
        val map = HashMap<String, String>()
        // Both values are sent as strings, so page 2 with size 10 is sent as "2" and "10".
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        NetTools.net(map, Urls().getCourseList, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                Log.e("wyt", "tab1--->" + response.toString())
                // The data field of the reply is parsed as a CourseListBean. A null list adds
                // nothing, so the screen keeps whatever survived the clear step.
                val bean: CourseListBean = Gson().fromJson(
                        response!!.data, object : TypeToken<CourseListBean>() {}.type
                    )

                // The clear happens only after a reply arrives, so the old rows stay visible while
                // a reload is in flight.
                if(refresh){
                    mData.clear()
                }
                if (bean != null) {
                 if(bean.list!=null){
                        mData.addAll(bean.list!!)
                 }
                }

                adapter!!.notifyDataSetChanged()
                // Restores replace-on-reply, so only the reply right after a pull-up is appended.
                refresh = true
                // A reply after the screen has gone has no view to show the summary in.
                if (view == null) return

                // These summary fields are taken from the most recent page's reply, whichever page
                // that was.
                view!!.findViewById<TextView>(R.id.tv_time).setText("${bean.activityHours}小时")
                view!!.findViewById<TextView>(R.id.tv_ranking).setText("${bean.schoolRank}名")
                view!!.findViewById<RatingBar>(R.id.ratingBar).setIsIndicator(true);
                // setIsIndicator makes the bar display-only. starCount is converted to a float, so
                // a count of 3 shows three stars.
                view!!.findViewById<RatingBar>(R.id.ratingBar).rating=0f+(bean.starCount)
            }

        })

    }

    //签到
    private fun net_AttendLevae() {
        // Sends all five fields to the attendance endpoint. Any field still null throws when read
        // with !!.
        val map = HashMap<String, String>();
        map["courseId"] = courseId!!
        map["detailId"] = detailId!!
        map["recordType"] = recordType!!
        map["courseAddr"] = courseAddr!!
        map["coordinate"] = coordinate!!
        NetTools.net(map, Urls().attendLeave, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                Toast.makeText(this@Tab1Fragment.activity, response!!.message, Toast.LENGTH_SHORT)

            }
        })

    }

    //是否可以签到
    private fun net_check_sign_time(): Boolean {
        // Sends the course, detail and record type to the time-check endpoint. The callback sets
        // isCanSign to true on code "0"; on any other code it shows the message and sets it to
        // false.
        var isCanSign = false
        val map = HashMap<String, String>();
        map["courseId"] = courseId!!
        map["detailId"] = detailId!!
        map["recordType"] = recordType!!
        NetTools.net(map, Urls().checkTime, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                if ("0" == response!!.code) {
                    isCanSign = true
                } else {
                    Toast.makeText(this@Tab1Fragment.activity, response.message, Toast.LENGTH_SHORT)
                        .show()
                    isCanSign = false
                }
            }

        })
        // Returns the flag as the callback has left it at the moment NetTools.net returns.
        return isCanSign
    }
}
