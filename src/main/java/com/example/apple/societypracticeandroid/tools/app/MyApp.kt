/*
 * Stores the application context in a companion field when the app starts and initialises crash
 * reporting; an activity list is also returned by a companion getter.
 */
package com.example.apple.societypracticeandroid.tools.app

import android.app.Activity
import android.app.Application
import android.content.Context

import com.tencent.bugly.crashreport.CrashReport

class MyApp : Application() {

    companion object {
        /**
         * Stays null until onCreate runs.
         */
        var context: Context? = null
        private var activities = ArrayList<Activity>()
        val activies get() = activities
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext

        //bugly上报方式
        CrashReport.initCrashReport(this)
    }
}
