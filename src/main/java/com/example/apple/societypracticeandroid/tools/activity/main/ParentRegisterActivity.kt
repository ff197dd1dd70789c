/*
 * First step of parent registration: the user enters a phone number, asks for a verification code
 * and confirms it. The send-code button validates the number with PhoneTools.isMobile, requests a
 * code and, when the response arrives, starts a countdown on that button. The next button
 * validates again, requires the agreement checkbox, and has the server check the phone and code
 * before opening ParentRegister2Activity. The agreement link opens WebActivity with a URL read
 * from preferences.
 */
package com.example.apple.societypracticeandroid.tools.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.tools.MyCountTimer
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.PhoneTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import kotlinx.android.synthetic.main.activity_parent_register.*
import org.jetbrains.anko.toast

class ParentRegisterActivity : BaseActivity(),View.OnClickListener{
    /**
     * Created in initView and bound to btn_sendcode, started only from the code-request callback
     * and cancelled in onDestroy.
     */
    private var timeCount: MyCountTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_register)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown holds the code button, so it stops with the screen.
        timeCount?.cancel()
    }
    private fun initView(){
        setLeftBtn(true)
        setTextTitle("绑定手机")
        timeCount = MyCountTimer(btn_sendcode, -1, -1)
        btn_sendcode.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        tv_agreement.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            // Empty and malformed numbers are rejected locally, so no request is sent for them.
            btn_sendcode.id->{
                if (et_phone.text.toString() == "") {
                    toast("手机号不能为空")
                } else if (!PhoneTools.isMobile(et_phone.text.toString())) {
                    toast("无效的手机号")
                } else {
                    net_common_verCode()
                }
            }
            tv_agreement.id->{
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("title", "用户协议及隐私政策")
                // The agreement URL comes from preferences under this key.
                intent.putExtra("url", SPTools.get(this, "user_greement_society", ""))
                startActivity(intent)
            }
            // Checks run top to bottom and only the first failure shows a toast: a valid phone
            // with an empty code and an unchecked box reports only the empty code.
            btn_next.id->{
                if (et_phone.text.toString() == "") {
                    toast("手机号不能为空")
                } else if (!PhoneTools.isMobile(et_phone.text.toString())) {
                    toast("请输入合法手机号")
                } else if (et_code.text.toString() == "") {
                    toast("验证码不能为空")
                }else if (!checkBox.isChecked){
                    toast("请同意用户协议隐私政策")
                }else {
                    net_common_checkVerCodeByBindAccount()
                }
            }
        }
    }

    private fun net_common_verCode() {
        val map = HashMap<String, String>()
        map["phone"] = et_phone.text.toString()
        map["type"] = "1"
        NetTools.net(map, Urls().common_verCode, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                // The countdown begins when the response arrives, not when the button is pressed.
                timeCount!!.start()
                toast(response.message!!)
            }
        })
    }
    private fun net_common_checkVerCodeByBindAccount() {
        val map = HashMap<String, String>()
        map["phone"] = et_phone.text.toString()
        map["verCode"] = et_code.text.toString()
        NetTools.net(map, Urls().common_checkVerCodeByBindAccount, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean) {
                // Phone and code are read from the fields again here and carried as extras through
                // each later step.
                val intent = Intent(this@ParentRegisterActivity, ParentRegister2Activity::class.java)
                intent.putExtra("phone", et_phone.text.toString())
                intent.putExtra("verCode", et_code.text.toString())
                startActivity(intent)
                // Finishing removes this step from the back stack, so going back from step two
                // skips this screen.
                finish()
            }
        })
    }
}
