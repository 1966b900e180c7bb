/*
 * Main tabbed screen that also routes notification taps to tool screens. On create or new intent,
 * handleOpenClick parses the push payload from the intent's data or its "JMessageExtra" extra and
 * writes the chosen target back into the intent. dealPushResponse then reads that target back from
 * the extras and may start a tool activity. When a target is opened or the wallpaper step sets
 * isbz, loadCP is skipped. initView builds a three-page ViewPager; onResume may queue a delayed
 * device-manager dialog on the shared handler, which onDestroy clears.
 */
package com.cytaria.clock.dingtone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.talrevo.base.YSky;
import com.talrevo.base.yok.YOkCallBack;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.base.ywall.ybean.YWallMsg;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.bean.MsgWrap;
import com.cytaria.clock.dingtone.ui.base.BasActivity;
import com.cytaria.clock.dingtone.ui.content.NewsxFragment;
import com.cytaria.clock.dingtone.ui.home.HomeClearFragment;
import com.cytaria.clock.dingtone.ui.home.XIBatteryOptActivity;
import com.cytaria.clock.dingtone.ui.home.XIDeepClearActivity;
import com.cytaria.clock.dingtone.ui.home.XIPhoneSpeedActivity;
import com.cytaria.clock.dingtone.ui.home.XISafeSpeedActivity;
import com.cytaria.clock.dingtone.ui.home.XIWifiFragment;
import com.cytaria.clock.dingtone.ui.mine.MineFragment;
import com.cytaria.clock.dingtone.ui.netspeed.XINetSpeedActivity;
import com.cytaria.clock.dingtone.ui.splash.SplashActivity;
import com.cytaria.clock.dingtone.ui.tool.PhoneCoolingActivity;
import com.cytaria.clock.dingtone.uts.ActivityUtil;
import com.cytaria.clock.dingtone.uts.AppRomutils;
import com.cytaria.clock.dingtone.uts.MmkvUtil;
import com.cytaria.clock.dingtone.view.SwipeDisabledViewPager;
import com.cytaria.clock.dingtone.view.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import common.util.core.core.DeviceInfo;
import common.util.core.core.StringUtil;
import app.storage.kv.store.KvStore;
import common.module.core.core.device.DeviceManagerHelper;
import common.module.core.core.dialog.CommonDialog;
import common.module.core.core.dialog.HomeGuideDialog;
import com.net.wifi.core.connect.WifiConnectService;
import lib.statusbar.core.StatusBarHelper;
import app.clock.core.common.manager.FeedManager;

public final class MainActivity extends BasActivity {

    public Fragment videoFragment;
    /**
     * Created in the constructor, so it is bound to the thread that builds the activity. It is
     * shared by showDeveiceManager's delayed post and by the cleanup in onDestroy.
     */
    public final Handler handler;
    public NewsxFragment newsxFragment;
    public int lastPosition;
    /**
     * True when the wallpaper step in onCreate reports it was shown. While true, onCreate skips
     * loadCP and onResume does nothing; a YWallMsg with code 222 sets it back to false.
     */
    public boolean isbz;
    public CommonDialog dialog;
    public String manufacturer;
    public XIWifiFragment homeFragmentXI;
    public NotificationCompat.Builder builder;
    public HomeGuideDialog homexDialog;
    public boolean isHaveXfc;
    /**
     * The tool activity chosen by dealPushResponse, or null when the action is "home" or unknown.
     */
    public Intent lastIntent;
    public String action;
    public String haotudata;
    /**
     * Set to true only by a dealPushResponse case that starts a tool activity. onCreate then skips
     * loadCP.
     */
    public boolean isNotSplash;
    public IDPWidget mIDPWidget;
    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    public long firstTime;

    public List<Fragment> fragments = new ArrayList();

    public MainActivity() {
        this.handler = new Handler();
    }
/**
 * JSON keys read from the push payload by handleOpenClick.
 */
public final String KEY_MSGID = "msg_id";
    public final String KEY_WHICH_PUSH_SDK = "rom_type";
    public final String KEY_TITLE = "n_title";
    public final String KEY_CONTENT = "n_content";
    public final String KEY_EXTRAS = "n_extras";
    /**
     * Turns a notification-open payload into intent extras that dealPushResponse reads next, so it
     * must run first. A "haotudata" key in the nested extras wins over "url"; an empty url is
     * stored as null. Example: n_extras {"url":"cool"} puts "intent"="cool" on the intent. Bad
     * JSON sets action to null and skips the open report.
     */
    private void handleOpenClick(Intent intent) {
        String payload = null;
        if (intent.getData() != null) {
            payload = intent.getDataString();
        } else {

                Bundle extras = intent.getExtras();
                if (extras != null) {
                    payload = extras.getString("JMessageExtra");
                }
        }
        if (payload == null || payload.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payload);
            String msgID  = json.optString(KEY_MSGID);
            // optInt gives 0 when the key is missing. The value is narrowed to a byte for the
            // report call.
            byte whichPushSDK = (byte)json.optInt(KEY_WHICH_PUSH_SDK);
            json.optString(KEY_TITLE);
            json.optString(KEY_CONTENT);

            String extrasString = json.optString(KEY_EXTRAS);
            JSONObject extrasJson = null;
            // optString gives "" for a missing key, so extrasJson stays null and no extra is
            // written.
            if (extrasString != null && !extrasString.isEmpty()) {
                extrasJson = new JSONObject(extrasString);
            }
            if (extrasJson != null){
               if (extrasJson.has("haotudata")){
                   haotudata = extrasJson.getString("haotudata");
                   intent.putExtra("haotudata",haotudata);
               }else if(extrasJson.has("url")){
                   String urlString = extrasJson.getString("url");
                   if (TextUtils.isEmpty(urlString)) {
                       urlString = null;
                   }
                   action = urlString;
                   intent.putExtra("intent",urlString);
               }
            }

            JPushInterface.reportNotificationOpened(this, msgID, whichPushSDK);

        } catch (JSONException e) {
            // Handle json error
            action = null;
        }

    }

    /**
     * Resets isNotSplash and finishes a still-running SplashActivity before reading the intent.
     * With action "accelerate", isNotSplash becomes true and XIPhoneSpeedActivity starts.
     * "netSpeed" opens the same screen. A null intent returns right after the splash check.
     */
    private void dealPushResponse(Intent intent){
        isNotSplash = false;
        Activity activity = ActivityUtil.getInstance().getActivity(SplashActivity.class);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        if (intent == null){
            return;
        }
        // Runs before the action is read, and also for intents that carry no action.
        reqFirstSerConfig(intent);
        action = intent.getStringExtra("intent");
        haotudata = intent.getStringExtra("haotudata");

        if (StringUtil.isNotEmpty(action)){
            if (action != null){
                // An action that matches no case below opens nothing, not the previous target.
                lastIntent = null;
                switch (action){
                    case "clear":
                        isNotSplash = true;
                        lastIntent = new Intent(MainActivity.this,
                                XIDeepClearActivity.class);
                        break;
                    case "home":
                        lastIntent = null;
                        break;
                    case "cool":
                        isNotSplash = true;
                        lastIntent = new Intent(MainActivity.this,
                                PhoneCoolingActivity.class);
                        break;
                    case "accelerate":
                        isNotSplash = true;
                        lastIntent = new Intent(MainActivity.this,
                                XIPhoneSpeedActivity.class);
                        break;
                    case "netTest":
                        isNotSplash = true;
                        lastIntent = new Intent(MainActivity.this,
                                XINetSpeedActivity.class);
                        break;
                    case "anquanTest":
                        isNotSplash = true;
                        lastIntent = new Intent(MainActivity.this,
                                XISafeSpeedActivity.class);
                        break;
                    case "netSpeed":
                        isNotSplash = true;
                        lastIntent = new Intent(MainActivity.this,
                                XIPhoneSpeedActivity.class);
                        break;
                    case "powerSaving":
                        isNotSplash = true;
                        lastIntent = new Intent(MainActivity.this,
                                XIBatteryOptActivity.class);
                        break;
                }
            }
            if (lastIntent != null){
                startActivity(lastIntent);
            }
            // Clears the action from the activity's own intent so that reading that intent again
            // does not replay it.
            getIntent().removeExtra("intent");
        }
        intent.getIntExtra("index",0);
    }

    /**
     * Adds a hide to the transaction for each of the three fragment fields that is non-null.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragmentXI != null) {
            transaction.hide(homeFragmentXI);
        }
        if (newsxFragment != null) {
            transaction.hide(newsxFragment);
        }
        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public void setBuilder(NotificationCompat.Builder builder) {
        this.builder = builder;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public Handler getHandler() {
        return handler;
    }

    public HomeGuideDialog getHomexDialog() {
        return homexDialog;
    }

    public void setHomexDialog(HomeGuideDialog homexDialog) {
        this.homexDialog = homexDialog;
    }

    public boolean getIsbz() {
        return isbz;
    }

    public void setIsbz(boolean isbz) {
        this.isbz = isbz;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handleOpenClick(getIntent());
        dealPushResponse(getIntent());
        // The wallpaper step runs only when YSky's flag allows it and the launching intent has a
        // non-empty "tag" extra.
        if (YSky.isYTagWallpaper() && StringUtil.isNotEmpty(getIntent().getStringExtra("tag"))) {
            isbz = YSky.showYWallWgX1(this);
        }
        if (!isbz && !isNotSplash) {
            loadCP();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Stores the widget from FeedManager in mIDPWidget. The ad offset and hidden close button are
     * passed through unchanged, and every listener callback is empty.
     */
    private void initDrawWidget() {
        mIDPWidget = FeedManager.getInstance().createDrawWidget(
                DPWidgetDrawParams.obtain()
                        .adOffset(49)
                        .hideClose(true,null)
                        .listener(new IDPDrawListener() {
                            @Override
                            public void onDPClose() {

                            }

                            @Override
                            public void onDPVideoOver(Map<String, ?> map) {
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, ?> map) {
                            }

                            @Override
                            public void onDPVideoPause(Map<String, ?> map) {
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, ?> map) {
                            }

                            @Override
                            public void onDPVideoCompletion(Map<String, ?> map) {
                            }

                            @Override
                            public void onDPRefreshFinish() {

                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, ?> map) {

                            }

                            @Override
                            public void onDPRequestSuccess(List<? extends Map<String, ?>> list) {
                            }

                            @Override
                            public void onDPRequestFail(int id, String msg, @Nullable Map<String, ?> map) {
                            }

                            @Override
                            public void onDPPageChange(int i) {

                            }

                            @Override
                            public void onDPClickLike(boolean b, Map<String, ?> map) {
                            }

                            @Override
                            public void onDPClickComment(Map<String, ?> map) {
                            }

                            @Override
                            public void onDPClickAvatar(Map<String, ?> map) {
                            }

                            @Override
                            public void onDPClickAuthorName(Map<String, ?> map) {
                            }
                        })
        );

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarHelper statusBar = StatusBarHelper.with(this);
        statusBar.setLightStatusBar(true);
        statusBar.setStatusBarColor(R.color.status_bar_main);
        statusBar.init();

        // Registration is needed for onEvent to receive YWallMsg; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initDrawWidget();
        WifiConnectService.getInstance().collectWifiState();
        // A second helper is configured with a dark status bar after the light one above. Page
        // changes later switch this again per tab.
        StatusBarHelper statusBarDark = StatusBarHelper.with(this);
        statusBarDark.setLightStatusBar(false);
        statusBarDark.init();
        // Page order fixes tab indexes: 0 is the wifi page, 1 is clean and 2 is mine. The listener
        // below relies on these positions.
        fragments.add(new XIWifiFragment());
        fragments.add(new HomeClearFragment());
        fragments.add(new MineFragment());

        SwipeDisabledViewPager fl_container = findViewById(R.id.fl_container);
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        ImageView iv_tab_bg = findViewById(R.id.iv_tab_bg);
        // A limit of 3 covers all pages either side of any of the three, so none are destroyed
        // while switching tabs.
        fl_container.setOffscreenPageLimit(3);
        fl_container.setAdapter(new FragmentAdapter(fragments));
        // With the three pages added above, the first branch runs and the tab bar is bound to the
        // pager.
        if (fragments.size() > 1) {
            tab_layout.setVisibility(View.VISIBLE);
            iv_tab_bg.setVisibility(View.VISIBLE);
            tab_layout.setupViewPager(fl_container);
        } else {
            tab_layout.setVisibility(View.GONE);
            iv_tab_bg.setVisibility(View.GONE);
        }
        fl_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 (the clean tab, the only reader of "c") gets "c" each time it is selected.
                if (position == 1){
                    EventBus.getDefault().post(MsgWrap.getInstance("c"));
                }
                // Only the mine tab (position 2) uses a light status bar; every other position
                // sets it back to dark.
                if (position == 2 ){
                    StatusBarHelper helper = StatusBarHelper.with(MainActivity.this);
                    helper.setLightStatusBar(true);
                    helper.init();

                }else {
                    StatusBarHelper helper = StatusBarHelper.with(MainActivity.this);
                    helper.setLightStatusBar(false);
                    helper.init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the clean tab rather than page 0.
        fl_container.setCurrentItem(1);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    private void setDefaultFragment() {


    }


    /**
     * Ignores the list passed to its constructor and reads getFragments() on every call. A list
     * set later through setFragments is therefore used, as long as count and items stay
     * consistent.
     */
    public final class FragmentAdapter extends FragmentPagerAdapter {


        public FragmentAdapter(List<Fragment> fragments) {
            super(MainActivity.this.getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return MainActivity.this.getFragments().size();
        }

        @Override
        public Fragment getItem(int position) {
            return MainActivity.this.getFragments().get(position);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isbz) {
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = DeviceInfo.getManufacturer();
            }
            if ("vivo".equals(manufacturer)) {
                isHaveXfc = true;
                AppRomutils.getFloatPermissionStatus(this);
            }else {
                if(AppRomutils.checkFloatPermission(this)){
                    isHaveXfc = true;
                }
            }
            // Both stored times are epoch milliseconds, and the YSky intervals are multiplied by
            // 1000 from seconds. Example: an interval of 60 gives 60000 ms. A stamp older than
            // that takes the else branch, which calls createYWpWidget first.
            long ydtimeTime = YMmkvUtils.getLong(YSky.wgtimeYKey(),YSky.wgtimeYValue());
            long yFWTime = KvStore.getInstance().getLong("floatTime",0L);
            if (System.currentTimeMillis() - ydtimeTime < YSky.getYDTInterTime() * 1000){
                if (isHaveXfc){
                    // Within the interval every branch calls showDeveiceManager, so isHaveXfc and
                    // the float time do not change the outcome here.
                    showDeveiceManager();
                }else if (System.currentTimeMillis() - yFWTime < YSky.getYFWInterTime() * 1000){
                    showDeveiceManager();
                }else {
                    showDeveiceManager();
                }
            }else {
                YSky.createYWpWidget(this);
                showDeveiceManager();
            }
        }
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        if (curTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = curTime;
        } else {
            finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleOpenClick(intent);
        dealPushResponse(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending device-manager post so it cannot show on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved and restored under "last_position" with the same key in both methods.
        outState.putInt("last_position", lastPosition);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        lastPosition = savedInstanceState.getInt("last_position");

    }

    private void updateDefault() {


    }

    /**
     * 展示设备管理器弹窗
     */
    private void showDeveiceManager() {
        // Two gates come first: the YSky flag, and the time since the "ShowDeviceManagerTime"
        // stamp compared with the interval in seconds times 1000.
        if (!YSky.isYTagDeviceMag()) {
            return;
        }
        if (System.currentTimeMillis() - MmkvUtil.getLong("ShowDeviceManagerTime") < YSky.getYDMInterTime() * 1000) {
            return;
        }
        // The dialog shows 1500 ms later. Its run clears every callback on the shared handler, so
        // when several onResume calls queue posts, the first to run shows the dialog and removes
        // the rest.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DeviceManagerHelper.show(MainActivity.this);
                getHandler().removeCallbacksAndMessages(null);
            }
        }, 1500);
    }

    /**
     * Delivered on the main thread while registered between initView and onDestroy. Only code 222
     * is handled. It clears isbz and then calls loadCP in both branches; the permission check only
     * picks which analytics event, "yy" or "fh", is logged first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(YWallMsg wallMsg) {
        if (wallMsg.getCode() == 222) {
            isbz = false;
            if (AppRomutils.checkRomPermission(this)) {
                MobclickAgent.onEvent(this,"yy");
                loadCP();
            }else {
                MobclickAgent.onEvent(this,"fh");
                loadCP();
            }

        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {


        return super.onKeyUp(keyCode, event);
    }

    public final void loadCP(){

    }

    /**
     * Builds a new dialog for the given step on each call and shows it.
     */
    private void showIndexDialog(int step){

        final HomeGuideDialog dialog = new HomeGuideDialog(this, step);

        if (!dialog.isShowing()) {
            dialog.show();

        }


    }

    /**
     * Requests the first server config unless the intent carries "fromTag" equal to 1. A missing
     * extra reads as 0, so the request is sent. All three callbacks are empty, so the result does
     * not change this activity.
     */
    private void reqFirstSerConfig(Intent intent){
        if (intent != null && intent.getIntExtra("fromTag", 0) != 1) {
            YSky.reqYFirstSerConfig(new YOkCallBack() {
                @Override
                public void finish() {
                }

                @Override
                public void success() {

                }

                @Override
                public void error() {

                }
            }, false);
        }
    }
}
