/*
 * Runs the app's launch screen. It waits for the user to accept the agreement, then starts a
 * remote config request and asks for storage permission before calling next(); the permission
 * prompt appears only when more than 48 hours have passed since the last stored request. next()
 * and the config callback getAllConfigFinish() coordinate through two flags, so whichever of them
 * runs second schedules the jump to MainActivity two seconds later. A five second task posted by
 * next() covers the case where config never arrives. All delayed navigation goes through mHandler
 * and mGoMainTask, which onDestroy clears.
 */
package com.cytaria.clock.dingtone.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import com.talrevo.base.YSky
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.dst.aty.base.ZMSplashVMActivity
import com.igexin.sdk.PushManager
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.appx.MyxApplication
import com.cytaria.clock.dingtone.ui.MainActivity
import com.cytaria.clock.dingtone.ui.gtpush.GActivity
import com.cytaria.clock.dingtone.uts.ChannelUtil
import com.cytaria.clock.dingtone.uts.MmkvUtil
import com.cytaria.clock.dingtone.uts.RomEnableUtils
import com.cytaria.clock.dingtone.vm.SplashViewModel
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.lang.reflect.Method
import java.util.Date

import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.ad.startup.AdInitHelper
import android.util.Log
import app.storage.kv.store.KvStore as SharedPrefsHelper
import app.clock.core.common.manager.AgreementStore
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tbruyelle.rxpermissions2.Permission

class SplashActivity : ZMSplashVMActivity<SplashViewModel>(){
      /**
       * Built during activity creation on the main thread, so posted tasks run there; this is the
       * only handler the navigation tasks are posted to or removed from.
       */
      private val mHandler = Handler()
      /**
       * Tab index read from the launch intent in next() and forwarded unchanged to MainActivity.
       */
      private var index:Int = 0
      /**
       * Single shared task instance, so removeCallbacks(mGoMainTask) can cancel a pending jump
       * before a new delay is posted.
       */
      private val mGoMainTask = Runnable {
            Log.d("splash","goMain")
            openHome(index)
      }
      /**
       * Becomes true once the first config callback has run; read by next() to decide whether it
       * must schedule navigation itself.
       */
      private  var isGetLASwitch:Boolean? = false
      /**
       * Set to true by next() when config has not arrived yet, telling getAllConfigFinish() to
       * schedule navigation instead.
       */
      private  var isLoaSplash:Boolean? = false
      private val handler = Handler(Looper.getMainLooper())

      val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
      )

      /**
       * The config request starts before the permission step, so it runs in parallel with the
       * prompt. The 48 hour window is in milliseconds (172,800,000). With a stored time 10 hours
       * ago the prompt is skipped; with 0 stored the difference exceeds the window and the prompt
       * runs.
       */
      @SuppressLint("CheckResult")
      private fun checkAndRequestPermission() {
            requestFirstConfig()
            if (Date().time - MmkvUtil.getLong("permission", 0) <= 48 * 60 * 60 * 1000){
                  next()
            }else  {
                  // The timestamp is written before the prompt, so the next launch within 48 hours
                  // skips it whatever the user answers.
                  MmkvUtil.setLong("permission",Date().time)
                  //执行请求权限
                  RxPermissions(this).requestEachCombined(*permissions).subscribe { permission: Permission ->
                        when {
                              permission.granted -> {
                                    next()
                              }
                              else -> {
                                    next()
                              }
                        }
                  }
            }
      }


      override fun initZMView(savedInstanceState: Bundle?) {
            // Without prior acceptance nothing else starts until the dialog answers; declining
            // closes the splash without any config or SDK setup.
            if (AgreementStore.isAgreementAccepted()) {
                  checkAndRequestPermission()
            } else {
                  AgreementDialog.showAgreementDialog(
                        this,
                        object : AgreementDialog.AgreementCallBack {
                              override fun onAgree() {
                                    AgreementStore.setAgreementAccepted(true)
                                    // initUM() runs here on the first acceptance; on later
                                    // starts MyxApplication runs the same init.
                                    initUM()
                                    checkAndRequestPermission()
                              }

                              override fun onDelay() {
                                    finish()
                              }
                        }
                  )
            }
      }

      /**
       * Called once the permission step is done. The five second post is the fallback if config
       * never arrives. If config already arrived, both branches replace it with a two second post,
       * because loadSplash does the same. Example: next at 0.5s posts for 5.5s, then config at 1s
       * reschedules to 3s.
       */
      fun next() {
            setReportAndBj()
            index = intent.getIntExtra("index", 0)
            mHandler.postDelayed(mGoMainTask, 5000)
            if (this.isGetLASwitch!!) {
                  isLoaSplash = false
                  if (YSky.getYIsShow() && YSky.isYTagApp()) {
                        loadSplash()
                  } else {
                        mHandler.removeCallbacks(mGoMainTask)
                        mHandler.postDelayed(mGoMainTask, 2000)
                  }
            } else {
                  isLoaSplash = true
            }
      }

      override fun initZMData() {
            createShortcut()
      }

      /**
       * Runs only on API 25 and above and once per install. If an exception is thrown, the flag
       * stays unset, so the next launch tries again.
       */
      private fun createShortcut() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                  try {
                        val isShortcutCreated = SharedPrefsHelper.getInstance().getBoolean("isShortcutCreated", false)
                        if (isShortcutCreated) return
                        val shortcutManager = getSystemService(ShortcutManager::class.java)
                        val shortcutList = mutableListOf<ShortcutInfo?>()
                        val clearShortcut = createShortcutInfo("深度清理",
                              "深度清理",
                              0,
                              R.drawable.shortcut_clean,
                              "clear")
                        clearShortcut?.let { shortcutList.add(it) }
                        val coolShortcut = createShortcutInfo(
                              "手机降温",
                              "手机降温",
                              1,
                              R.drawable.shortcut_cool_down,
                              "cool")
                        coolShortcut?.let { shortcutList.add(it) }
                        val powerSavingShortcut = createShortcutInfo(
                              "一键省电",
                              "一键省电",
                              2,
                              R.drawable.shortcut_wifi,
                              "powerSaving")
                        powerSavingShortcut?.let { shortcutList.add(it) }
                        // The list can only hold non-null entries because each one is added
                        // through let, which makes the cast to a non-null list hold.
                        shortcutManager?.dynamicShortcuts = shortcutList as List<ShortcutInfo>

                        SharedPrefsHelper.getInstance().putBoolean("isShortcutCreated", true)
                  }catch ( error:Exception){
                        error.printStackTrace()
                  }
            }
      }

      /**
       * Ranks 0, 1 and 2 order the three shortcuts. The id doubles as both labels, and null is
       * returned below API 25.
       */
      private fun createShortcutInfo(
            id: String,
            label: String,
            rank: Int,
            iconRes: Int,
            action: String
      ): ShortcutInfo? {
            val shortcutInfo: ShortcutInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                  val intent = createIntent(action)
                  ShortcutInfo.Builder(this, id)
                        .setShortLabel(label)
                        .setLongLabel(label)
                        .setRank(rank)
                        .setIcon(Icon.createWithResource(this, iconRes))
                        .setIntent(intent)
                        .build()
            } else null
            return shortcutInfo
      }

      /**
       * Each shortcut opens MainActivity in a new task, clears activities above it and passes its
       * action name under the "intent" extra.
       */
      private fun createIntent(action: String): Intent {
            val intent = Intent(this, MainActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("intent", action)
            return intent
      }

      /**
       * The back key is consumed, so the user cannot leave the splash while navigation is pending.
       */
      override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
                  return true
            }
            return super.onKeyDown(keyCode, event)
      }

      @SuppressLint("MissingSuperCall")
      override fun onDestroy() {
            super.onDestroy()
            // Drops any pending mGoMainTask so MainActivity is not started after this activity is
            // gone.
            mHandler.removeCallbacksAndMessages(null)
      }

      /**
       * Counterpart of next(). If next() already ran, this schedules the two second jump;
       * otherwise it only sets the flag that next() checks.
       */
      private fun getAllConfigFinish() {
            this.isGetLASwitch = true
            if (this.isLoaSplash!!) {
                  if ((YSky.getYIsShow() && YSky.isYTagApp())) {
                        loadSplash()
                  } else {
                        mHandler.removeCallbacks(mGoMainTask)
                        mHandler.postDelayed(mGoMainTask, 2000)
                  }
            }
            if (YSky.isYTagIcon()) {
                  if (YSky.getYIHS()) {
                        RomEnableUtils.show()
                  }
            }
      }

      private fun requestFirstConfig() {
            YSky.reqYFirstSerConfig(object : YOkCallBack {
                  // getAllConfigFinish runs before initZMSplsh, so the navigation flags are
                  // updated first.
                  override fun finish() {
                        getAllConfigFinish()
                        initZMSplsh()
                  }

            }, false)
      }
      /**
       * The reflective registration of GActivity is wrapped in a catch, so a failure there is only
       * logged and push initialize still runs.
       */
      private fun initGT() {
            try {
                  val registerPushActivity: Method = PushManager::class.java
                        .getDeclaredMethod("registerPushActivity", Context::class.java, Class::class.java)
                  registerPushActivity.isAccessible = true
                  registerPushActivity.invoke(PushManager.getInstance(), applicationContext, GActivity::class.java)
            } catch (t: Throwable) {
                  t.printStackTrace()
            }
            PushManager.getInstance().initialize(this)
      }
      // 友盟正式初始化方法
      private fun initUM() {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this),UMConfigure.DEVICE_TYPE_PHONE, "")
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setProcessEvent(true)
            AdInitHelper.init(this, "YOUR_AD_APP_ID", "YOUR_AD_APP_SECRET")
            (MyxApplication.instance() as MyxApplication).initZMReceiver()
            initGT()
      }

      /**
       * Cancels any pending jump and reposts it for two seconds, so the jump happens once, two
       * seconds after this call.
       */
      private fun loadSplash() {
            mHandler.removeCallbacks(mGoMainTask)
            this.mHandler.postDelayed(mGoMainTask, 2000)
      }

      /**
       * Finishing the splash after starting MainActivity keeps it out of the back stack. fromTag 1
       * and tag "splash" mark the launch source.
       */
      private fun openHome(index: Int) {
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            intent.putExtra("tag", "splash")
            intent.putExtra("index", index)
            intent.putExtra("fromTag", 1)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            this@SplashActivity.startActivity(intent)
            finish()
      }

      /**
       * The file is written only when it is absent and YSky.isYMarker() is true; the report
       * request runs on every call.
       */
      private fun setReportAndBj() {
            if (!YSky.isYBjFileExistx()) {
                  if (YSky.isYMarker()) {
                        YSky.writeYBjFilex(this)
                  }
            }
            YSky.reqYReport("")
      }

      override fun initZMViewMode(): SplashViewModel {
            return getViewModel(clazz = SplashViewModel::class)
      }

      override fun startZMObserve() {
      }

      override fun getZMAllConfig() {
      }

      override fun setZMLayoutId(): Int {
            return R.layout.activity_zm_splash
      }
}
