/*
 * Shows the class hours of one course in a list. Once the view exists, it reads courseId and
 * createType from the host activity's intent, builds a ChooseClassAdapter over an empty list, and
 * requests the hours from the server. The callback parses the reply's data as a JSON array of
 * ChooseClassBean, refills that same list in place and notifies the adapter. The adapter and this
 * fragment therefore have to keep sharing one list object.
 */
package com.example.apple.societypracticeandroid.tools.activity.first

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.ChooseClassAdapter
import com.example.apple.societypracticeandroid.tools.base.BaseFragment
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.ChooseClassBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ChooseClassFragment : BaseFragment() {
    private var rootView: View? = null

    private var adapter: ChooseClassAdapter? = null
    /**
     * This is the same list instance that is handed to the adapter. Replies change it in place
     * rather than replacing it, so the adapter sees the new rows.
     */
    private var mData: ArrayList<ChooseClassBean>? = null

    private var courseId: String? = null
    /**
     * Stays empty when the intent has no createType, and is passed to the adapter as it is.
     */
    private var createType = ""

    /**
     * Runs after onCreateView has set rootView, so initView can dereference it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_choose_class, container, false)
        return rootView
    }

    private fun initView() {
        if (activity!!.intent.getStringExtra("courseId") != null)
            courseId = activity!!.intent.getStringExtra("courseId")

        if (activity!!.intent.getStringExtra("createType") != null)
            createType = activity!!.intent.getStringExtra("createType")

        mData = ArrayList()
        adapter = ChooseClassAdapter(activity, mData, 1, createType)

        val lv = rootView!!.findViewById<ListView>(R.id.lv)
        lv.adapter = adapter

        // The request is sent only after mData and the adapter exist, because the callback writes
        // to both.
        net_choose_course()
        adapter!!.setOnApplyClickLisener(object : ChooseClassAdapter.onApplyClick {
            override fun onApplyClick(position: Int) {
            }
        })
    }

    private fun initData() {

    }

    private fun net_choose_course() {
        val map = HashMap<String, String>()
        // courseId is set only from the intent in initView, so without that extra the !! throws
        // before any request goes out.
        map.put("courseId", courseId!!)
        NetTools.net(map, Urls().getCourseHour, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                Log.e("dev", "选择课时----》$response")
                val bean = Gson().fromJson<Any>(response.data, object :
                        TypeToken<ArrayList<ChooseClassBean>>() {}.type) as ArrayList<ChooseClassBean>
                // Old rows are dropped before the new set is added, so a repeated request replaces
                // the list instead of appending to it.
                mData!!.clear()
                if (bean != null && bean.size > 0) {
                    mData!!.addAll(bean)
                    adapter!!.notifyDataSetChanged()
                }
            }
        })
    }
}
