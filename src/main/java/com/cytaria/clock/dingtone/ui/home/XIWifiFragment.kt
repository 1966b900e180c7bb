/*
 * Runs a Wi-Fi home screen: initView registers wiFiObserver with WifiScanner, observes
 * WifiConnectService's connection LiveData, and renders each state through setConnectInfo,
 * showWifiOpen or showWifiClose, which toggle the header, the list and the disconnect panel.
 * Location permission goes from showLocation's ConfirmDialog or the enable button into
 * checkAndRequestPermission, whose grants set wifiLoca and trigger a rescan. A warning icon is
 * recomputed in onResume and after the protect screen returns, from manufacturer-specific
 * permission probes (AppOps reflection and content-provider queries), and the verdict is stored
 * under "pre". Nearly every method calls requireView, so they need the view to exist; onDestroy
 * removes the scan listener and cancels the update-check job started in initView.
 */
package com.cytaria.clock.dingtone.ui.home

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.apix.ApixRetrofitClient
import com.cytaria.clock.dingtone.bean.MsgWrap
import com.cytaria.clock.dingtone.bean.UpdateInfoEntry
import com.cytaria.clock.dingtone.bean.UpdateRequestPrame
import com.cytaria.clock.dingtone.ui.base.BasFragment
import com.cytaria.clock.dingtone.ui.mine.XIMineActivity
import com.cytaria.clock.dingtone.ui.mine.XIProtectActivity
import com.cytaria.clock.dingtone.ui.netspeed.XINetSpeedActivity
import com.cytaria.clock.dingtone.ui.tool.PhoneCoolingActivity
import com.cytaria.clock.dingtone.uts.AppRomutils
import com.cytaria.clock.dingtone.uts.AppSizeUtils
import com.cytaria.clock.dingtone.uts.ChannelUtil
import com.cytaria.clock.dingtone.uts.LockUtil
import com.cytaria.clock.dingtone.uts.MmkvUtil
import com.cytaria.clock.dingtone.uts.NotificationsUtils
import com.cytaria.clock.dingtone.uts.RxUtils
import com.cytaria.clock.dingtone.uts.StatusBarUtil
import com.cytaria.clock.dingtone.wfore.info.WifiInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import java.util.Date
import java.util.Random
import app.dialog2.ConfirmDialog
import app.dialog2.UpgradeDialog
import app.home.adapter.WifiAdapter
import app.net.wifi.core.connect.LocationSettingsDialog
import com.net.wifi.core.connect.info.WifiConnectionInfo
import com.net.wifi.core.connect.WifiConnectService
import app.net.wifi.core.connect.WifiScanListener
import app.net.wifi.core.connect.WifiScanner

class XIWifiFragment : BasFragment() {

    /**
     * Last connection snapshot; the tv_wifi_quick click dereferences it with !!, so initView fills
     * it before that listener is bound.
     */
    var wifiInfo: WifiConnectionInfo? = null
    var fragmentAdapter: WifiAdapter? = null
    var mGpsGuideDialog: LocationSettingsDialog? = null
    private var manufacturer : String? = null
    private var notificationEnabled : Boolean = false
    private var channelNotificationEnabled : Boolean = false
    private var versionDialog: UpgradeDialog? = null
    /**
     * setConnectInfo returns at once while this is false, and it starts false.
     */
    var wifiOpen: Boolean = false
    /**
     * Request code for XIProtectActivity; onActivityResult recomputes the warning icon only for
     * this code.
     */
    val PROTECT: Int = 2
    private var updateJob : Job? = null
    /**
     * When false, setConnectInfo hides the list and shows the disconnect panel with a permission
     * button; a granted permission sets it back to true.
     */
    var wifiLoca : Boolean = true

    /**
     * One instance for the fragment's life, so the removeListener call in onDestroy gets the same
     * object that initView added.
     */
    private val wiFiObserver: WifiScanListener = WifiObserver(this)

    override fun setLayoutResId(): Int =R.layout.fragment_wifi

    override fun initData() {

    }

    /**
     * Calls the hidden checkOpNoThrow through reflection with op 10021, this process's uid and
     * package. The result is true only for MODE_ALLOWED. A missing method, a failed invoke or a
     * failed cast is caught and gives false. Only the first manufacturer branch of getWarnStatu
     * uses it.
     */
    private fun canBackgroundStart(context: Context): Boolean {
        val appOpsManager =
            context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val method = appOpsManager.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result = method.invoke(
                appOpsManager, 10021, Process.myUid(),
                context.packageName
            ) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * On a grant, showWifiOpen takes a fresh connection snapshot and renders it before getWifiList
     * asks for a rescan. A denial only shows a toast through toSetting. permission!! assumes
     * RxPermissions emits no null.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // requestEach emits one Permission per entry in locationPermissions, so accept runs twice.
        // Each result is handled on its own. One grant and one denial together cause both a rescan
        // and the toast.
        RxPermissions(this).requestEach(*locationPermissions)
            .subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission?) {
                    if (permission!!.granted) {
                        wifiLoca = true
                        showWifiOpen()
                        getWifiList()
                    } else {
                        toSetting()
                    }
                }
            })
    }

    /**
     * This is a property initialized when the fragment is constructed, so it is ready before
     * checkAndRequestPermission spreads it.
     */
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * The tapped network goes to the detail screen as a Parcelable under the key "wifi_info".
     */
    fun clickWifi(info: WifiInfo) {
        val bundle = Bundle().apply {
            putParcelable("wifi_info", info)
        }
        startActivity(Intent(activity, XIWifiDetailActivity::class.java).apply { putExtras(bundle) })
    }

    /**
     * Builds a placeholder WifiInfo instead of a scanned one. Its ssid "unknown ssid" is the same
     * text that setConnectInfo refuses to write into tv_wifi_name. Score 99, bssid "WPA/WPA2" and
     * enabled=true are fixed values.
     */
    fun clickWifiNull() {
        val bundle = Bundle().apply {
            val wifiInfo = WifiInfo()
            wifiInfo.ssid = "unknown ssid"
            wifiInfo.score = 99
            wifiInfo.bssid = "WPA/WPA2"
            wifiInfo.enabled = true
            putParcelable("wifi_info", wifiInfo)
        }
        startActivity(Intent(activity, XIWifiDetailActivity::class.java).apply { putExtras(bundle) })
    }

    /**
     * 查询vivo悬浮窗权限状态（备用入口），0 表示已允许
     */
    private fun getFloatPermissionStatusFallback(context: Context): Int {
        // status starts at 1, so a null cursor or a query with no rows returns a non-zero value.
        // Only the first row's currentmode column is read. The cursor is closed on both
        // moveToFirst outcomes.
        val packageName: String = context.packageName
        val mUri =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps")
        var status = 1
        val cursor: Cursor? = context.contentResolver.query(mUri, null, "pkgname = ?", arrayOf(packageName), null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val currentmode = cursor.getColumnIndex("currentmode")
                status = cursor.getInt(currentmode)
                cursor.close()
            } else {
                cursor.close()
            }
        }
        return status
    }

    /**
     * All four manufacturer branches have the same shape. If the notification gate passes, the
     * branch's overlay/background/lock checks pass and the three AppRomutils/LockUtil checks pass,
     * the icon is hidden, "pre" is stored true and the method returns. Any failure falls through,
     * shows the icon and stores false. For example, on an unlisted manufacturer with notifications
     * on and overlay allowed but LockUtil.isNoOption false, the icon shows and "pre" becomes
     * false. The manufacturer comparison is exact and case-sensitive.
     */
    private fun getWarnStatu() {
        manufacturer = DeviceUtils.getManufacturer()
        notificationEnabled= NotificationsUtils.areNotificationsEnabled(requireActivity())
        // getNotificationPre reads notificationEnabled, so that field must be assigned first.
        val pre = getNotificationPre()
        if ("Xiaomi" == manufacturer) {
            if (pre){
                if (checkFloatPermission(requireActivity()) && canShowLockView(requireActivity()) && canBackgroundStart(requireActivity())){
                    if (AppRomutils.isRomSupported(activity) && LockUtil.isNoOption(activity) && LockUtil.isStatAccessPermissionSet(activity)){
                        requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility = View.GONE
                        SPUtils.getInstance().put("pre", true)
                        return
                    }
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility = View.VISIBLE
            SPUtils.getInstance().put("pre", false)
        } else if ("vivo" == manufacturer) {
            if (pre){
                // All three provider probes must report 0. Each one returns 1 when no row is found
                // or the query fails, so an unreadable state counts as not granted.
                if (getFloatPermissionStatus(requireActivity()) == 0 && getvivoBgStartActivityPermissionStatus(requireActivity()) == 0 && getVivoLockStatus(requireActivity()) == 0  ){
                    if (AppRomutils.isRomSupported(activity) && LockUtil.isNoOption(activity) && LockUtil.isStatAccessPermissionSet(activity)){
                        requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility = View.GONE
                        SPUtils.getInstance().put("pre", true)
                        return
                    }
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility = View.VISIBLE
            SPUtils.getInstance().put("pre", false)
        } else if ("OPPO" == manufacturer) {
            if (pre){
                // This branch and the final else run the same checks: overlay permission only,
                // then the three shared checks.
                if (checkFloatPermission(requireActivity())){
                    if (AppRomutils.isRomSupported(activity) && LockUtil.isNoOption(activity) && LockUtil.isStatAccessPermissionSet(activity)){
                        requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility = View.GONE
                        SPUtils.getInstance().put("pre", true)
                        return
                    }
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility = View.VISIBLE
            SPUtils.getInstance().put("pre", false)
        } else {
            if (pre){
                if (checkFloatPermission(requireActivity())){
                    if (AppRomutils.isRomSupported(activity) && LockUtil.isNoOption(activity) && LockUtil.isStatAccessPermissionSet(activity)){
                        requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility = View.GONE
                        SPUtils.getInstance().put("pre", true)
                        return
                    }
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility = View.VISIBLE
            SPUtils.getInstance().put("pre", false)
        }
    }

    /**
     * Nothing is returned here. The fragment learns about scans through wiFiObserver, which
     * initView registers with this same WifiScanner instance.
     */
    fun getWifiList() {
        WifiScanner.getInstance().refreshNow()
    }

    /**
     * This runs only from initView. If the icon is hidden at that moment, no animation starts, and
     * getWarnStatu showing it later does not start one. Each 1200 ms cycle swings
     * 0→15→-15→15→-15→15→0 degrees, and the trailing 0,0 pair holds it still at the end before the
     * cycle repeats indefinitely. The animator is not kept anywhere.
     */
    private fun shakeWarnIcon() {
        if (requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility == View.VISIBLE){
            val ofFloat: ObjectAnimator = ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_main_warn),
                "rotation",
                0f,
                15f,
                -15f,
                15f,
                -15f,
                15f,
                0f,
                0f
            )
            ofFloat.duration = 1200L
            ofFloat.interpolator = AccelerateDecelerateInterpolator()
            ofFloat.repeatCount = ObjectAnimator.INFINITE
            ofFloat.start()
        }
    }

    /**
     * The method works in three stages: the wifiOpen guard, the connected/not-connected layout,
     * then the wifiLoca override. The override runs last so it wins. For example, with the device
     * connected but wifiLoca false, the list is first made visible and then hidden, and
     * ll_disconnect ends up visible.
     */
    private fun setConnectInfo(info: WifiConnectionInfo) {
        if (!wifiOpen)
            return
        if (info.isConnected) { //已连接
            requireView().findViewById<LinearLayout>(R.id.ll_disconnect).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_status_title).text =
                resources.getString(R.string.dt_connected_wifi)
            requireView().findViewById<TextView>(R.id.tv_status_title).setTextColor(0xFF3C3C3C.toInt())

            requireView().findViewById<ConstraintLayout>(R.id.ll_wifi1).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.iv_gif_quick).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_add_speed).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wifi_quick).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wifi_quick).text =
                resources.getString(R.string.dt_internet_speed_quickly)
            requireView().findViewById<ConstraintLayout>(R.id.lay_strength_status).visibility =
                View.VISIBLE
            // The placeholder SSID is skipped, so tv_wifi_name keeps whatever text it already had.
            if ("unknown ssid" != info.ssid) {
                requireView().findViewById<TextView>(R.id.tv_wifi_name).text = info.ssid
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_disconnect).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_status_title).text =
                resources.getString(R.string.dt_not_connected_wifi)
            requireView().findViewById<TextView>(R.id.tv_status_title)
                .setTextColor(0xFF3C3C3C.toInt())
            requireView().findViewById<ImageView>(R.id.iv_wifi_now)
                .setImageResource(R.mipmap.ic_wifi_connected)
            requireView().findViewById<ConstraintLayout>(R.id.ll_wifi1).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.lay_strength_status).visibility =
                View.GONE
        }
        // This is placed after both branches so that missing location access replaces either
        // layout with the disconnect panel.
        if (!wifiLoca) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_disconnect).visibility = View.VISIBLE
            // setOnClickListener replaces any earlier listener, so calling this on every update
            // does not stack handlers.
            requireView().findViewById<TextView>(R.id.btn_enable)
                .setOnClickListener { checkAndRequestPermission() }
        }
    }

    /**
     * The dialog is created once and reused. The isShowing check stops a second show() while it is
     * already on screen.
     */
    fun showGpsGuideDialog() {
        if (mGpsGuideDialog == null) {
            mGpsGuideDialog = LocationSettingsDialog(requireActivity(), R.style.DialogReport)
        }
        if (!mGpsGuideDialog!!.isShowing) {
            mGpsGuideDialog!!.show()
        }
    }


    /**
     * The timestamp is saved before the dialog appears, so dismissing it without agreeing still
     * starts the two-day wait. With the default 0L the difference is the whole epoch time, so the
     * first call shows the dialog.
     */
    private fun showLocation() {
        val permission1 = MmkvUtil.getLong("permission1", 0L)
        // 距上次提示超过两天才再次提示
        if (Date().time - permission1 > 172_800_000) {
            MmkvUtil.setLong("permission1", Date().time)
            ConfirmDialog(requireActivity()).apply {
                setOnAgreeListener(object : ConfirmDialog.OnAgreeListener {
                    override fun onClickAgree() {
                        checkAndRequestPermission()
                    }
                })
                show()
            }
        }

    }

    /**
     * Only shows a short toast saying location permission is needed to scan nearby Wi-Fi; no
     * settings screen is opened.
     */
    fun toSetting() {
        ToastUtils.showShort("App需要授予定位权限扫描附近WiFi")
    }

    /**
     * The order matters. The scan listener is added and the adapter attached before the first
     * getWifiList call near the end. wifiInfo is filled before the tv_wifi_quick handler that
     * dereferences it. The view must already exist because every lookup uses requireView.
     */
    override fun initView() {
        // EventBus.register throws for a class with no @Subscribe method; the empty onEvent below
        // satisfies that requirement.
        EventBus.getDefault().register(this)
        StatusBarUtil.setMargin(
            requireActivity(),
            requireView().findViewById<LinearLayout>(R.id.ll_mai_top)
        )
        fragmentAdapter = WifiAdapter(requireActivity())
        WifiScanner.getInstance().addListener(wiFiObserver)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setNestedScrollingEnabled(false)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = fragmentAdapter
        shakeWarnIcon()
        // This first render goes through the wifiOpen guard in setConnectInfo like every other
        // update.
        wifiInfo = WifiConnectService.getInstance().collectWifiState()
        setConnectInfo(wifiInfo!!)
        // Opens the protect screen for a result so that onActivityResult can recompute the icon
        // after the user comes back.
        requireView().findViewById<ImageView>(R.id.iv_main_warn).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View) {
                    MobclickAgent.onEvent(activity, "jlwf_qxsetting")
                    startActivityForResult(
                        Intent(
                            activity,
                            XIProtectActivity::class.java
                        ),
                        PROTECT
                    )
                }
            }
        )
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<XIMineActivity>()
            }
        })

        RxUtils.doubleClick(requireView().findViewById<View>(R.id.v_speed_test), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<XINetSpeedActivity>()
            }
        })
        RxUtils.doubleClick(requireView().findViewById<View>(R.id.v_anti_rub_net), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<XISafeSpeedActivity>()
            }

        })
        requireView().findViewById<View>(R.id.v_function_1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The "size" extra is a Long: nextInt gives 0 up to 40·2^20−1, and 10·2^20 is
                // added. The sum ranges from 10,485,760 (when nextInt returns 0) to just under
                // 52,428,800. The .toLong() binds to the last literal, which makes the sum Long.
                startActivity(Intent(activity!!, XIDeepClearActivity::class.java).putExtra("size",
                    Random().nextInt(40 * 1024 * 1024) + 10 * 1024 * 1024.toLong())
                )
            }

        })
        requireView().findViewById<View>(R.id.v_function_3).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                startActivity<PhoneCoolingActivity>()
            }

        })
        requireView().findViewById<View>(R.id.v_function_2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                startActivity<XIBatteryOptActivity>()
            }

        })
        getWifiList()

        // The fragment itself is the lifecycle owner, so LiveData delivers only while it is at
        // least started and stops at destroy. Each emitted state is re-rendered in full.
        WifiConnectService.getInstance().connectionLiveData.observe(this, object :
            Observer<WifiConnectionInfo> {
            override fun onChanged(it: WifiConnectionInfo?) {
                setConnectInfo(it!!)
            }

        })
        // The launched job is stored in updateJob, which onDestroy cancels.
        updateVervion()

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                getWifiList()
                // The refresh indicator is closed right after the rescan request instead of
                // waiting for results.
                refreshlayout.finishRefresh()
            }
        })

        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_wifi_quick), object : RxUtils.OnEvent{
            override fun onEventClick() {
                // A connected snapshot opens the speed screen. Otherwise the handler asks the
                // context's WifiManager to enable Wi-Fi, and the safe calls make a detached
                // fragment do nothing.
                if (wifiInfo!!.isConnected){
                    startActivity<XIPhoneSpeedActivity>()
                }else{
                    val wifiManager: WifiManager = Utils.getApp()
                        .applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    (context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.setWifiEnabled(true)
                }
            }

        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored, so leaving the protect screen by any route refreshes the warning
        // state.
        if (requestCode == PROTECT)
            getWarnStatu()
    }


    /**
     * Pairs with the addListener in initView, and cancels a pending update check so no dialog is
     * built after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        WifiScanner.getInstance().removeListener(wiFiObserver)
        updateJob?.cancel()
    }

    /**
     * A fragment that is hidden and shown through transactions does not go through initView again,
     * so re-showing it triggers a fresh scan.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getWifiList()
        }
    }

    override fun onResume() {
        super.onResume()
        // The warning icon is re-evaluated on every resume, so permissions changed in system
        // settings are picked up.
        getWarnStatu()
        val date = Date()
        val dts = date.time - SPUtils.getInstance().getLong("speed_time")
        // 300,000 ms is five minutes. For example, if speed_time was stored two minutes ago,
        // 120,000 ≤ 300,000 and the text shows the stored ljjssize percentage; after more than
        // five minutes it says Wi-Fi can be sped up.
        if (dts>300_000)
            requireView().findViewById<TextView>(R.id.tv_add_speed).text ="当前Wi-Fi可以加速"
        else
            requireView().findViewById<TextView>(R.id.tv_add_speed).text ="本次已为您加速" + MmkvUtil.getInt("ljjssize")+"%"
    }

    /**
     * findViewById returns null when the layout lacks rl_wifi_connected, and the method then
     * changes nothing. Otherwise it switches to the Wi-Fi-off look: red title, unknown icon, list
     * hidden, disconnect panel shown. Its btn_enable handler turns Wi-Fi on, while setConnectInfo
     * binds the same button to the permission request when wifiLoca is false.
     */
    fun showWifiClose(){
        if (requireView().findViewById<ConstraintLayout>(R.id.rl_wifi_connected)==null)
            return
        requireView().findViewById<TextView>(R.id.tv_status_title).text =
            resources.getString(R.string.wifi_not_open)
        requireView().findViewById<TextView>(R.id.tv_status_title)
            .setTextColor(0xFFEE0000.toInt())
        requireView().findViewById<TextView>(R.id.tv_wifi_name).text = resources.getString(R.string.click_and_open_wifi)
        requireView().findViewById<ImageView>(R.id.iv_wifi_now).setImageResource(R.mipmap.ic_wifi_unknow)
        requireView().findViewById<ConstraintLayout>(R.id.ll_wifi1).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.ll_wifi1).background =null
        requireView().findViewById<LottieAnimationView>(R.id.iv_gif_quick).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.tv_add_speed).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_wifi_quick).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_wifi_quick).text =
            resources.getString(R.string.dt_open_wifi)
        requireView().findViewById<ConstraintLayout>(R.id.lay_strength_status).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_disconnect).visibility = View.VISIBLE
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.btn_enable), object : RxUtils.OnEvent{
            override fun onEventClick() {
                val wifiManager: WifiManager = Utils.getApp()
                    .applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                (context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.setWifiEnabled(true)
            }

        })
    }

    /**
     * Replaces wifiInfo with a fresh snapshot before rendering. It leaves wifiOpen untouched, so
     * the render is still skipped while that flag is false.
     */
    fun showWifiOpen(){
        wifiInfo = WifiConnectService.getInstance().collectWifiState()
        setConnectInfo(wifiInfo!!)
    }




    /**
     * This empty subscriber is the method that lets EventBus.register in initView succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msgWrap: MsgWrap) {
    }

    /**
     * 查询vivo悬浮窗权限状态，0 表示已允许
     */
    fun getFloatPermissionStatus(context: Context?): Int {
        // requireNotNull throws IllegalArgumentException with "context is null". If the primary
        // provider gives a null cursor or no rows, the result comes from
        // getFloatPermissionStatusFallback. status is a val assigned exactly once on each path.
        requireNotNull(context) { "context is null" }
        val packageName: String = context.packageName
        val mUri =
            Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp")
        val status: Int
        val cursor: Cursor? = context.contentResolver.query(mUri, null, "pkgname = ?", arrayOf(packageName), null)
        if (cursor != null) {
            cursor.columnNames
            if (cursor.moveToFirst()) {
                val currentmode = cursor.getColumnIndex("currentlmode")
                status = cursor.getInt(currentmode)
                cursor.close()
            } else {
                cursor.close()
                status = getFloatPermissionStatusFallback(context)
            }
        } else {
            status = getFloatPermissionStatusFallback(context)
        }
        return status
    }

    /**
     * This is the same reflective AppOps check as canBackgroundStart, but with op 10020. Below
     * KITKAT the manager stays null, the !! throws NullPointerException, the catch takes it, and
     * the result is false.
     */
    fun canShowLockView(context: Context): Boolean {
        var appOpsManager: AppOpsManager? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            appOpsManager =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        }
        try {
            val method = appOpsManager!!.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result = method.invoke(
                appOpsManager, 10020, Process.myUid(),
                context.packageName
            ) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Below KITKAT the result is true. From M on it defers to Settings.canDrawOverlays. In
     * between, it reads Context.APP_OPS_SERVICE and AppOpsManager.MODE_ALLOWED by reflection and
     * calls checkOp with op 24 and Binder.getCallingUid(), which is this process's uid outside a
     * binder call. Any reflection failure returns false.
     */
    fun checkFloatPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(requireActivity())
        }
        try {
            val cls = Class.forName("android.content.Context")
            val declaredField = cls.getDeclaredField("APP_OPS_SERVICE")
            declaredField.isAccessible = true
            // Reading a static field ignores the receiver passed in. A non-String value returns
            // false through the elvis.
            val serviceName = declaredField[cls] as? String ?: return false
            val systemService = cls.getMethod("getSystemService", String::class.java).invoke(context, serviceName)
            val appOpsClass = Class.forName("android.app.AppOpsManager")
            val modeAllowedField = appOpsClass.getDeclaredField("MODE_ALLOWED")
            modeAllowedField.isAccessible = true
            val checkOp = appOpsClass.getMethod(
                "checkOp",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result = checkOp.invoke(
                systemService,
                24,
                Binder.getCallingUid(),
                context.packageName
            ) as Int
            return result == modeAllowedField.getInt(appOpsClass)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * The status comes from the first row's currentstate column. A null cursor or any Throwable
     * from the query gives 1, and an empty result keeps the initial 1. In getWarnStatu, 0 counts
     * as granted.
     */
    fun getvivoBgStartActivityPermissionStatus(context: Context): Int {
        val packageName: String = context.packageName
        val mUri =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        var status = 1
        try {
            val cursor: Cursor? = context.contentResolver.query(mUri, null, "pkgname = ?", arrayOf(packageName), null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val currentmode = cursor.getColumnIndex("currentstate")
                    status = cursor.getInt(currentmode)
                    cursor.close()
                } else {
                    cursor.close()
                }
                return status
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return 1
    }

    /**
     * Follows the same pattern as the background-start probe but queries the lock-screen action
     * table; a missing row, a null cursor or a failure all give 1.
     */
    fun getVivoLockStatus(context: Context): Int {
        val packageName: String = context.packageName
        val mUri =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action")
        var status = 1
        try {
            val cursor: Cursor? = context.contentResolver.query(mUri, null, "pkgname = ?", arrayOf(packageName), null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val currentmode = cursor.getColumnIndex("currentstate")
                    status = cursor.getInt(currentmode)
                    cursor.close()
                } else {
                    cursor.close()
                }
                return status
            }
        } catch (e: Throwable){
            e.printStackTrace()
        }
        return 1
    }

    /**
     * On O and above, the channel "Notifa" must also be enabled, and the result is cached in
     * channelNotificationEnabled. notificationEnabled is read as set by getWarnStatu, so a call
     * made before that sees the initial false.
     */
    fun getNotificationPre() : Boolean{
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            channelNotificationEnabled =
                NotificationsUtils.checkNotificationsChannelEnabled(requireActivity(), "Notifa")
            return notificationEnabled&&channelNotificationEnabled
        }else{
            return notificationEnabled
        }
    }

    /**
     * The job is cancelled in onDestroy. Every exception is swallowed, including
     * requireActivity failing after detach. The dialog shows only if code is 200, data and
     * configValue are present, status is 1, versionId is set, and isUpdata agrees.
     */
    fun updateVervion() {
        // These three fields identify the request: a fixed app source, the channel from
        // ChannelUtil and the config key whose value carries the version JSON.
        val request = UpdateRequestPrame()
        request.appSource = "ddql"
        request.channelName = ChannelUtil.getChannel(requireActivity())
        request.configKey = "version_message_info"

        // A fresh CoroutineScope on the main dispatcher is not tied to the fragment's lifecycle,
        // which is why the Job is kept for cancellation. Running on Main lets requireActivity and
        // the dialog be used directly.
        updateJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = ApixRetrofitClient(2).service
                val apixResult = service.getUpdate(request)
                if (apixResult.code == 200 && apixResult.data != null) {
                    if (!apixResult.data!!.configValue.isNullOrEmpty()) {
                        val update = apixResult.data!!
                        val gson = Gson()
                        // Malformed JSON in configValue throws inside the try and is swallowed, so
                        // no dialog appears.
                        val mUpdateInfoEntry: UpdateInfoEntry? = gson.fromJson(update.configValue, UpdateInfoEntry::class.java)
                        if (update.status == 1
                            && mUpdateInfoEntry != null && mUpdateInfoEntry.versionId != null
                        ) {
                            if (AppSizeUtils.isUpdata(AppUtils.getAppVersionName(), mUpdateInfoEntry.versionId!!)) {
                                // Each qualifying response builds a new dialog and overwrites
                                // versionDialog.
                                versionDialog = UpgradeDialog(
                                    requireActivity(),
                                    mUpdateInfoEntry.versionId,
                                    mUpdateInfoEntry.versionBody,
                                    mUpdateInfoEntry.downloadUrl,
                                    mUpdateInfoEntry.mustUpdate
                                )
                                versionDialog!!.show()
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {

            }
        }
    }

}
