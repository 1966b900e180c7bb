/*
 * Robolectric tests that run the speed test, the speed-up screen and the security scan up to the
 * point where each hands off to XIFinishActivity, then check what was stored and what the result
 * screen shows. runUntilStarted advances the main looper in 100 ms steps, with short real sleeps
 * between, until the screen starts another activity or a wall-clock limit passes. assertResult
 * then checks the target class and the from_statu code. The preference and MMKV stores are wiped
 * before each test, and the stub server, which only the speed test starts, is stopped afterwards.
 */
package com.cytaria.clock.dingtone.ui.netspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.apix.ApiConfig;
import com.cytaria.clock.dingtone.ui.home.XIFinishActivity;
import com.cytaria.clock.dingtone.ui.home.XIPhoneSpeedActivity;
import com.cytaria.clock.dingtone.ui.home.XISafeSpeedActivity;
import com.cytaria.clock.dingtone.uts.MmkvUtil;
import com.cytaria.clock.dingtone.uts.ScanDeviceTool;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import app.clock.core.common.manager.AppSettings;
import com.tencent.mmkv.MMKV;
import app.storage.kv.store.KvStore;
import stub.server.StubServer;

/** Speed test, Wi-Fi speed-up and security scan, each from its screen to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class NetToolsTest {
    /**
     * Stays null in tests that need no server; tearDown checks for that.
     */
    private StubServer server;

    /** The stores outlive one test's application: each test starts with none of its tools run before. */
    @Before
    public void clearStores() {
        SPUtils.getInstance().clear(true);
        // clearAll empties the default MMKV instance.
        MMKV.defaultMMKV().clearAll();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Lets the main looper run (time moves on) until the activity has started another screen. */
    private static Intent runUntilStarted(Activity activity, long seconds) throws InterruptedException {
        // The deadline is wall-clock time: each round advances the looper by 100 ms of its own
        // clock, then sleeps 10 ms so the app's worker threads can progress; null means nothing
        // started in time, which assertResult reports.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(10);
        }
        return null;
    }

    private static void assertResult(Intent intent, int fromStatu) {
        assertNotNull("result screen started", intent);
        assertEquals(XIFinishActivity.class.getName(), intent.getComponent().getClassName());
        // -1 as the default makes a missing extra fail; the codes in use are 6 for the speed test,
        // 3 for the speed-up and 5 for the scan.
        assertEquals(fromStatu, intent.getIntExtra("from_statu", -1));
    }

    @Test
    public void speedTestMeasuresTheStubServerAndEndsOnTheResultInMbPerSecond() throws Exception {
        server = new StubServer();
        ApiConfig.setSpeedTestUrl(server.start(0));
        XINetSpeedActivity activity = Robolectric.buildActivity(XINetSpeedActivity.class).setup().get();

        Intent result = runUntilStarted(activity, 30);

        assertResult(result, 6);
        float mbPerSecond = AppSettings.getInstance().getRatio();
        assertTrue("measured " + mbPerSecond, mbPerSecond > 0);
        // Locale.US keeps '.' as the decimal separator; for example, a ratio of 1.5 is shown as
        // "1.50".
        assertEquals(String.format(Locale.US, "%.2f", mbPerSecond),
                ((TextView) activity.findViewById(R.id.tv_speed)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) activity.findViewById(R.id.tv_nds)).getText().toString()) > 0);
        assertTrue(activity.isFinishing());
        // The run stores its end time under "net_time", the key the five-minute test sets by hand.
        assertTrue(KvStore.getInstance().getLong("net_time") > 0);
        // the result screen shows the measured MB/s
        XIFinishActivity finish = Robolectric.buildActivity(XIFinishActivity.class, result).setup().get();
        // The result screen uses the float's plain string form, so 1.5 reads "1.5MB/S" rather than
        // two decimals.
        assertEquals(mbPerSecond + "MB/S", ((TextView) finish.findViewById(R.id.tv_finish_context)).getText().toString());
    }

    @Test
    public void speedTestAgainstAServerThatDoesNotAnswerMeasuresZeroAndStillEndsOnTheResult() throws Exception {
        int port;
        // Binds any free loopback port with a backlog of 1 only to learn its number; the socket
        // closes at the end of the try, so the URL points at a port this test no longer serves.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        ApiConfig.setSpeedTestUrl("http://127.0.0.1:" + port + "/");
        XINetSpeedActivity activity = Robolectric.buildActivity(XINetSpeedActivity.class).setup().get();

        assertResult(runUntilStarted(activity, 30), 6);
        assertEquals(0f, AppSettings.getInstance().getRatio(), 0f);
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_nds)).getText().toString());
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_speed)).getText().toString());
    }

    @Test
    public void eachToolRunWithinFiveMinutesGoesStraightToTheResult() {
        long now = System.currentTimeMillis();
        // Each tool's key is stamped with the current time; each screen then hands off during
        // setup, so the started intent is there without running the looper.
        KvStore.getInstance().putLong("net_time", now);
        KvStore.getInstance().put("speed_time", now);
        KvStore.getInstance().putLong("safe_speed_time", now);

        XINetSpeedActivity net = Robolectric.buildActivity(XINetSpeedActivity.class).setup().get();
        assertResult(shadowOf(net).getNextStartedActivity(), 6);
        // A null view model shows that no new measurement began; the null ipthread below likewise
        // shows that no sweep began.
        assertNull("no new measurement", net.getMSpeedXViewModel());

        XIPhoneSpeedActivity speedUp = Robolectric.buildActivity(XIPhoneSpeedActivity.class).setup().get();
        assertResult(shadowOf(speedUp).getNextStartedActivity(), 3);
        assertTrue("already sped up", MmkvUtil.getBoolean("isS"));

        XISafeSpeedActivity safe = Robolectric.buildActivity(XISafeSpeedActivity.class).setup().get();
        assertResult(shadowOf(safe).getNextStartedActivity(), 5);
        assertNull("no sweep", safe.getIpthread());
        assertTrue(net.isFinishing() && speedUp.isFinishing() && safe.isFinishing());
    }

    @Test
    public void speedUpEndsOnTheResultWithTheStoredPercentage() throws Exception {
        XIPhoneSpeedActivity activity = Robolectric.buildActivity(XIPhoneSpeedActivity.class).setup().get();

        Intent result = runUntilStarted(activity, 30);

        assertResult(result, 3);
        int percent = MmkvUtil.getInt("ljjssize");
        // The stored percentage lies from 20 up to but not including 50; "isS" is false after a
        // fresh run, while the skip path above leaves it true.
        assertTrue("percentage " + percent, percent >= 20 && percent < 50);
        assertFalse(MmkvUtil.getBoolean("isS"));
        assertTrue(KvStore.getInstance().getLong("speed_time") > 0);
        XIFinishActivity finish = Robolectric.buildActivity(XIFinishActivity.class, result).setup().get();
        // For example, a stored 35 must appear as "+35%".
        assertTrue(((TextView) finish.findViewById(R.id.tv_style_ok)).getText().toString().contains("+" + percent + "%"));
    }

    /** Puts the device on 127.0.0.1: the sweep then pings 127.0.0.x only. */
    private static void deviceOnLoopback() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        // Confirms that the app's host-IP lookup sees the shadow connection info before the sweep
        // relies on it.
        assertEquals("127.0.0.1", ScanDeviceTool.getHostIP());
    }

    @Test
    public void securityScanListsTheAnsweringAddressesOfItsSubnetAndEndsOnTheResult() throws Exception {
        deviceOnLoopback();
        XISafeSpeedActivity activity = Robolectric.buildActivity(XISafeSpeedActivity.class).setup().get();

        // Allows 120 s of wall-clock time because the sweep pings many addresses.
        Intent result = runUntilStarted(activity, 120);

        assertResult(result, 5);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        int count = list.getAdapter().getItemCount();
        assertEquals("every other loopback address answers", 253, count);
        // A set of the same size as the list shows that no address was added twice.
        assertEquals(253, new java.util.HashSet<>(activity.getAdapter().getData()).size());
        for (String ip : activity.getAdapter().getData()) assertTrue(ip, ip.startsWith("127.0.0."));
        assertFalse("the device itself is not listed", activity.getAdapter().getData().contains("127.0.0.1"));
        // Every non-digit is stripped from the label, so a label such as "12 devices" gives 12,
        // which must lie between 1 and the list size.
        int shown = Integer.parseInt(((TextView) activity.findViewById(R.id.tv_scanned_devices)).getText().toString().replaceAll("\\D", ""));
        assertTrue("count text " + shown, shown > 0 && shown <= count);
    }
}
