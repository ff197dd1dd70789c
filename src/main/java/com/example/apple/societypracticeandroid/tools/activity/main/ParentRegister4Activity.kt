/*
 * Binds a phone account to an existing user record as the last registration step, then logs the
 * user in. The phone, verification code, password and a SchOrStuBean come from the starting
 * intent, and the bean's school or student list is shown in a grid. Submitting posts a bind
 * request. When NetTools hands back the response, a dialog shows the credentials and a radio list
 * of schools or children. Its login button finishes every activity in MyApp.activies, then posts a
 * login whose result is saved with SPTools before MainActivity opens. The bean's userType, "1" or
 * "3", picks the school or the student branch in every step.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.adapter.AddChildrenAdapter
import com.example.apple.societypracticeandroid.tools.adapter.AddSchoolAdapter
import com.example.apple.societypracticeandroid.tools.app.MyApp
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.LoginBean
import com.example.apple.societypracticeandroid.tools.bean.SchOrStuBean
import com.example.apple.societypracticeandroid.tools.dialog.CustomDialog
import com.example.apple.societypracticeandroid.tools.main.MainActivity
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_parent_register4.*
import org.jetbrains.anko.toast

class ParentRegister4Activity : BaseActivity(), View.OnClickListener {

    override fun onClick(v: View?) {
        // v is force-unwrapped, and only the submit button's id is handled; clicks from any other
        // view fall through and do nothing.
        when (v!!.id) {
            btn_submit.id -> net_auth_bindAccount()//绑定账号
        }
    }

    /**
     * Stays null when bean is null or userType is neither "1" nor "3", and in that case the grid
     * gets no adapter.
     */
    var adapter: BaseAdapter? = null

    var phone: String = ""
    var verCode: String = ""
    var pwd: String = ""
    /**
     * stuId and schId hold the entry chosen in the dialog; nextActivity sets them to the first
     * list entry, and the radio listener replaces them.
     */
    var stuId: String = ""
    var schId: String = ""

    var bean: SchOrStuBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_register4)
        initView()
    }

    private fun initView() {
        setLeftBtn(true)
        setTextTitle("绑定账号")
        btn_submit.setOnClickListener(this)
        // getStringExtra returns a platform type, and assigning it to these non-null String
        // properties throws if the extra is missing, so the caller must supply phone, verCode and
        // pwd.
        phone = intent.getStringExtra("phone")
        verCode = intent.getStringExtra("verCode")
        pwd = intent.getStringExtra("pwd")
        // bean may be null here; setData checks for that, but net_auth_bindAccount and
        // nextActivity dereference it with !!.
        bean = intent.getSerializableExtra("bean") as SchOrStuBean?


        setData()
    }

    private fun setData() {
        if (bean != null) {
            if (bean!!.userType == "1") {
                // The school adapter also receives the bean's userName; the children adapter gets
                // only the student list.
                adapter = AddSchoolAdapter(bean!!.schoolList, bean!!.userName, this)
            } else if (bean!!.userType == "3") {
                adapter = AddChildrenAdapter(bean!!.studentList, this)
            }
            if (adapter != null) {
                myGridView.adapter = adapter!!
            }
        }
    }

    private fun net_auth_bindAccount() {

        val map = HashMap<String, String>()

        // Before any request, a type "1" bean needs at least one school and a type "3" bean at
        // least one student; a null or empty list shows a toast and returns. Any other userType
        // skips this check.
        if (bean!!.userType == "1") {

            if (bean!!.schoolList != null) {
                if (bean!!.schoolList.size > 0) {
                    intent.putExtra("schId", bean!!.schoolList[0].schoolId)
                } else {
                    toast("没有学校，不能绑定")
                    return
                }
            } else {
                toast("没有学校，不能绑定")
                return
            }
        } else if (bean!!.userType == "3") {
            if (bean!!.studentList != null) {
                if (bean!!.studentList.size > 0) {
                    intent.putExtra("stuId", bean!!.studentList[0].id)
                } else {
                    toast("没有子女，不能绑定")
                    return
                }
            } else {
                toast("没有子女，不能绑定")
                return
            }
        }

        map.put("orgId", bean!!.orgId)      //机构id
        map.put("phone", phone)             //手机号
        map.put("verCode", verCode)         //验证码
        map.put("userType", bean!!.userType)//用户类型
        map.put("bindUserId", bean!!.userId)//绑定的用户id
        map.put("pwd", pwd)                 //密码
        map.put("sysType", "3")             //系统类型

        // nextActivity runs only from the getData callback, so the dialog appears only after
        // NetTools delivers a response.
        NetTools.net(map, Urls().auth_bindAccount, this@ParentRegister4Activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                nextActivity()
            }
        })
    }

    private fun nextActivity() {

        val view = LayoutInflater.from(this@ParentRegister4Activity).inflate(R.layout.layout_register, null)

        val tv_username = view.findViewById<TextView>(R.id.tv_username)
        tv_username.text = "用户名：" + phone
        val tv_pwd = view.findViewById<TextView>(R.id.tv_pwd)
        tv_pwd.text = "密码：" + pwd

        // Clears whatever the layout put in the group, so the group holds only the buttons added
        // below.
        view.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()

        if (bean!!.userType == "1") {
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            tv_title.text = "选择学校"

            if (bean!!.schoolList.size > 0) {
                schId = bean!!.schoolList[0].schoolId

                // Each button's tag equals its text, and the change listener matches that tag back
                // against the list to find the id. Example: schools "A"(id 5) and "B"(id 9) give
                // two buttons; checking "B" sets schId to 9.
                for (i in 0..bean!!.schoolList.size - 1) {
                    val btn = RadioButton(this@ParentRegister4Activity)
                    btn.tag = bean!!.schoolList[i].schoolName
                    btn.text = bean!!.schoolList[i].schoolName
                    view.findViewById<RadioGroup>(R.id.radioGroup).addView(btn)
                    if (i == 0) {
                        // RadioGroup assigns a generated id to a child added without one, so
                        // check() is called after addView to select the first button.
                        view.findViewById<RadioGroup>(R.id.radioGroup).check(btn.id)
                    }
                }
            }
        } else if (bean!!.userType == "3") {
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            tv_title.text = "选择子女"
            if (bean!!.studentList.size > 0) {
                stuId = bean!!.studentList[0].id
                for (i in 0..bean!!.studentList.size - 1) {
                    val btn = RadioButton(this@ParentRegister4Activity)
                    btn.tag = bean!!.studentList[i].name + "(" + bean!!.studentList[i].gradeClassName + ")"
                    btn.text = bean!!.studentList[i].name + "(" + bean!!.studentList[i].gradeClassName + ")"
                    view.findViewById<RadioGroup>(R.id.radioGroup).addView(btn)
                    if (i == 0) {
                        view.findViewById<RadioGroup>(R.id.radioGroup).check(btn.id)
                    }
                }
            }
        }


        // The listener is registered after the first button is checked, so that default selection
        // does not fire it; the defaults come from the assignments above.
        view.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            // the tag of the checked button identifies the chosen entry
            val checkedTag = group.findViewById<View>(checkedId)?.tag
            if (bean!!.userType == "1") {
                for (i in 0..bean!!.schoolList.size - 1) {
                    // The loop does not break, so when names repeat the last matching entry wins.
                    // Example: two schools both named "A" with ids 5 and 9 give schId 9 whichever
                    // button is checked.
                    if (checkedTag == bean!!.schoolList[i].schoolName) {
                        schId = bean!!.schoolList[i].schoolId
                    }
                }

            } else if (bean!!.userType == "3") {
                for (i in 0..bean!!.studentList.size - 1) {
                    // The tag is rebuilt as name(gradeClassName) for the comparison, so this
                    // format must stay identical to the one used when the buttons were created.
                    if (checkedTag == bean!!.studentList[i].name + "(" + bean!!.studentList[i].gradeClassName + ")") {
                        stuId = bean!!.studentList[i].id
                    }
                }
            }
        }

        val builder = CustomDialog.Builder(this@ParentRegister4Activity)
        builder.setTitle("提示")
        builder.setContentView(view)
        builder.setCancel(false)
        builder.setCenterButton("登录", DialogInterface.OnClickListener { dialog, which ->
            val size = MyApp.activies.size
            // The size is read once before the loop, and each activity in MyApp.activies is
            // finished in index order before the login request is sent.
            for (i in 0..size - 1) {
                MyApp.activies.get(i).finish()
            }
            net_login()//登录
            dialog.dismiss()

        }, R.drawable.background_btn)

        builder.create().show()
    }

    private fun net_login() {
        val map = HashMap<String, String>()
        map.put("pwd", pwd)
        map.put("user", phone)
        NetTools.net(map, Urls().login, this@ParentRegister4Activity, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                Log.e("wyt", "login response received")
                val gson = Gson()
                val type = object : TypeToken<LoginBean>() {

                }.type
                // response.data is parsed into LoginBean; the !! throws if Gson yields null, for
                // example for empty data.
                val bean: LoginBean = gson.fromJson(response.data, type)!!

                // toString on a null field stores the text "null", so an absent value is saved as
                // that string, not skipped.
                SPTools.put(this@ParentRegister4Activity, "token", bean.token.toString())
                SPTools.put(this@ParentRegister4Activity, "userType", bean.userType)
                SPTools.put(this@ParentRegister4Activity, "sex", bean.sex.toString())
                SPTools.put(this@ParentRegister4Activity, "userId", bean.userId.toString())
                SPTools.put(this@ParentRegister4Activity, "schoolId", bean.schoolId.toString())
                SPTools.put(this@ParentRegister4Activity, "schoolName", bean.schoolName.toString())
                SPTools.put(this@ParentRegister4Activity, "phone", bean.phone.toString())
                SPTools.put(this@ParentRegister4Activity, "stuNo", bean.no.toString())
                SPTools.put(this@ParentRegister4Activity, "name", bean.name.toString())
                SPTools.put(this@ParentRegister4Activity, "id", bean.id.toString())
                // loginName and password come from this screen's fields, not from the response,
                // and isLogin is stored as a boolean true.
                SPTools.put(this@ParentRegister4Activity, "loginName", phone)
                SPTools.put(this@ParentRegister4Activity, "password", pwd)
                SPTools.put(this@ParentRegister4Activity, "isLogin", true)

                //进入主页
                val intent = Intent(this@ParentRegister4Activity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        })

    }
}
