package com.cytaria.clock.dingtone.appx

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.ad.startup.AdInitHelper
import app.clock.core.common.manager.AgreementStore
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.dp.DPSdk
import com.cytaria.clock.dingtone.seice.FrontxNotify
import com.cytaria.clock.dingtone.uts.ActivityUtil
import com.cytaria.clock.dingtone.uts.ChannelUtil
import com.igexin.sdk.PushManager
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class MyxApplication : Application() {

    companion object {
        lateinit var instance: MyxApplication

        fun getContext(): Context = instance

        @JvmStatic
        fun instance(): Application = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Before the first BasActivity: ThemeConfig, MmkvUtil and YMmkvUtils read MMKV.
        MMKV.initialize(this)
        Utils.init(this)
        // One Koin context per process; a second Application in the same JVM (tests) replaces it.
        stopKoin()
        startKoin {
            androidContext(this@MyxApplication)
            modules(appModule)
        }
        registerActivityLifecycleCallbacks(ActivityTracker())
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this))
        // The splash runs this only when the agreement is first accepted; later starts run it here.
        if (AgreementStore.isAgreementAccepted()) {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setProcessEvent(true)
            AdInitHelper.init(this, "YOUR_AD_APP_ID", "YOUR_AD_APP_SECRET")
            initZMReceiver()
            PushManager.getInstance().initialize(this)
        }
        JPushInterface.init(this)
        DPSdk.init(this, "SDK_Setting.json")
        FrontxNotify.showNotification(this)
    }

    fun getContext(): Context = this

    /** The maker SDK's runtime receivers; none is named in this code beyond the manifest's. */
    fun initZMReceiver() {
    }

    /** Called when a full-screen ad succeeded: the next ads are loaded ahead. */
    fun onAdSuccess() {
        AdInitHelper.preloadAds(this)
    }

    /** Keeps ActivityUtil's registry in step with every activity of the app. */
    private class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ActivityUtil.getInstance().addActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            ActivityUtil.getInstance().removeActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
