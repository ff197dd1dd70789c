package com.example.apple.societypracticeandroid.tools.tools

import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.tools.app.MyApp

/**
 * Server addresses: each property is its base address plus the call name, read when the object is made.
 */
class Urls {
    companion object {
        private var base: String? = null
        private var highBase: String? = null

        // The saved area address, else the "server.url" setting.
        private fun savedBase(): String {
            val context = MyApp.context
            val saved = if (context == null) "" else SPTools.get(context, "serviceUrl", "")
            return if (saved.isEmpty()) System.getProperty("server.url", "http://127.0.0.1:8080/") else saved
        }

        var base_url: String
            get() = base ?: savedBase()
            set(value) {
                base = value
            }

        var high_base_url: String
            get() = highBase ?: savedBase()
            set(value) {
                highBase = value
            }
    }

    private val b = base_url
    private val h = high_base_url

    val serviceList = b + "serviceList"
    val configUrl = b + "configUrl"

    val login = h + "login"
    val common_verCode = h + "common_verCode"
    val common_checkVerCodeByBindAccount = h + "common_checkVerCodeByBindAccount"
    val getSchOrStuListByUser = h + "getSchOrStuListByUser"
    val auth_bindAccount = h + "auth_bindAccount"
    val common_checkVerCodeByFindPwd = h + "common_checkVerCodeByFindPwd"
    val auth_findPwd = h + "auth_findPwd"
    val changepwd = h + "changepwd"
    val getStuListByAccount = h + "getStuListByAccount"
    val auth_addBindAccount = h + "auth_addBindAccount"
    val getStuListById = h + "getStuListById"
    val selectStu = h + "selectStu"

    val getCourseList = b + "getCourseList"
    val checkTime = b + "checkTime"
    val getAttendList = b + "getAttendList"
    val attendLeave = b + "attendLeave"
    val getRecord = b + "getRecord"
    val sendRecord = b + "sendRecord"
    val activityLine = b + "activityLine"
    val getCourseStatus = b + "getCourseStatus"
    val courseList = b + "courseList"
    val collect = b + "collect"
    val courseDetail = b + "courseDetail"
    val getCourseHour = b + "getCourseHour"
    val apply = b + "apply"

    val friend_share = b + "friend_share"
    val praise = b + "praise"
    val my_share = b + "my_share"
    val removeShare = b + "removeShare"
    val shareWindow = b + "shareWindow"
    val share = b + "share"
    val commentWindow = b + "commentWindow"
    val getCommentList = b + "getCommentList"
    val sendComment = b + "sendComment"
}
