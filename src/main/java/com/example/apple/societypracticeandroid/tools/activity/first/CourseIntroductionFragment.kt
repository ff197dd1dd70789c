/*
 * Shows the details of one course. It reads courseId and createType from the host activity's
 * intent, shows or hides the remaining-places row according to createType, and requests the course
 * detail from the server. The callback parses the reply's data as a single CourseIntroductionBean
 * and writes its fields into the inflated layout. It also loads the cover image through Glide from
 * a host stored in SPTools followed by the bean's image path.
 */
package com.example.apple.societypracticeandroid.tools.activity.first

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseFragment
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.CourseIntroductionBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CourseIntroductionFragment : BaseFragment() {
    private var rootView: View? = null

    private var courseId: String? = null
    /**
     * Empty by default. Only the value "2" makes the remaining-places row visible.
     */
    private var createType = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so rootView is already set.
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(activity).inflate(R.layout.item_course_introduction, container, false)
        return rootView
    }

    private fun initData() {
        if (activity!!.intent.getStringExtra("courseId") != null)
            courseId = activity!!.intent.getStringExtra("courseId")

        if (activity!!.intent.getStringExtra("createType") != null)
            createType = activity!!.intent.getStringExtra("createType")

        // For example, createType "2" gives VISIBLE, while "1" or a missing extra gives GONE,
        // which also takes the row's space out of the layout.
        if ("2" == createType)
            rootView!!.findViewById<LinearLayout>(R.id.ll_restNum).visibility = View.VISIBLE
        else
            rootView!!.findViewById<LinearLayout>(R.id.ll_restNum).visibility = View.GONE

        net_course_introduction()
    }

    private fun net_course_introduction() {
        val map = HashMap<String, String>()
        // courseId comes only from the intent in initData, so without that extra the !! throws
        // before the request is made.
        map.put("courseId", courseId!!)
        NetTools.net(map, Urls().courseDetail, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                Log.e("dev", response.toString())
                // Here data is one JSON object for a single course, not an array as in the
                // class-hour request.
                val bean = Gson().fromJson<Any>(response.data, object : TypeToken<CourseIntroductionBean>() {}.type) as CourseIntroductionBean
                // A reply after the screen has gone is not shown.
                if (bean != null && view != null){
                    // The image address is the stored file_access_host value with imageUrl
                    // appended; if the load fails, default_image is shown instead.
                    Glide.with(this@CourseIntroductionFragment.activity)
                            .load("${SPTools.get(activity!!, "file_access_host", "")}" + bean.imageUrl)
                            .error(R.mipmap.default_image)
                            .into(rootView!!.findViewById<ImageView>(R.id.iv_head))
                    // The remaining-places text is set whether the row is shown or hidden, so it
                    // is already in place if the row becomes visible.
                    rootView!!.findViewById<TextView>(R.id.tv_restNum).text = bean.residuePlaces.toString()
                    rootView!!.findViewById<TextView>(R.id.tv_name).text = bean.courseName
                    rootView!!.findViewById<TextView>(R.id.tv_status).text = bean.courseCategory
                    rootView!!.findViewById<TextView>(R.id.tv_place).text = bean.courseAddress
                    rootView!!.findViewById<TextView>(R.id.tv_people).text = bean.courseObject
                    rootView!!.findViewById<TextView>(R.id.tv_endDate).text = bean.endDate
                    rootView!!.findViewById<TextView>(R.id.tv_orgPeople).text = bean.leader
                    rootView!!.findViewById<TextView>(R.id.tv_phone).text = bean.phoneNum.toString()
                    rootView!!.findViewById<TextView>(R.id.tv_limt).text = bean.joinLimit.toString()
                    rootView!!.findViewById<TextView>(R.id.tv_payStatus).text = bean.chargeType
                    rootView!!.findViewById<TextView>(R.id.tv_payContent).text = bean.chargeDetail
                    rootView!!.findViewById<TextView>(R.id.tv_prepare).text = bean.classPrepare
                    rootView!!.findViewById<TextView>(R.id.tv_courseContent).text = bean.courseExplain
                }
            }
        })
    }
}
