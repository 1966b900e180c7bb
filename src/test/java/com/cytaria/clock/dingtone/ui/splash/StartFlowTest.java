/*
 * Robolectric tests that drive the app's start path through real activities and check what each
 * step leaves behind: stored flags, a shown dialog, requested permissions, published shortcuts and
 * the intents of started activities. Each test seeds the state it needs, such as the agreement
 * flag or switches in the "ysky" preferences, then builds activities with Robolectric and advances
 * the main looper's clock with idleFor so that delayed work runs. Started activities are read from
 * the shadow application's queue, and every read consumes an entry, so the order of reads matters.
 * setUp clears the shared store and activity registry and grants storage, so tests do not depend
 * on one another.
 */
package com.cytaria.clock.dingtone.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.talrevo.base.ywall.ybean.YWallMsg;

import org.greenrobot.eventbus.EventBus;

import com.blankj.utilcode.util.SPUtils;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.ui.MainActivity;
import com.cytaria.clock.dingtone.ui.home.HomeClearFragment;
import com.cytaria.clock.dingtone.ui.home.XIBatteryOptActivity;
import com.cytaria.clock.dingtone.ui.home.XIDeepClearActivity;
import com.cytaria.clock.dingtone.ui.home.XIPhoneSpeedActivity;
import com.cytaria.clock.dingtone.ui.home.XISafeSpeedActivity;
import com.cytaria.clock.dingtone.ui.netspeed.XINetSpeedActivity;
import com.cytaria.clock.dingtone.ui.tool.PhoneCoolingActivity;
import com.cytaria.clock.dingtone.uts.ActivityUtil;
import com.cytaria.clock.dingtone.uts.MmkvUtil;
import com.cytaria.clock.dingtone.view.TabLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.clock.core.common.manager.AgreementStore;

/** Cold start, consent, permission, hand-over to MainActivity, shortcuts, routing, tabs, back. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Granted in setUp, denied and requested in the permission test, and passed back as the
     * permissions of the simulated result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Its shadow holds the granted permissions and the single queue of started activities that
     * every helper reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // blankj's SPUtils keeps the first test's preferences object: start every test from an empty store
        SPUtils.getInstance().clear(true);
        // the registry is static: drop the activities earlier tests left behind
        ActivityUtil.getInstance().popAllActivity();
        // With storage already granted the splash has nothing to ask, unless a test denies these
        // first.
        shadowOf(app).grantPermissions(STORAGE);
    }

    private ActivityController<SplashActivity> launchSplash() {
        // getLaunchIntentForPackage returns null when no launcher activity is enabled, and the
        // next line would then throw a NullPointerException instead of failing the assertion.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so a dialog or permission
        // request made in those steps is already in place when the test reads it.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    private static void idleFor(long ms) {
        // Runs every message due within the span, so idleFor(2000) releases anything posted with a
        // delay of up to 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent nextStarted() {
        // Removes the intent it returns and gives null once the queue is empty.
        return shadowOf(app).getNextStartedActivity();
    }

    /** How many starts of MainActivity are waiting (other starts, e.g. the permission screen, are skipped). */
    private int mainStarts() {
        int n = 0;
        // Drains the whole queue, so a later nextStarted() gives null; a queue of [permission
        // screen, Main, Main] gives 2.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (MainActivity.class.getName().equals(target(i))) n++;
        }
        return n;
    }

    private static String target(Intent intent) {
        // Gives null for a null intent or for an implicit one, such as the device-admin action, so
        // comparing it with a class name fails the assertion rather than throwing.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStart_consentAgreed_storesFlagAndOpensMainOnce() {
        SplashActivity splash = launchSplash().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing has started yet, so the hand-over has to wait for the user's answer.
        assertNull(nextStarted());

        // The flag is expected to be stored by the click itself, before any looper time passes.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(AgreementStore.isAgreementAccepted());
        idleFor(2000);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), target(main));
        // getIntExtra's default of 0 would show that fromTag is missing.
        assertEquals("splash", main.getStringExtra("tag"));
        assertEquals(1, main.getIntExtra("fromTag", 0));
        idleFor(6000);
        assertEquals("one answer to the permission request, one hand-over", 0, mainStarts());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentDeclined_closesTheSplash() {
        SplashActivity splash = launchSplash().get();
        // No looper time has passed, so the splash is expected to finish during the click; the
        // 6000 ms that follow must start nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AgreementStore.isAgreementAccepted());
        idleFor(6000);
        assertNull(nextStarted());
    }

    @Test
    public void laterStart_skipsConsent_shortcutsPublishedOnce() {
        // A stored agreement stands for a later start, so no consent dialog may appear.
        AgreementStore.setAgreementAccepted(true);
        launchSplash();
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(2000);
        assertEquals(MainActivity.class.getName(), target(nextStarted()));

        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        Set<String> actions = new HashSet<>();
        for (ShortcutInfo info : shortcuts.getDynamicShortcuts()) {
            // Set comparison ignores order, and two shortcuts with the same extra would count
            // once.
            actions.add(info.getIntent().getStringExtra("intent"));
            assertEquals(MainActivity.class.getName(), target(info.getIntent()));
        }
        assertEquals(new HashSet<>(Arrays.asList("clear", "cool", "powerSaving")), actions);
        // With the list emptied, the next launch must not publish again, so publication has to be
        // remembered across launches rather than repeated whenever the list is empty.
        shortcuts.removeAllDynamicShortcuts();
        launchSplash();
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
    }

    @Test
    public void storagePermission_askedOncePer48Hours_flowGoesOnWhenDenied() {
        shadowOf(app).denyPermissions(STORAGE);
        AgreementStore.setAgreementAccepted(true);
        SplashActivity splash = launchSplash().get();
        // containsAll lets the request include more permissions than these two.
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(STORAGE)));
        // The time of asking is expected in MmkvUtil under "permission" in epoch milliseconds; if
        // it were missing, the default of 0 would give a difference far above 5000.
        assertTrue(System.currentTimeMillis() - MmkvUtil.getLong("permission", 0) < 5000);
        // the user denies
        splash.getSupportFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(42, STORAGE, new int[]{-1, -1});
        // The result is delivered straight to the fragment tagged RxPermissions, with -1
        // (PackageManager.PERMISSION_DENIED) for both permissions; after a denial, Main must still
        // open exactly once.
        idleFor(6000);
        assertEquals(1, mainStarts());

        SplashActivity again = launchSplash().get();
        // Each activity has its own shadow, so null means this second splash asked for nothing
        // while the stored time was moments old.
        assertNull("within 48 h nobody asks", shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void switchesOn_iconShownAgain_wallpaperPathLeadsOnToMain() {
        app.getSharedPreferences("ysky", 0).edit().putBoolean("isYTagIcon", true).putBoolean("getYIHS", true)
                .putBoolean("isYTagWallpaper", true).commit();
        PackageManager pm = app.getPackageManager();
        ComponentName launcher = new ComponentName(app, SplashActivity.class);
        // Disabling the launcher component stands for a hidden icon; DONT_KILL_APP keeps the
        // process running.
        pm.setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        AgreementStore.setAgreementAccepted(true);
        // The intent names the component explicitly because the launcher entry is disabled at this
        // point.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setComponent(launcher)).setup();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));

        idleFor(2000);
        // Only create() runs, so the test goes on from Main's onCreate with the intent the splash
        // started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).create().get();
        EventBus.getDefault().post(new YWallMsg(222));
        assertFalse(main.getIsbz());
    }

    @Test
    public void splashClosedBeforeHandOver_neverOpensMain() {
        AgreementStore.setAgreementAccepted(true);
        // The splash is torn down before any looper time passes, so any pending hand-over must be
        // dropped.
        launchSplash().pause().stop().destroy();
        idleFor(6000);
        assertNull(nextStarted());
    }

    @Test
    public void main_finishesTheSplashStillAlive() {
        AgreementStore.setAgreementAccepted(true);
        SplashActivity splash = launchSplash().get();
        // No looper time passes, so the splash must be finished during Main's onCreate.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create();
        assertTrue(splash.isFinishing());
    }

    private Intent route(Intent intent) {
        // Gives the first start Main makes, or null; the queue is not drained, so one route that
        // started two activities would shift the next check.
        Robolectric.buildActivity(MainActivity.class, intent).create();
        return nextStarted();
    }

    @Test
    public void shortcutActions_openTheirToolScreens() {
        // Maps each "intent" extra to the screen it must open; accelerate and netSpeed both lead
        // to XIPhoneSpeedActivity.
        Object[][] routes = {{"clear", XIDeepClearActivity.class}, {"cool", PhoneCoolingActivity.class},
                {"accelerate", XIPhoneSpeedActivity.class}, {"netTest", XINetSpeedActivity.class},
                {"anquanTest", XISafeSpeedActivity.class}, {"netSpeed", XIPhoneSpeedActivity.class},
                {"powerSaving", XIBatteryOptActivity.class}};
        for (Object[] r : routes) {
            Intent shortcut = new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class).putExtra("intent", (String) r[0]);
            // The action serves as the assertion message, so a failure names the route.
            assertEquals((String) r[0], ((Class<?>) r[1]).getName(), target(route(shortcut)));
        }
        // A value not in the table must start nothing.
        assertNull(route(new Intent(app, MainActivity.class).putExtra("intent", "home")));
    }

    @Test
    public void pushPayload_asExtraOrDataUri_routesItsUrl() {
        // n_extras is a JSON string that holds its own escaped JSON, whose url "cool" selects the
        // cooling screen.
        String payload = "{\"msg_id\":\"42\",\"rom_type\":1,\"n_extras\":\"{\\\"url\\\":\\\"cool\\\"}\"}";
        Intent extra = new Intent(app, MainActivity.class).putExtra("JMessageExtra", payload);
        assertEquals(PhoneCoolingActivity.class.getName(), target(route(extra)));
        // The stub records "msgId/whichPushSdk", so "42/1" shows that msg_id 42 was reported with
        // rom_type 1.
        assertTrue(JPushInterface.getOpenedReports().contains("42/1"));
        Intent data = new Intent(app, MainActivity.class).setData(Uri.parse(payload));
        assertEquals(PhoneCoolingActivity.class.getName(), target(route(data)));
        // Text that is not JSON must neither start a screen nor throw out of onCreate.
        assertNull("malformed payload: nothing opens", route(new Intent(app, MainActivity.class).putExtra("JMessageExtra", "{bad")));
    }

    @Test
    public void main_threeTabsOpeningOnClean_tabsFollowThePager_noSwipe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("fromTag", 1)).setup().get();
        ViewPager pager = main.findViewById(R.id.fl_container);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, pager.getAdapter().getCount());
        // With fromTag 1 the pager opens on its middle page.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.getFragments().get(1) instanceof HomeClearFragment);
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(1).isSelected());

        // A tab click must move the pager and the selection together.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        long t = SystemClock.uptimeMillis();
        // Returning false for ACTION_DOWN means the pager takes no touch, so it cannot be swiped.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void main_backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create().get();
        main.onBackPressed();
        // The first press only shows the toast and keeps the activity open.
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No time passes between the presses, so the length of any exit window is not tested here.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void main_resumeAsksForDeviceAdminWhenSwitchedOn_onceAnInterval() {
        // The switch that turns on the device-admin prompt on resume.
        app.getSharedPreferences("ysky", 0).edit().putBoolean("isYTagDeviceMag", true).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("fromTag", 1)).create().start().resume();
        // 1600 ms lets a delayed prompt run; other starts queued before it are skipped below.
        idleFor(1600);
        Intent admin = nextStarted();
        while (admin != null && !DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN.equals(admin.getAction())) {
            admin = nextStarted();
        }
        assertTrue(admin != null);
        // A second resume within the same 1600 ms span must not prompt again.
        main.pause().resume();
        idleFor(1600);
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            assertFalse(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN.equals(i.getAction()));
        }
    }
}
