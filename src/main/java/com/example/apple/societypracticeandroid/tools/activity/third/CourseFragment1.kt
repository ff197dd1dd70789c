/*
 * Shows the introduction of one course. initData reads courseId from the host activity's intent,
 * sends it to the course-detail endpoint through NetTools, and fills a fixed layout from the
 * parsed reply. onCreateView inflates that layout first, and onViewCreated then calls initData, so
 * courseId is set before net_course_introduction builds its request map. Each reply looks up every
 * TextView again by id instead of keeping references to them.
 */
package com.example.apple.societypracticeandroid.tools.activity.third

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

import java.util.HashMap

class CourseFragment1 : BaseFragment() {
    /**
     * Set from the intent's "courseId" extra and left null when the extra is absent. The request
     * map in net_course_introduction needs a value here.
     */
    private var courseId: String? = null
    private var rootView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The response callback writes into the view, so the request is started only once the
        // view exists.
        initData()
    }

    private fun initData() {
        // Reads from the hosting activity's intent, so the fragment must be attached when this
        // runs. activity!! throws otherwise.
        if (activity!!.intent.getStringExtra("courseId") != null) {
            courseId = activity!!.intent.getStringExtra("courseId")
        }
        net_course_introduction()
    }

    override fun onCreateView(

            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so container only supplies layout params, and the framework adds
        // the returned view itself.
        rootView = LayoutInflater.from(activity).inflate(R.layout.item_course_introduction, container, false)
        return rootView
    }

    private fun net_course_introduction() {
        val map = HashMap<String, String>()
        // courseId!! throws if the intent carried no courseId, so whatever starts the activity
        // must supply that extra.
        map["courseId"] = courseId!!
        NetTools.net(map, Urls().courseDetail, activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                Log.e("xyz", response.toString())
                // response.data is read as one object. A null result, or a reply after the screen
                // has gone, leaves the layout as it was inflated.
                val bean: CourseIntroductionBean? = Gson().fromJson(response.data, object : TypeToken<CourseIntroductionBean>() {}.type)
                if (bean!=null && view != null) {
                    // The image URL is the stored "file_access_host" preference with bean.imageUrl
                    // appended. When no host is stored, the default "" leaves imageUrl alone.
                    // Glide shows default_image if the load fails.
                    Glide.with(this@CourseFragment1.activity).load(SPTools[this@CourseFragment1.activity!!, "file_access_host", ""].toString() + bean.imageUrl).error(R.mipmap.default_image).into(view!!.findViewById<ImageView>(R.id.iv_head))
                    // residuePlaces, phoneNum and joinLimit go through toString() before display.
                    // If one of them were null, it would show as the text "null".
                    view!!.findViewById<TextView>(R.id.tv_restNum).text=bean.residuePlaces.toString()
                    view!!.findViewById<TextView>(R.id.tv_name).text=bean.courseName
                    view!!.findViewById<TextView>(R.id.tv_status).text=bean.courseCategory
                    view!!.findViewById<TextView>(R.id.tv_place).text=bean.courseAddress
                    view!!.findViewById<TextView>(R.id.tv_people).text=bean.courseObject
                    view!!.findViewById<TextView>(R.id.tv_endDate).text=bean.endDate
                    view!!.findViewById<TextView>(R.id.tv_orgPeople).text=bean.leader
                    view!!.findViewById<TextView>(R.id.tv_phone).text=bean.phoneNum.toString()
                    view!!.findViewById<TextView>(R.id.tv_limt).text=bean.joinLimit.toString()

                    view!!.findViewById<TextView>(R.id.tv_payStatus).text=bean.chargeType
                    view!!.findViewById<TextView>(R.id.tv_payContent).text=bean.chargeDetail
                    view!!.findViewById<TextView>(R.id.tv_prepare).text=bean.classPrepare
                    view!!.findViewById<TextView>(R.id.tv_courseContent).text=bean.courseExplain
                }
            }
        })
    }
}
