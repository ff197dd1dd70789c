/*
 * Shows one course's practice record, lets the user rate it, write text and pick pictures, then
 * posts the result to the server. initData reads courseId and detailId from the launching intent,
 * and only when both are non-empty does net_real_record_list fetch the saved record to fill the
 * views, isShare and recordId. The two share buttons check the star rating and the evaluation
 * text, then showDialog asks for confirmation with a status code. Its confirm button may change
 * isShare and then calls net_up_record. net_up_record uploads new local pictures first, merges
 * their returned paths with the pictures already stored, posts the whole record, and closes the
 * screen once the server replies.
 */
package com.example.apple.societypracticeandroid.tools.activity.first

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cyf.cyfimageselector.model.PhotoConfigure
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.FileBean
import com.example.apple.societypracticeandroid.tools.bean.IMGBean
import com.example.apple.societypracticeandroid.tools.bean.RealRecordBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import kotlinx.android.synthetic.main.activity_real_record.*
import org.jetbrains.anko.toast

class RealRecordActivity : BaseActivity() {

    private val mPics: ArrayList<String> = arrayListOf()

    /**
     * Holds "0" or "1" as text. It picks which confirmation tv_share1 shows, is overwritten by a
     * fetched record, and is posted unchanged in the upload map.
     */
    var isShare = "0"
    /**
     * Starts empty and is set only by a successful fetch, so a record that was never fetched is
     * posted with an empty recordId.
     */
    var recordId = ""
    /**
     * This field and detailId stay "" unless the intent carries them, because initData assigns
     * only non-null extras. That keeps the later !! dereferences from seeing null.
     */
    var courseId: String? = ""
    var detailId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_record)
        initView()
        initData()
    }

    private fun initView() {
        (findViewById<TextView>(R.id.tv_toolsbar_left)).visibility = View.VISIBLE
        // The back control asks for confirmation with status 0 instead of finishing at once.
        // Hiding the keyboard first keeps it from staying over the dialog.
        findViewById<TextView>(R.id.tv_toolsbar_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideSoftInput()
                showDialog("\u60a8\u786e\u5b9a\u653e\u5f03\u4fdd\u5b58\u5f53\u524d\u9875\u9762\u5417\uff1f", 0)
            }
        })
        setTextTitle("\u5199\u5b9e\u8bb0\u5f55")

        tv_share1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A rating of 0 means no star was chosen. tv_share2 repeats the same two checks.
                if (ratingBar.rating == 0f) {
                    toast("\u8bf7\u9009\u62e9\u661f\u7ea7")
                    return
                }
                val content = et_content.text
                // Trimming the text means text made only of whitespace counts as empty.
                if (content.trim().isEmpty()) {
                    toast("\u8bc4\u4ef7\u4e0d\u80fd\u4e3a\u7a7a")
                    return
                }

                // Status 1 is used the first time and status 2 when isShare is already "1". Any
                // other isShare value shows no dialog.
                if ("0" == isShare) {
                    showDialog("\u60a8\u786e\u5b9a\u5c06\u60a8\u7684\u5fc3\u5f97\u4f53\u4f1a\u5206\u4eab\u7ed9\u5176\u4ed6\u4eba\u5417\uff1f", 1)
                } else if ("1" == isShare) {
                    showDialog("\u60a8\u5df2\u7ecf\u5206\u4eab\u8fc7\u8be5\u8bfe\u7a0b\uff0c\u8bf7\u786e\u5b9a\u662f\u5426\u53d6\u6d88\u539f\u6709\u5206\u4eab\u5185\u5bb9\uff08\u70b9\u8d5e\u548c\u8bc4\u8bba\u4f1a\u6e05\u7a7a\u54e6\uff01\uff09\uff0c\u91cd\u65b0\u5206\u4eab\u65b0\u5185\u5bb9\uff1f", 2)
                }
            }
        })
        tv_share2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ratingBar.rating == 0f) {
                    toast("\u8bf7\u9009\u62e9\u661f\u7ea7")
                    return
                }
                val content = et_content.text
                if (content.trim().isEmpty()) {
                    toast("\u8bc4\u4ef7\u4e0d\u80fd\u4e3a\u7a7a")
                    return
                }
                // This button always uses status 3, which resets isShare to "0" before the upload.
                showDialog("\u786e\u5b9a\u63d0\u4ea4\uff1f", 3)
            }
        })

    }

    private fun initData() {
        if (intent.getStringExtra("courseId") != null) {
            courseId = intent.getStringExtra("courseId")
        }
        if (intent.getStringExtra("detailId") != null) {
            detailId = intent.getStringExtra("detailId")
        }
        // Both ids are needed for the query. Without them nothing is fetched and the screen starts
        // with blank fields.
        if (courseId != null && courseId != "" && detailId != null && detailId != "") {
            net_real_record_list()
        }
    }

    private fun net_real_record_list() {
        val map: HashMap<String, String> = HashMap()
        map["courseId"] = courseId!!
        map["detailId"] = detailId!!
        NetTools.net(map, Urls().getRecord, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                Log.e("wyt", response.toString())
                val gson = Gson()
                // The TypeToken gives Gson the target type. Gson returns null for null or empty
                // input, which the null checks below allow for.
                val record: RealRecordBean? = gson.fromJson(response!!.data, object : TypeToken<RealRecordBean>() {

                }.type)
                // A reply after the screen has gone is not shown: Glide refuses a destroyed screen.
                if (record != null && !isDestroyed) {
                    tv1.setText(record.courseName)
                    tv2.setText("\u8bfe\u7a0b\u7c7b\u522b\uff1a" + record.courseTypeName)
                    tv3.setText(record.viewDate.toString())
                    tv4.setText("\u627f\u62c5\u89d2\u8272\uff1a" + record.stuRole)
                    tv_address.setText(record.courseAddr)
                    // isShare and recordId are kept as text so that a later upload sends back the
                    // server's own values.
                    isShare = record.isShare.toString()
                    recordId = record.recordId.toString()
                    ratingBar.rating = record.evalStar
                    et_felling.setText(record.felling)
                    et_content.setText(record.evalContent)
                    // The image URL is the stored "file_access_host" value with the record's
                    // relative courseImg appended. The error drawable shows when loading fails.
                    Glide.with(this@RealRecordActivity).load(SPTools.get(this@RealRecordActivity, "file_access_host", "").toString() + record.courseImg).error(R.mipmap.default_image).into(iv_head)
                }
                val picList: ArrayList<String> = arrayListOf()
                // A course with no record yet may come without a file list.
                val len = record?.fileList?.size ?: 0
                for (i in 0 until len) {
                    // Each stored picture gets the same host prefix. For host H and path p the
                    // grid holds H+p, and net_up_record later recognises old pictures by that
                    // prefix.
                    picList.add(SPTools.get(this@RealRecordActivity, "file_access_host", "").toString() + record!!.fileList[i].originPath)
                }
                val photoConfigure = PhotoConfigure()
                // The grid is set up even when the record or its file list is missing, in which
                // case it gets an empty list.
                grapeGridview.setOnMyItemClickListener2(this@RealRecordActivity, picList, true, photoConfigure)
            }
        })
    }

    private fun net_up_record() {
        val oldImg: ArrayList<String> = arrayListOf()
        val newImg: ArrayList<String> = arrayListOf()

        // Pictures already on the server keep their relative path, the rest are uploaded first
        val len = grapeGridview.selectList.size
        for (i in 0 until len) {
            // A grid entry H+"a.jpg" goes to oldImg as "a.jpg". Any entry without the prefix, such
            // as a newly picked local file path, goes to newImg for upload.
            if (grapeGridview.selectList[i].startsWith(SPTools.get(this, "file_access_host", "").toString())) {
                oldImg.add(grapeGridview.selectList[i].replace(SPTools.get(this, "file_access_host", "").toString(), ""))
            } else {
                newImg.add(grapeGridview.selectList.get(i))
            }
        }

        if (newImg.size > 0) {
            val fileMap: HashMap<String, File> = HashMap()
            for (j in 0 until newImg.size) {
                // Keys run file0, file1, … in the order of newImg.
                fileMap.put("file" + j, File(newImg.get(j)))
            }
            NetTools.netFile(fileMap, this, object : NetTools.MyCallBack {
                override fun getData(response: BaseBean?) {
                    Log.e("wyt", response.toString())
                    val gson = Gson()
                    val bean: ArrayList<FileBean> = gson.fromJson(response!!.data, object : TypeToken<ArrayList<FileBean>>() {

                    }.type)
                    val fileList: ArrayList<IMGBean> = arrayListOf()
                    // Each returned FileBean becomes an IMGBean with its original name and access
                    // path, so newly uploaded pictures come before kept ones in fileList.
                    for (i in 0..bean.size - 1) {
                        val img = IMGBean()
                        Log.e("zj", "sourceId = " + bean[i].accessPath)
                        img.originName = bean[i].originalFileName
                        img.originPath = bean[i].accessPath
                        fileList.add(img)
                    }
                    if (oldImg.size > 0) {
                        for (j in 0 until oldImg.size) {
                            val img = IMGBean()
                            // Kept pictures get a generated name: the current time in milliseconds
                            // followed by the index. At time T, j = 1 gives T's digits with "1"
                            // appended.
                            img.originName = System.currentTimeMillis().toString() + j
                            img.originPath = oldImg.get(j)
                            fileList.add(img)
                        }
                    }
                    val fileListStr = Gson().toJson(fileList)
                    val map = HashMap<String, String>()
                    map.put("fileList", fileListStr)
                    map.put("courseId", courseId!!)
                    map.put("detailId", detailId!!)
                    map.put("felling", et_felling.text.toString())
                    map.put("isShare", isShare)
                    // The rating is truncated to a whole number, so 3.5 stars is sent as "3".
                    map.put("evalStar", ratingBar.rating.toInt().toString())
                    map.put("evalContent", et_content.text.toString())
                    map.put("recordId", recordId)
                    NetTools.net(map, Urls().sendRecord, this@RealRecordActivity, object : NetTools.MyCallBack {
                        override fun getData(response: BaseBean?) {
                            Log.e("wyt", response.toString())
                            // The screen closes only after the server answers, so the user stays
                            // on it while the request is running.
                            this@RealRecordActivity.finish()
                        }
                    })
                }

            })
        } else {
            // With no new pictures the upload step is skipped. fileList holds only the kept paths
            // and is "[]" when none were kept.
            val fileList: ArrayList<IMGBean> = arrayListOf()
            if (oldImg.size > 0) {
                for (j in 0 until oldImg.size) {
                    val img = IMGBean()
                    img.originName = System.currentTimeMillis().toString() + j
                    img.originPath = (oldImg.get(j))
                    fileList.add(img)
                }
            }
            val fileListStr = Gson().toJson(fileList)
            val map = HashMap<String, String>()
            map.put("fileList", fileListStr)
            map.put("courseId", courseId!!)
            map.put("detailId", detailId!!)
            map.put("felling", et_felling.text.toString())
            map.put("isShare", isShare)
            map.put("evalStar", ratingBar.rating.toInt().toString())
            map.put("evalContent", et_content.text.toString())
            map.put("recordId", recordId)
            NetTools.net(map, Urls().sendRecord, this, object : NetTools.MyCallBack {
                override fun getData(response: BaseBean?) {
                    Log.e("wyt", response.toString())
                    this@RealRecordActivity.finish()
                }
            })
        }
    }

    /**
     * Builds a fresh dialog on every call and shows the shadow view behind it. status decides what
     * the confirm button does: 0 leaves, 1 marks the record shared, 2 re-sends it as shared, and 3
     * sends it unshared.
     */
    private fun showDialog(message: String, status: Int) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_true_false, null)
        val dialog = showCenterDialog(contentView)
        contentView.findViewById<TextView>(R.id.tv_title).setText(message)
        dialog.show()
        view_shadow.visibility = View.VISIBLE// show the shadow
        contentView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            when (status) {
                // leave without saving
                0 -> finish()
                1 -> {
                    // Setting isShare before calling net_up_record makes the request carry "1".
                    // Status 2 keeps the existing "1".
                    isShare = "1"
                    net_up_record()
                }
                2 -> net_up_record()
                // submit
                3 -> {
                    isShare = "0"
                    net_up_record()
                }
            }
            // The dialog is dismissed after the action starts. Its dismiss listener then hides the
            // shadow.
            dialog.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        // Confirm, cancel and a tap on the shadow all end here, so the shadow is hidden however
        // the dialog closes.
        dialog.setOnDismissListener {
            view_shadow.visibility = View.GONE
        }
        // tapping the shadow closes the dialog
        view_shadow.setOnClickListener {
            dialog.dismiss()
        }
    }
}
