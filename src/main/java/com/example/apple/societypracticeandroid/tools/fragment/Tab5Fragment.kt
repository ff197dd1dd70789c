/*
 * Shows the "mine" tab: the saved name, school and phone, plus entries that open the
 * change-password, about-us and child-selection screens, and a logout button. The values come from
 * SPTools with defaults, so when nothing is saved the text fields are blank and the child entry is
 * hidden. showInfo runs on view creation, on every resume and whenever the fragment is shown again
 * after being hidden. Changes saved on other screens therefore appear when the user comes back.
 * Logout clears the saved login flag and token, opens LoginActivity and finishes the host
 * activity.
 */
package com.example.apple.societypracticeandroid.tools.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.activity.LoginActivity
import com.example.apple.societypracticeandroid.tools.activity.main.AboutUsActivity
import com.example.apple.societypracticeandroid.tools.activity.main.ChangePasswordActivity
import com.example.apple.societypracticeandroid.tools.activity.main.SelectChildrenActivity

/**
 * “我的”：个人信息、修改密码、关于我们、切换子女（家长）与退出登录
 */
class Tab5Fragment : Fragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_tab5, container, false)
        rootView.findViewById<TextView>(R.id.tv_toolsbar_title).text = "我的"
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_children).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_change_pwd).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_about_us).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_logout).setOnClickListener(this)
        showInfo()
    }

    override fun onResume() {
        super.onResume()
        showInfo()
    }

    /**
     * A fragment toggled with hide/show does not pass through onResume, so this refresh is what
     * updates the tab each time it becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) showInfo()
    }

    // Shows the saved account; the child row is only for a parent (userType 3).
    private fun showInfo() {
        // view is null before onCreateView and after onDestroyView, and activity is null while
        // detached. In either case the method returns without touching any views.
        val v = view ?: return
        val ctx = activity ?: return
        // With the "" default, a key that was never saved shows as an empty field; toString()
        // turns whatever SPTools returns into display text.
        v.findViewById<TextView>(R.id.tv_name).text = SPTools.get(ctx, "name", "").toString()
        v.findViewById<TextView>(R.id.tv_school).text = SPTools.get(ctx, "schoolName", "").toString()
        v.findViewById<TextView>(R.id.tv_phone).text = SPTools.get(ctx, "phone", "").toString()
        // With the default 0, an unsaved userType does not equal 3, so the child entry stays
        // hidden.
        v.findViewById<View>(R.id.tv_children).visibility =
            if (SPTools.get(ctx, "userType", 0) == 3) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // The branch is chosen by the id of the clicked view; ids not listed here fall through and
        // do nothing.
        when (v!!.id) {
            R.id.tv_children -> startActivity(Intent(activity, SelectChildrenActivity::class.java))
            R.id.tv_change_pwd -> startActivity(Intent(activity, ChangePasswordActivity::class.java))
            R.id.tv_about_us -> startActivity(Intent(activity, AboutUsActivity::class.java))
            R.id.btn_logout -> {
                // The login flag and the token are both cleared before LoginActivity starts, so
                // the saved session is gone by the time the login screen opens.
                SPTools.put(activity!!, "isLogin", false)
                SPTools.put(activity!!, "token", "")
                startActivity(Intent(activity, LoginActivity::class.java))
                // Finishing the host activity removes it, so pressing back on the login screen
                // does not return to this tab.
                activity!!.finish()
            }
        }
    }
}
