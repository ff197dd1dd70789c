/*
 * Base fragment that holds paging counters and the fragment's root view, and toggles an empty-list
 * placeholder found in that view by R.id.view_no_data. Subclasses must assign mView before calling
 * setListToastView, since each lookup dereferences it with !!.
 */
package com.example.apple.societypracticeandroid.tools.base

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.apple.societypracticeandroid.R

open class BaseFragment2 : Fragment() {
    // 页数
    var pageIndex = 0

    // 每页条数
    var pageSize = 5

    // 页面view
    var mView: View? = null

    /**
     * Same as the four-argument form with isShow true.
     */
    fun setListToastView(size: Int, msg: String, resId: Int) {
        setListToastView(size, msg, resId, true)
    }

    /**
     * Example: size 0 with isShow true shows the placeholder with msg and the resId image; size 3,
     * or isShow false, hides it, blanks the text and sets a transparent image. A layout without
     * the placeholder is left untouched.
     */
    fun setListToastView(size: Int, msg: String, resId: Int, isShow: Boolean) {
        if (isShow) {
            if (mView!!.findViewById<View>(R.id.view_no_data) != null) {
                if (size == 0) {
                    mView!!.findViewById<View>(R.id.view_no_data).visibility = View.VISIBLE
                    // Setting a listener makes the placeholder clickable, so it consumes taps
                    // instead of letting them reach views beneath.
                    mView!!.findViewById<View>(R.id.view_no_data).setOnClickListener { }
                    mView!!.findViewById<View>(R.id.view_no_data).findViewById<TextView>(R.id.textView).text =
                        msg
                    mView!!.findViewById<View>(R.id.view_no_data).findViewById<ImageView>(R.id.imageView).setImageResource(
                        resId
                    )
                } else {
                    mView!!.findViewById<View>(R.id.view_no_data).visibility = View.GONE
                    mView!!.findViewById<View>(R.id.view_no_data).findViewById<TextView>(R.id.textView).text =
                        ""
                    mView!!.findViewById<View>(R.id.view_no_data).findViewById<ImageView>(R.id.imageView).setImageResource(
                        android.R.color.transparent
                    )
                }
            }
        } else {
            if (mView!!.findViewById<View>(R.id.view_no_data) != null) {
                mView!!.findViewById<View>(R.id.view_no_data).visibility = View.GONE
                mView!!.findViewById<View>(R.id.view_no_data).findViewById<TextView>(R.id.textView).text =
                    ""
                mView!!.findViewById<View>(R.id.view_no_data).findViewById<ImageView>(R.id.imageView).setImageResource(
                    android.R.color.transparent
                )
            }
        }
    }
}
