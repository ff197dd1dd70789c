/*
 * Shows a course sign-in or sign-out screen: it reads courseId, detailId and recordType from the
 * launching intent, loads the course details from the server, and takes one high-accuracy location
 * fix that centres the map and fills courseAddr and coordinate. Pressing the title bar's confirm
 * button asks the server (checkTime) whether the action is allowed now, and only on code "0" with
 * a fix already captured does it submit attendLeave, then shows the reply and closes. The map view
 * receives the activity's lifecycle calls through the overrides below.
 */
package com.example.apple.societypracticeandroid.tools.activity.first

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.bumptech.glide.Glide
import com.cyf.nfcproject.tools.SPTools
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import com.example.apple.societypracticeandroid.tools.bean.BaseBean
import com.example.apple.societypracticeandroid.tools.bean.CourseSignBean
import com.example.apple.societypracticeandroid.tools.tools.NetTools
import com.example.apple.societypracticeandroid.tools.tools.Urls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 *  type 判断 1 签到 2 签退
 */
class CourseSignActivity : BaseActivity() {
    private var mMapView: MapView? = null
    private var aMap: AMap? = null
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    private var mapView: MapView? = null
    /**
     * "1" selects sign-in wording and "2" sign-out wording; any other value, including the empty
     * default, leaves the title and date label unset but is still sent to the server as is.
     */
    private var recordType = ""
    private var courseId = ""
    private var detailId = ""
    /**
     * Holds the city of the location fix, not the course address from the server; it stays empty
     * until a fix succeeds, and while empty the confirm button does nothing.
     */
    private var courseAddr = ""
    /**
     * Written as longitude then latitude, joined by a comma; a fix at longitude 116.4 and latitude
     * 39.9 gives "116.4,39.9".
     */
    private var coordinate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_sign)
        // Must run before the recordType checks below because it is what sets recordType; it also
        // starts the course detail request.
        initData()
        setLeftBtn(true)
        Log.e("wyt", recordType)
        if ("1".equals(recordType)) {
            setTextTitle("课程签到")
        } else if ("2".equals(recordType)) {
            setTextTitle("课程签退")
        }
        // Starts the chain check time, then submit; nothing is sent before the server has approved
        // the time.
        setRightBtn(true, "确定", View.OnClickListener {
            net_check_sign_time()
        })
        // The label shows the device time when the screen opened, to the minute, not the time the
        // confirm button is pressed.
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        val date = Date(System.currentTimeMillis())
        if ("1".equals(recordType)) {
            findViewById<TextView>(R.id.tv_date).setText("签到时间： " + simpleDateFormat.format(date))
        } else if ("2".equals(recordType)) {
            findViewById<TextView>(R.id.tv_date).setText("签退时间： " + simpleDateFormat.format(date))
        }

        mLocationClient = AMapLocationClient(this.applicationContext)
        // mLocationListener is a property initialised at construction, so it already exists when
        // it is registered here.
        mLocationClient!!.setLocationListener(mLocationListener)

        // 初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()

        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)

        // 设置是否单次定位
        mLocationOption!!.setOnceLocation(true)

        mLocationOption!!.setOnceLocationLatest(true)

        //给定位客户端对象设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient!!.startLocation()

        mMapView = findViewById<MapView>(R.id.map)
        // The map view needs its own onCreate with the saved state before it can draw; onResume,
        // onPause, onSaveInstanceState and onDestroy are forwarded to it in the same way.
        mMapView!!.onCreate(savedInstanceState)// 此方法必须重写
        mapView = findViewById<MapView>(R.id.map)
        mapView!!.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = mapView!!.getMap()
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        mMapView!!.onDestroy()
        // The location client holds the listener, which refers to this screen.
        mLocationClient!!.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        mMapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView!!.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mMapView!!.onSaveInstanceState(outState)
    }


    /**
     * Location is requested once (setOnceLocation(true)), so this normally runs once per screen.
     * A fix overwrites tv_address, which net_datail also sets, so whichever response comes last is
     * shown. A failed request (errorCode not 0) has no place, so it changes nothing.
     */
    var mLocationListener: AMapLocationListener = AMapLocationListener { amapLocation ->
        if (amapLocation!!.errorCode != 0) return@AMapLocationListener
        Log.e("wyt", amapLocation.getCity())
        Log.e("wyt", "Street---》" + amapLocation.street + "num" + amapLocation.streetNum)
        courseAddr = amapLocation.city
        // Every successful fix replaces both values, so a submit always uses the latest city and
        // position.
        coordinate = amapLocation.longitude.toString() + "," + amapLocation.latitude.toString()
        //更改当前的聚焦点
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(amapLocation.latitude, amapLocation.longitude), 12f))
        //添加一个marker
        aMap!!.addMarker(MarkerOptions().position(LatLng(amapLocation.latitude, amapLocation.longitude)).title("起始点").draggable(true))
        //显示当前街道地址
        findViewById<TextView>(R.id.tv_address).setText(amapLocation.street + amapLocation.streetNum)
    }

    /**
     * Centres the map on the given point and then sets zoom 12, the same zoom the location
     * listener uses, in two separate camera moves.
     */
    fun onMapLoaded(lat: Double, lng: Double) {
        val target = LatLng(lat, lng)
        aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(target))
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(12f))
    }


    /**
     * courseId and detailId keep "" when the intent lacks them, and those empty values are then
     * sent in every request.
     */
    private fun initData() {
        if (intent.getStringExtra("courseId") != null) {
            courseId = intent.getStringExtra("courseId")
        }
        if (intent.getStringExtra("detailId") != null) {
            detailId = intent.getStringExtra("detailId")
        }
        if (intent.hasExtra("recordType")) {
            recordType = intent.getStringExtra("recordType")
        }
        net_datail()
    }

    private fun net_datail() {
        val map = HashMap<String, String>();
        map.put("courseId", courseId)
        map.put("detailId", detailId)
        NetTools.net(map, Urls().getAttendList, this, object : NetTools.MyCallBack {
            override fun getData(data: BaseBean) {
                // Parses the JSON in data.data into the bean; a null result leaves the screen's
                // placeholder texts in place.
                val courseSignBean = Gson().fromJson<CourseSignBean>(data.data, object : TypeToken<CourseSignBean>() {}.getType())
                // A reply after the screen has gone is not shown: Glide refuses a destroyed screen.
                if (courseSignBean != null && !isDestroyed) {
                    findViewById<TextView>(R.id.tv_name).setText(courseSignBean.getCourseName())
                    findViewById<TextView>(R.id.tv_status).setText("课程类别： " + courseSignBean.getCourseTypeName())
                    findViewById<TextView>(R.id.tv_address).setText(courseSignBean.getCourseAddr())
                    // The image address is the stored file_access_host prefix followed by the
                    // course image path; with no stored host the prefix is "" and only the path is
                    // loaded.
                    Glide.with(this@CourseSignActivity).load(SPTools.get(this@CourseSignActivity, "file_access_host", "") + courseSignBean.getCourseImg()).into(findViewById<ImageView>(R.id.iv_head))
                }
            }
        })
    }

    /**
     * Asks the server whether recordType may be recorded for this course session now; a refusal is
     * shown as a toast and nothing is submitted.
     */
    private fun net_check_sign_time() {
        val map = HashMap<String, String>();
        map.put("courseId", courseId)
        map.put("detailId", detailId)
        map.put("recordType", recordType)
        NetTools.net(map, Urls().checkTime, this, object : NetTools.MyCallBack {
            override fun getData(data: BaseBean) {
                if ("0".equals(data.code)) {
                    // With no location fix yet, the press ends here silently, and the user must
                    // press again after a fix arrives.
                    if ("".equals(courseAddr) || "".equals(coordinate)) {
                        return
                    }
                    net_AttendLevae()
                } else {
                    Toast.makeText(this@CourseSignActivity, data.message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Sends the identifiers, the type and the captured city and coordinate; when getData is
     * called, the server message is shown and the screen closes without checking data.code.
     */
    private fun net_AttendLevae() {
        val map = HashMap<String, String>();
        map.put("courseId", courseId)
        map.put("detailId", detailId)
        map.put("recordType", recordType)
        map.put("courseAddr", courseAddr)
        map.put("coordinate", coordinate)
        NetTools.net(map, Urls().attendLeave, this, object : NetTools.MyCallBack {
            override fun getData(data: BaseBean) {
                Toast.makeText(this@CourseSignActivity, data.message, Toast.LENGTH_SHORT).show()
                finish()
            }
        })
    }
}
