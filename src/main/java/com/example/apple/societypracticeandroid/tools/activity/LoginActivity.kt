package com.example.apple.societypracticeandroid.tools.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.activity.main.ForgetPwdActivity
import com.example.apple.societypracticeandroid.tools.activity.main.ParentRegisterActivity
import com.example.apple.societypracticeandroid.tools.activity.main.SelectAreaActivity
import com.example.apple.societypracticeandroid.tools.activity.main.SelectChildrenActivity
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.LoginBean
import com.example.apple.societypracticeandroid.tools.bean.ServicesUrlBean
import com.example.apple.societypracticeandroid.tools.main.MainActivity
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.toast

/**
 * 登录界面：账号密码登录，选择区域，忘记密码与注册入口
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // SelectAreaActivity saves the chosen area, so it is read again on return.
        val name = SPTools.get(this, "serviceName", "").toString()
        tv_area.text = if (name == "") "请选择区域" else name
    }

    private fun initView() {
        setTextTitle("登录")
        iv_cancel.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        tv_forget_pwd.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        ll_area.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            iv_cancel.id -> et_account.setText("")
            btn_login.id -> {
                if (et_account.text.toString().trim() == "") {
                    toast("账号不能为空")
                    return
                }
                if (et_password.text.toString() == "") {
                    toast("密码不能为空")
                    return
                }
                hideSoftInput()
                net_login(et_account.text.toString().trim(), et_password.text.toString())
            }
            tv_forget_pwd.id -> startActivity(Intent(this, ForgetPwdActivity::class.java))
            tv_register.id -> startActivity(Intent(this, ParentRegisterActivity::class.java))
            ll_area.id -> net_serviceList()
        }
    }

    private fun net_serviceList() {
        NetTools.net(Urls().serviceList, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                val list: ArrayList<ServicesUrlBean>? =
                    Gson().fromJson(response.data, object : TypeToken<ArrayList<ServicesUrlBean>>() {}.type)
                // SelectAreaActivity shows the first entry as the default area, so an empty list is not passed on.
                if (list == null || list.isEmpty()) {
                    toast("暂无可选区域")
                    return
                }
                val intent = Intent(this@LoginActivity, SelectAreaActivity::class.java)
                intent.putExtra("urls", list)
                startActivity(intent)
            }
        })
    }

    private fun net_login(user: String, pwd: String) {
        val map = HashMap<String, String>()
        map.put("user", user)
        map.put("pwd", pwd)
        NetTools.net(map, Urls().login, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                val bean: LoginBean = Gson().fromJson(response.data, object : TypeToken<LoginBean>() {}.type)!!

                SPTools.put(this@LoginActivity, "token", bean.token.toString())
                SPTools.put(this@LoginActivity, "userType", bean.userType)
                SPTools.put(this@LoginActivity, "sex", bean.sex.toString())
                SPTools.put(this@LoginActivity, "userId", bean.userId.toString())
                SPTools.put(this@LoginActivity, "schoolId", bean.schoolId.toString())
                SPTools.put(this@LoginActivity, "schoolName", bean.schoolName.toString())
                SPTools.put(this@LoginActivity, "phone", bean.phone.toString())
                SPTools.put(this@LoginActivity, "stuNo", bean.no.toString())
                SPTools.put(this@LoginActivity, "name", bean.name.toString())
                SPTools.put(this@LoginActivity, "id", bean.id.toString())
                SPTools.put(this@LoginActivity, "loginName", user)
                SPTools.put(this@LoginActivity, "password", pwd)
                SPTools.put(this@LoginActivity, "isLogin", true)

                // A parent picks the current child first; that screen opens MainActivity afterwards.
                val intent = if (bean.userType == 3) {
                    Intent(this@LoginActivity, SelectChildrenActivity::class.java).putExtra("isFirst", true)
                } else {
                    Intent(this@LoginActivity, MainActivity::class.java)
                }
                startActivity(intent)
                finish()
            }
        })
    }
}
