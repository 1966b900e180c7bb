/*
 * Shows the result screen after one of several phone-tool features finishes, and offers other
 * features as a list to open next. initView reads the "from_statu" extra to choose the title, the
 * result line and an opaque aPositionEnum value. It then builds the RecyclerView list from ids
 * saved under "finishitemIds", moves the feature just used to the end, and may insert an extra
 * entry carrying aPositionEnum in second place. The new order is written back, so the next visit
 * starts from it. Tapping an entry's tv_finish_tag opens that feature and closes this screen; the
 * back key and the back icon also close it.
 */
package com.cytaria.clock.dingtone.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talrevo.base.YSky
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.bean.FinishEntry
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.ui.tool.PhoneCoolingActivity
import com.cytaria.clock.dingtone.uts.MmkvUtil
import com.cytaria.clock.dingtone.uts.StatusBarUtil

import app.home.adapter.FinishAdapter
import app.bridedex.StorageUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.storage.kv.store.KvStore
import app.clock.core.common.manager.AppSettings
import lib.statusbar.core.StatusBarHelper
import org.jetbrains.anko.internals.AnkoInternals

class XIFinishActivity : BasActivity() {
    /**
     * Created in initView and null until then, so the click listener and the later addData depend
     * on initView having run.
     */
    var finishActivityAdapter: FinishAdapter? = null
    /**
     * Set by the from_statu branch in initView and read when the extra list entry is built. It
     * stays null for any from_statu outside 1–7, and cases 1 and 7 assign the same value.
     */
    var aPositionEnum:String? = null

    /**
     * Consumes every back-key event and closes the screen without calling the default handling;
     * all other keys go to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }
    /**
     * Maps the ratio to a bandwidth figure for the speed-test result, e.g. 15 gives 100, 60
     * gives 500 and 10 gives 100. Values at or below 0, or at or above 150, give 0.
     */
    private fun getNet(): Int {
        // This is the same ratio that case 6 of initView shows as the speed figure. Each band
        // includes its lower bound and excludes its upper bound.
        val ratio = AppSettings.getInstance().ratio
        return when {
            ratio > 0 && ratio < 10 -> {
                50
            }
            ratio >= 10 && ratio < 20 -> {
                100
            }
            ratio >= 20 && ratio < 50 -> {
                200
            }
            ratio >= 50 && ratio < 100 -> {
                500
            }
            ratio >= 100 && ratio < 150 -> {
                1000
            }
            else -> 0
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_finish_tai_page
    }

    override fun initView(savedInstanceState: Bundle?) {
       var relativeLayout = findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarUtil.setPaddingSmart(this,relativeLayout)

        val statusBarHelper = StatusBarHelper.with(this)
        statusBarHelper.setLightStatusBar(false)
        statusBarHelper.init()

        // Defaults to 1 when the extra is absent. A value outside 1–7 matches no branch, so the
        // layout's own texts stay and aPositionEnum stays null.
        var from_statu = intent.getIntExtra("from_statu",1)
        when(from_statu){
            1 ->{
                findViewById<TextView>(R.id.tv_common_title).setText("深度清理")
                findViewById<TextView>(R.id.tv_finish_context).setText("清理完成")
                if (MmkvUtil.getBoolean("deep_c")) {
                    // SpanUtils applies setForegroundColor to the span appended just before it, so
                    // only the stored size is coloured. The "dc-size" string is shown exactly as
                    // stored, with no formatting.
                    SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                        .append("共清理了")
                        .append(MmkvUtil.getString("dc-size"))
                        .setForegroundColor(Color.parseColor("#FFDD56"))
                        .append("垃圾")
                        .create()
                } else {
                    SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                        .append("手机已经清理干净了")
                        .create()
                }
                aPositionEnum="yAjfg0Gh9PLCTxW7CLS9Fg=="
            }
            2->{
                findViewById<TextView>(R.id.tv_common_title).setText("手机降温")
                findViewById<TextView>(R.id.tv_finish_context).setText("降温完成")
                SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("当前电池温度")
                    .append("${AppSettings.getInstance().threshold}°C")
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .create()
                aPositionEnum="/2YT+9AhYX4bBBPvC0q84A=="
            }
            3->{
                findViewById<TextView>(R.id.tv_common_title).setText("立即加速")
                findViewById<TextView>(R.id.tv_finish_context).setText("加速完成")
                // When the "isS" flag is set, a fixed message replaces the percentage. Otherwise
                // the int under "ljjssize" is wrapped in "+" and "%", e.g. 25 shows as +25%, and
                // only that part is coloured.
                if (MmkvUtil.getBoolean("isS")) {
                    SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                        .append("网络已经优化过啦")
                        .create()
                } else {
                    SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                        .append("优化后速度")
                        .append("+${MmkvUtil.getInt("ljjssize")}%")
                        .setForegroundColor(Color.parseColor("#FFDD56"))
                        .create()
                }
                aPositionEnum="lqOVL7SkMR0F2TIXql6Suw=="
            }
            4->{
                findViewById<TextView>(R.id.tv_common_title).setText("强力加速")
                findViewById<TextView>(R.id.tv_finish_context).setText("加速完成")
                // Only the count read from "jssize" gets the colour; the text on either side keeps
                // the view's default.
                SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("已加速")
                    .append("${MmkvUtil.getInt("jssize")}个")
                    .setForegroundColor(Color.parseColor("#f8ff00"))
                    .append("应用，手机快如飞")
                    .create()
                aPositionEnum="L2XNS94zbJaGM2lPyyqX6Q=="
            }
            5->{
                findViewById<TextView>(R.id.tv_common_title).setText("安全测试")
                findViewById<TextView>(R.id.tv_finish_context).setText("检测完成")
                findViewById<TextView>(R.id.tv_style_ok).setText("该网络未发生安全隐患")
                aPositionEnum="XzS/IMBFzLtVeP9RvrJveg=="
            }
            6->{
                // The result line shows the raw ratio, and the line below shows the band from
                // getNet; for example, a ratio of 60 gives a band of 500.
                findViewById<TextView>(R.id.tv_finish_context).setTextColor(resources.getColor(R.color.c_79fd7a))
                findViewById<TextView>(R.id.tv_common_title).text = "网络测速"
                findViewById<TextView>(R.id.tv_finish_context).text ="${ AppSettings.getInstance().ratio}MB/S"
                findViewById<TextView>(R.id.tv_style_ok).text = "相当于${getNet()}MB带宽"
                aPositionEnum="d1zCoWqYh6EOvaKT4fb9Tw=="
            }
            7->{
                findViewById<TextView>(R.id.tv_common_title).setText("微信专清")
                findViewById<TextView>(R.id.tv_finish_context).setText("清理完成")
                if (MmkvUtil.getBoolean("we_c")) {
                    // The long under "wsz" is formatted by StorageUtils.formatSize, and the !!
                    // throws NullPointerException if that call returns null.
                    SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                        .append("共清理了")
                        .append(StorageUtils.formatSize(MmkvUtil.getLong("wsz"))!!)
                        .setForegroundColor(Color.parseColor("#FFDD56"))
                        .append("垃圾")
                        .create()
                } else {
                    SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                        .append("手机已经清理干净了")
                        .create()
                }
                aPositionEnum="yAjfg0Gh9PLCTxW7CLS9Fg=="
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = linearLayoutManager
        finishActivityAdapter = FinishAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.recycle_view).adapter = finishActivityAdapter
        // Only taps on tv_finish_tag of entries with itemId 1–4 act. Each opens the matching
        // screen with no extras and finishes this one, and any other itemId is ignored.
        finishActivityAdapter!!.setOnItemChildClickListener(object :
            OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>
                                          , view: View, position: Int) {
                // The cast holds because the adapter only ever receives the FinishEntry items
                // added below.
                var thisEntity = adapter.data[position] as FinishEntry
                when (view.id) {
                    R.id.tv_finish_tag -> {
                        when (thisEntity.itemId) {
                            1 -> {
                                AnkoInternals.internalStartActivity(this@XIFinishActivity, XIDeepClearActivity::class.java, arrayOf())
                                finish()
                            }
                            2 -> {
                                AnkoInternals.internalStartActivity(this@XIFinishActivity, PhoneCoolingActivity::class.java, arrayOf())
                                finish()
                            }

                            3 -> {
                                AnkoInternals.internalStartActivity(this@XIFinishActivity, XIPhoneSpeedActivity::class.java, arrayOf())
                                finish()
                            }

                            4 -> {
                                AnkoInternals.internalStartActivity(this@XIFinishActivity, XIBatteryOptActivity::class.java, arrayOf())
                                finish()
                            }
                        }
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            finish()
        }
        // A missing or empty key gives an empty list, which the size check below turns into the
        // default order.
        var finish_item_list = KvStore.getInstance().getString("finishitemIds", "").let {
            if (it.isNullOrEmpty()) {
                mutableListOf<String>()
            } else {
                // The order saved on the last visit is kept; a list of fewer than four ids is
                // replaced by the default four. The current feature is moved to the end when it is
                // one of them; ids 5–7 leave the order unchanged.
                it.split(",") as MutableList<String>
            }
        }
        // Ensures at least four entries, which also keeps index 1 valid for the insert further
        // down.
        if (finish_item_list.size < 4) {
            finish_item_list = mutableListOf("1", "2", "3", "4")
        }
        // Move the feature that was just used to the end of the list
        if (finish_item_list.contains("" + from_statu)) {
            // Example: a saved order of 2,3,4,1 with from_statu 3 becomes 2,4,1,3.
            finish_item_list.remove("" + from_statu)
            finish_item_list.add("" + from_statu)
        }
        var finish_list_temp = arrayListOf<FinishEntry>()
        // Each saved id becomes a FinishEntry(2). A non-numeric id makes parseInt throw
        // NumberFormatException.
        for (s in finish_item_list) {
            var finishEntry = FinishEntry(2)
            finishEntry.itemId = Integer.parseInt(s)
            finish_list_temp.add(finishEntry)
        }

        // Runs only when both YSky checks return true. The FinishEntry(1) carrying aPositionEnum
        // goes in second place, is not added to finish_item_list, and so is never saved.
        if(YSky.getYIsShow() && YSky.isYTagApp()){
            var positionEntry = FinishEntry(1)
            positionEntry.aPositionEnum= aPositionEnum
            finish_list_temp.add(1,positionEntry)
        }
        finishActivityAdapter?.addData(finish_list_temp)

        // Builds the comma-separated form that the split above reads back, e.g. the list 2,4,1,3
        // becomes "2,4,1,3".
        var joined = ""
        for (id in finish_item_list) {
            if (joined.isEmpty()) {
                joined += id
            } else {
                joined += ",$id"
            }
        }
        KvStore.getInstance().putString("finishitemIds", joined)
    }

    /**
     * Nothing to load here; all setup happens in initView.
     */
    override fun initData() {

    }
}
