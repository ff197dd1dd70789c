/*
 * Lists the class hours of one course and lets the user apply for one. initView reads courseId and
 * createType from the activity intent, binds a ChooseClassAdapter to mData, and starts
 * net_choose_course to fill the list. Tapping apply on a row calls net_apply with that row's
 * detailId. Its reply shows the server message and loads the list again, so the rows always come
 * from the server. mData is the one list shared with the adapter: it is cleared and refilled in
 * place and never replaced, so the adapter keeps seeing the current rows.
 */
package com.example.apple.societypracticeandroid.tools.activity.third

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast

import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.ChooseClassAdapter
import com.example.apple.societypracticeandroid.tools.base.BaseFragment
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.ChooseClassBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap

class CourseFragment2 : BaseFragment() {
    private var adapter: ChooseClassAdapter? = null
    private var mData: ArrayList<ChooseClassBean>? = null
    private var courseId: String? = null
    private var rootView: View? = null
    /**
     * Defaults to an empty string rather than null, so the adapter gets a value even when the
     * intent has no "createType" extra.
     */
    private var createType: String=""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        if (activity!!.intent.getStringExtra("courseId") != null) {
            courseId = activity!!.intent.getStringExtra("courseId")
        }
        if (activity!!.intent.getStringExtra("createType") != null) {
            createType = activity!!.intent.getStringExtra("createType")
        }
        // Created once here and handed to the adapter. Later loads change this same instance.
        mData = ArrayList()

        adapter = ChooseClassAdapter(activity, mData, 2,createType)
        // view is non-null here because initView runs from onViewCreated, after onCreateView has
        // returned the layout.
        val lv = view!!.findViewById<ListView>(R.id.lv)
        lv.adapter = adapter
        net_choose_course()
        adapter!!.setOnApplyClickLisener(object : ChooseClassAdapter.onApplyClick {
            // position is a row position and indexes mData, so it must match the list the
            // adapter shows.
            override fun onApplyClick(position: Int) {
                net_apply(mData!![position].detailId)
            }
        })
    }


    override fun onCreateView(

            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_choose_class, container, false)
        return rootView
    }

    /**
     * Empty. All setup and the first load happen in initView.
     */
    private fun initData() {


    }

    private fun net_choose_course() {
        val map = HashMap<String, String>()
        map["courseId"] = courseId!!
        NetTools.net(map, Urls().getCourseHour, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                Log.e("xyz", "选择课时----》$response")
                val list: ArrayList<ChooseClassBean>? = Gson().fromJson(response.data, object : TypeToken<ArrayList<ChooseClassBean>>() {}.type)
                // The list is cleared before the null check, so a null or empty reply leaves no
                // rows. For example, 3 rows followed by a reply of [] gives 0 rows.
                mData!!.clear()
                if (list != null && list.size > 0) {
                    mData!!.addAll(list)
                }
                // Notified in every case, including an empty result, so the ListView drops rows it
                // showed before.
                adapter!!.notifyDataSetChanged()
            }
        })
    }

    private  fun net_apply(detailId: String) {

        val map = HashMap<String, String>()
        // Sends courseId together with the row's detailId. courseId!! needs the intent extra, as
        // in net_choose_course.
        map["courseId"] = courseId!!
        map["detailId"] = detailId
        NetTools.net(map, Urls().apply, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
                // Reloads after any reply, whatever the message says, so the rows show the
                // server's state after the apply.
                net_choose_course()
            }
        })
    }
}
