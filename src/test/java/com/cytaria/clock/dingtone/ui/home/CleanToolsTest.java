/*
 * Robolectric tests for the Clean tab's tool screens. Each test starts a tool activity, moves the
 * paused-choreographer clock through idle in 10 ms steps, then checks the intent the tool queued:
 * it must open XIFinishActivity with the tool's from_statu code. The test then starts that result
 * screen and reads its texts. setUp wipes the key-value stores and makes the Lottie executor
 * inline, so a timestamp or count left by one test cannot steer another and animations load
 * without a background thread. tearDown restores the executor and destroys every activity started
 * through start.
 */
package com.cytaria.clock.dingtone.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieTask;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mmkv.MMKV;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.bean.FinishEntry;
import com.cytaria.clock.dingtone.ui.tool.PhoneCoolingActivity;
import com.cytaria.clock.dingtone.uts.MmkvUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.home.adapter.FinishAdapter;
import app.storage.kv.store.KvStore;

/** The tool screens of the Clean tab and the result screen they end on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CleanToolsTest {
    private Application app;
    /**
     * Every controller built by start is kept here, so tearDown can take each activity through
     * pause, stop and destroy; result screens opened by runToResult are added too.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * LottieTask.EXECUTOR is a static field, so the value found in setUp is kept here and put back
     * in tearDown; without that the inline executor would carry over into later tests in the same
     * process.
     */
    private Executor lottieExecutor;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        lottieExecutor = LottieTask.EXECUTOR;
        LottieTask.EXECUTOR = Runnable::run; // compositions load at once
        // With the choreographer paused, frames advance only when the looper clock is moved, which
        // is why idle steps 10 ms at a time instead of jumping.
        ShadowChoreographer.setPaused(true);
        SPUtils.getInstance().clear(true); // static stores outlive the test application
        // The default MMKV store is wiped as well, so values written by one test are not read by
        // the next.
        MMKV.defaultMMKV().clearAll();
    }

    @After
    public void tearDown() {
        LottieTask.EXECUTOR = lottieExecutor;
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /** Advances the clock frame by frame, so animations see each frame (the choreographer is paused). */
    static void idle(long ms) {
        // Steps round up: idle(4000) runs 400 steps of 10 ms, idle(2305) runs 231 steps (2310 ms),
        // and zero or a negative value does nothing.
        for (long t = 0; t < ms; t += 10) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        // setup() takes the activity through create, start, resume and visible, so anything the
        // screen queues at start-up is already in its shadow when this returns.
        return c.setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void adSwitches(Context c, boolean on) {
        // commit() writes synchronously, so the screen started right after reads the new values;
        // both keys always get the same value.
        c.getSharedPreferences("ysky", Context.MODE_PRIVATE).edit()
                .putBoolean("getYIsShow", on).putBoolean("isYTagApp", on).commit();
    }

    /** Runs the tool screen to its end and returns the result screen it opens. */
    private XIFinishActivity runToResult(Activity tool, long ms, int fromStatu) {
        // The wait must cover the tool's whole animation; if it is too short, next is null and the
        // following line throws.
        idle(ms);
        // getNextStartedActivity removes the intent from the queue, so a later call sees only
        // screens started afterwards.
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(XIFinishActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing from_statu fails for every code used here,
        // since all of them are non-zero.
        assertEquals(fromStatu, next.getIntExtra("from_statu", 0));
        assertTrue(tool.isFinishing());
        // The result screen gets the tool's own intent, extras included.
        return start(XIFinishActivity.class, next);
    }

    @Test
    public void weChatCleanShowsSizesAndEndsOnResult() {
        // 12 MiB is 12 582 912 bytes, shown as 12M; the four parts set below add up to it: 6 + 4 +
        // 1 + 1 = 12 MiB.
        long ws = 12L * 1024 * 1024;
        MmkvUtil.set("wsz", ws);
        MmkvUtil.set("we", 6L * 1024 * 1024);
        MmkvUtil.set("to", 4L * 1024 * 1024);
        MmkvUtil.set("fi", 1024L * 1024);
        MmkvUtil.set("ex", 1024L * 1024);
        ChatClearActivity scan = start(ChatClearActivity.class,
                new Intent(app, ChatClearActivity.class).putExtra("ws", ws));
        // After 4000 ms the scan has run out and has queued the animation screen, which must carry
        // the same ws value.
        idle(4000);
        assertEquals("12M", text(scan, R.id.tv_total_cache));
        assertEquals("6M", text(scan, R.id.tv_cache));
        assertEquals("4M", text(scan, R.id.tv_cache_two));
        Intent toAnim = shadowOf(scan).getNextStartedActivity();
        assertEquals(WeChatAnimActivity.class.getName(), toAnim.getComponent().getClassName());
        assertEquals(ws, toAnim.getLongExtra("ws", 0));

        WeChatAnimActivity anim = start(WeChatAnimActivity.class, toAnim);
        // The animation screen stamps wt with the current time when it starts; the 5000 ms margin
        // allows for run time.
        assertTrue(System.currentTimeMillis() - MmkvUtil.getLong("wt") < 5000);
        idle(2300);
        assertEquals("已为您清理 12M 微信垃圾", text(anim, R.id.tv_all_clean));
        // Another 2000 ms ends the animation; code 7 marks the WeChat clean, and the result shows
        // the ws total again.
        XIFinishActivity result = runToResult(anim, 2000, 7);
        assertEquals("微信专清", text(result, R.id.tv_common_title));
        assertEquals("共清理了12M垃圾", text(result, R.id.tv_style_ok));
    }

    @Test
    public void deepCleanWithAdSwitchesOnStoresCleanedSizeForResult() {
        adSwitches(app, true);
        // 3 MiB is passed as size; with the switches on, the result still reports it as 3M under
        // code 1.
        XIDeepClearActivity deep = start(XIDeepClearActivity.class,
                new Intent(app, XIDeepClearActivity.class).putExtra("size", 3L * 1024 * 1024));
        XIFinishActivity result = runToResult(deep, 5000, 1);
        assertEquals("共清理了3M垃圾", text(result, R.id.tv_style_ok));
    }

    @Test
    public void weChatScanHeaderBackCloses() {
        ChatClearActivity scan = start(ChatClearActivity.class, null);
        scan.findViewById(R.id.iv_left).performClick();
        assertTrue(scan.isFinishing());
        idle(4000); // the scan animation ends after the user left: nothing more opens
        // Null means the finished scan queued nothing, not even the animation screen.
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void coolingStampsTimeAndEndsOnResult() {
        PhoneCoolingActivity cooling = start(PhoneCoolingActivity.class, null);
        // The cooling screen stamps cooling_time on start, read through KvStore.instance().get;
        // the battery test reads its key through getInstance().getLong.
        assertTrue(System.currentTimeMillis() - KvStore.instance().get("cooling_time") < 5000);
        XIFinishActivity result = runToResult(cooling, 3500, 2);
        assertEquals("手机降温", text(result, R.id.tv_common_title));
        assertEquals("当前电池温度26.0°C", text(result, R.id.tv_style_ok));
    }

    @Test
    public void batteryCountsAppsAndEndsOnResult() {
        XIBatteryOptActivity battery = start(XIBatteryOptActivity.class, null);
        // Only the range 1 to 13 is fixed for the stored app count, so the value is read back and
        // the result text is checked against it.
        int apps = MmkvUtil.getInt("jssize");
        assertTrue(apps >= 1 && apps <= 13);
        assertTrue(System.currentTimeMillis() - KvStore.getInstance().getLong("battery_time") < 5000);
        XIFinishActivity result = runToResult(battery, 3500, 4);
        assertEquals("强力加速", text(result, R.id.tv_common_title));
        assertEquals("已加速" + apps + "个应用，手机快如飞", text(result, R.id.tv_style_ok));
    }

    @Test
    public void toolsUsedWithinFiveMinutesGoStraightToResult() {
        // 120 000 ms, two minutes before now, goes into the three keys the tools stamp, inside the
        // five-minute window the test name gives.
        long recent = System.currentTimeMillis() - 120_000;
        KvStore.instance().put("cooling_time", recent);
        KvStore.getInstance().putLong("battery_time", recent);
        MmkvUtil.set("wt", recent);
        // Each pair is a tool and the code it passes on, the same codes as in the full runs: 2
        // cooling, 4 battery, 7 WeChat.
        Object[][] cases = {{PhoneCoolingActivity.class, 2}, {XIBatteryOptActivity.class, 4},
                {ChatClearActivity.class, 7}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity tool = start((Class<? extends Activity>) c[0], null);
            // No idle before this read: the result intent must already be queued by setup, so the
            // tool skips its animation.
            Intent next = shadowOf(tool).getNextStartedActivity();
            assertEquals(XIFinishActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(c[1], next.getIntExtra("from_statu", 0));
            assertTrue(tool.isFinishing());
        }
    }

    @Test
    public void recommendationCardsOpenTheirToolsCurrentOneLast() {
        // Cards in adapter order, positions 0 to 3; under code 2 the cooling card, the current
        // tool's, comes last.
        Class<?>[] targets = {XIDeepClearActivity.class, XIPhoneSpeedActivity.class,
                XIBatteryOptActivity.class, PhoneCoolingActivity.class};
        for (int i = 0; i < targets.length; i++) {
            XIFinishActivity result = start(XIFinishActivity.class,
                    new Intent(app, XIFinishActivity.class).putExtra("from_statu", 2));
            RecyclerView list = result.findViewById(R.id.recycle_view);
            // The short idle lets the RecyclerView lay out; before that
            // findViewHolderForAdapterPosition returns null.
            idle(50);
            // Four cards and no ad row, since this test does not turn the ad switches on.
            assertEquals(4, list.getAdapter().getItemCount());
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_finish_tag).performClick();
            Intent next = shadowOf(result).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertTrue(result.isFinishing());
        }
        // The saved ids follow the clicks; deep clean 1, battery 4 and cooling 2 are the codes
        // those tools pass as from_statu, which leaves 3 for phone speed.
        assertEquals("1,3,4,2", KvStore.getInstance().getString("finishitemIds", ""));
    }

    @Test
    public void adSwitchesOnPutAnAdRowSecondAndBackCloses() {
        adSwitches(app, true);
        XIFinishActivity result = start(XIFinishActivity.class,
                new Intent(app, XIFinishActivity.class).putExtra("from_statu", 4));
        idle(100);
        FinishAdapter adapter = result.getFinishActivityAdapter();
        // Five entries: the four cards plus one ad row.
        assertEquals(5, adapter.getData().size());
        FinishEntry ad = adapter.getData().get(1);
        // Item type 1 marks the ad row, placed at index 1.
        assertEquals(1, ad.getItemType());
        assertEquals("L2XNS94zbJaGM2lPyyqX6Q==", ad.getAPositionEnum());
        // The last entry is card 4, the battery screen that passed code 4, so the current tool's
        // card goes last here too.
        assertEquals(Integer.valueOf(4), adapter.getData().get(4).getItemId());

        assertFalse(result.isFinishing());
        // A single ACTION_DOWN is enough to finish the screen.
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(result.isFinishing());
    }

    @Test
    public void guideOverlayClosesOnTapOrAfterFiveSeconds() {
        XIHAActivity tapped = start(XIHAActivity.class, null);
        tapped.findViewById(R.id.root).performClick();
        assertTrue(tapped.isFinishing());

        XIHAActivity waited = start(XIHAActivity.class, null);
        // 4900 ms is 490 steps and leaves the overlay open; 200 ms more, 5100 ms in all, passes
        // five seconds and closes it.
        idle(4900);
        assertFalse(waited.isFinishing());
        idle(200);
        assertTrue(waited.isFinishing());
    }
}
