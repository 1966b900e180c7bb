/*
 * Scans the local subnet for responding hosts, or skips the scan when the last one was under five
 * minutes ago, then opens XIFinishActivity with "from_statu" set to 5. IpThread fills a thread
 * pool with one ping task per host number, and every reply adds an address to a shared list and
 * posts a copy to the main-thread handler, which refreshes the count text and the list. Once the
 * pool terminates, -1 is posted and goNext navigates, possibly after a full-screen ad. initView
 * compares the time against the value initData stores, so the order in which BasActivity calls
 * these two decides whether a scan runs.
 */
package com.cytaria.clock.dingtone.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.luck.request.LuckAdRequester
import app.ad.view.AdCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talrevo.base.YSky
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.appx.MyxApplication
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.uts.ScanDeviceTool
import com.cytaria.clock.dingtone.uts.StatusBarUtil
import com.cytaria.clock.dingtone.view.CommonHeaderView
import com.umeng.analytics.MobclickAgent
import app.ui.list.adapter.base.BaseListAdapter
import app.storage.kv.store.KvStore
import lib.statusbar.core.StatusBarHelper
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class XISafeSpeedActivity : BasActivity() {

    var ipthread: Thread? = null
    var adapter: DeviceAdapter? = null
    /**
     * Runs on the main looper, so messages posted while initView is still running wait until it
     * returns; by then the adapter is set. In a progress message, what is the number of hosts
     * found and obj is a snapshot of their addresses.
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what != -1) {
                findViewById<TextView>(R.id.tv_scanned_devices)
                    .text = Html.fromHtml(
                    getString(
                        R.string.safe_scanned_devices,
                        msg.what
                    )
                )
                adapter!!.setNewData(msg.obj as MutableList<String>)
                // Scrolls to index what - 1, the most recently added address.
                findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(msg.what - 1)
            } else {
                // -1 signals that the scan has finished
                goNext()
                // Drops anything still queued so that nothing is handled after navigation starts.
                removeCallbacksAndMessages(null)
            }
        }
    }

    inner class IpThread constructor(
        val xiSafeSpeedActivity: XISafeSpeedActivity,
        val tv_scanned_devices: TextView
    ) : Thread() {
        /**
         * Set to true once getAll returns, and run skips the scan if it is already true.
         */
        @Volatile
        var stop = false

        // 核心池数
        private val CORE_POOL_SIZE = 1

        // 最大可创建线程数
        private val MAX_IMUM_POOL_SIZE = 255
        /**
         * Shared by all ping tasks and only changed inside synchronized(mIpList).
         */
        var mIpList: MutableList<String> = ArrayList()
        private fun getAll() {
            val runtime = Runtime.getRuntime()
            val hostIp = ScanDeviceTool.getHostIP()
            val mIp = ScanDeviceTool.getLocAddrIndex(hostIp)
            // The queue holds one task. Task 1 goes to the core thread, task 2 waits in the queue,
            // and tasks 3 to 254 each start a new thread. That means at most 254 threads, within
            // the cap of 255, so all pings can run at once. Extra threads exit after 2000 ms idle.
            val mThreadPool = ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_IMUM_POOL_SIZE,
                2000L,
                TimeUnit.MILLISECONDS,
                ArrayBlockingQueue<Runnable>(CORE_POOL_SIZE)
            )
            // Ping every host address of the local subnet
            for (i in 1..254) {
                mThreadPool.execute(object : Runnable {
                    override fun run() {
                        // each ping task has its own process slot
                        val processs = arrayOfNulls<Process>(1)
                        val ip = mIp + i
                        // Sends one echo request with a three-second deadline. waitFor returns
                        // exit code 0 only when a reply arrived.
                        val cmd = "ping -c 1 -w 3 $ip"
                        // The device's own address is neither pinged nor listed.
                        if (hostIp == ip) {
                            return
                        }
                        try {
                            processs[0] = runtime.exec(cmd)
                            // Tasks answer at once: each adds and sends a copy of the list under
                            // one lock, so no entry is lost and the last message holds them all.
                            if (processs[0]!!.waitFor() == 0) synchronized(mIpList) {
                                mIpList.add(ip)
                                // Skips posting while the activity is finishing.
                                if (!xiSafeSpeedActivity.isFinishing) {
                                    val message =
                                        Message()
                                    message.what = mIpList.size
                                    // Sends a copy so the adapter never holds the list that other
                                    // ping threads keep modifying.
                                    message.obj = ArrayList(mIpList)
                                    handler.sendMessage(message)
                                }
                            }
                        } catch (e: Exception) {
                        } finally {
                            // Kills the ping process whether it succeeded, failed or threw.
                            if (null != processs[0]) {
                                processs[0]!!.destroy()
                            }
                        }
                    }
                })
            }
            // isTerminated can become true only after shutdown, so this call must come before the
            // polling loop. Tasks already submitted still run.
            mThreadPool.shutdown()
            // Poll until all ping tasks are done
            while (true) {
                try {
                    if (mThreadPool.isTerminated) {
                        if (!xiSafeSpeedActivity.isFinishing) {
                            handler.sendEmptyMessage(-1)
                        }
                        break
                    }
                } catch (e: Exception) {
                }
                try {
                    // Because of this one-second poll, the finish message arrives up to a second
                    // after the last ping ends.
                    sleep(1000)
                } catch (e1: InterruptedException) {
                    e1.printStackTrace()
                }
            }
        }

        override fun run() {
            super.run()
            if (!stop) {
                getAll()
                stop = true
            }
        }
    }

    /**
     * Consumes every back key event, so only the toolbar's left icon can close the screen early.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Both YSky checks must pass to request the full-screen ad. With the ad, navigation waits for
     * onClose; otherwise it happens right away.
     */
    fun goNext() {
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            val requester = LuckAdRequester.Builder(this,YSky.getYPositionDetailBean(YSky.decode("")))
            requester.setFullScreen(true)
            requester.setCallback(object : AdCallback {
                override fun onSuccess() {
                    (applicationContext as MyxApplication).onAdSuccess()
                }

                override fun onClose() {
                    // setIntent replaces this activity's intent, so the following intent reads
                    // refer to the new XIFinishActivity intent that gets the extra.
                    setIntent(Intent(this@XISafeSpeedActivity, XIFinishActivity::class.java))
                    intent.putExtra(
                        "from_statu",
                        5
                    )
                    startActivity(intent)
                    finish()
                }
            })
            requester.build().retry()
        } else {
            setIntent(Intent(this@XISafeSpeedActivity, XIFinishActivity::class.java))
            intent.putExtra("from_statu", 5)
            startActivity(intent)
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_safe_speed
    }

    /**
     * Records the start time that the five-minute check in initView reads.
     */
    override fun initData() {
        KvStore.getInstance()
            .putLong("safe_speed_time", Date().time)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val statusBarHelper = StatusBarHelper.with(this)
        statusBarHelper.setLightStatusBar(false)
        statusBarHelper.init()
        val tool_bar = findViewById<CommonHeaderView>(R.id.tool_bar)
        StatusBarUtil.setMargin(this, tool_bar)
        MobclickAgent.onEvent(this, "jlwf_aqtest")
        // Skip the scan if it ran within the last five minutes
        if (Date().time - KvStore.getInstance()
                .getLong("safe_speed_time") < (5 * 60 * 1000).toLong()
        ) {
            setIntent(Intent(this@XISafeSpeedActivity, XIFinishActivity::class.java))
            intent.putExtra("from_statu", 5)
            startActivity(intent)
            finish()
        } else {
            val tvScannedDevices = findViewById<TextView>(R.id.tv_scanned_devices)
            ipthread = IpThread(this, tvScannedDevices)
            ipthread!!.start()
        }
        // The list setup runs in both branches, even when the activity is already finishing.
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(layoutManager)
        adapter = DeviceAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
        findViewById<CommonHeaderView>(R.id.tool_bar).setOnIconClickListener(object : CommonHeaderView.OnIconClickListener {
                override fun onLeftIconClick(view: View?) {
                    super.onLeftIconClick(view)
                    finish()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending progress and finish messages so they are not handled after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Each row shows one responding address string.
     */
    inner class DeviceAdapter : BaseListAdapter<String, BaseViewHolder>(R.layout.item_scan_device) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_device_name, item)
        }
    }
}
