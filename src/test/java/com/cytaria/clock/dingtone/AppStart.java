package com.cytaria.clock.dingtone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.cytaria.clock.dingtone.apix.ApiConfig;
import com.cytaria.clock.dingtone.ui.home.CleanTabTest;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import stub.server.StubServer;

/**
 * The start command's runner, not a test: it does the host's part of a phone (launcher, activity manager) under
 * Robolectric and prints which screen is showing. Run by scripts/start.sh; left out of `mvn test` by its name.
 * System properties: app.action (a shortcut action), app.consent (agree | decline: the user's tap on the consent
 * dialog), app.starts (how many cold starts in a row), app.ysky (YSky switches to turn on, e.g.
 * getYIsShow,isYTagApp), app.taps (the user's taps after the start, comma-separated: a view's text or id name),
 * app.junk (true: junk files on the phone for the Clean tab's scan), app.offer (a version that the API server offers as an update), app.permissions (deny: the user denies what is asked), app.shots (folder for a PNG of each screen shown, written
 * where the machine has native graphics).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private String lastShown = "";
    private Toast lastToast;
    private int shot;

    @Test
    public void start() throws Exception {
        // a phone's wall clock shows the real time, not the test clock's start
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        radio();
        // a display's frames come at its refresh interval as the clock runs, not all at once
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (Boolean.getBoolean("app.junk")) junk();
        // installed just now, as on a phone (Robolectric's package record says 1970)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        // the maker SDK's local settings (its stand-in has no server): switches named in app.ysky are on
        android.content.SharedPreferences.Editor ysky = app.getSharedPreferences("ysky", Context.MODE_PRIVATE).edit();
        for (String key : System.getProperty("app.ysky", "").split(",")) if (!key.isEmpty()) ysky.putBoolean(key, true);
        ysky.commit();
        StubServer server = new StubServer();
        String url = server.start(0);
        ApiConfig.setBaseUrl(url);
        ApiConfig.setSpeedTestUrl(url);
        System.out.println("stub server: " + url);
        String offer = System.getProperty("app.offer", "");
        if (!offer.isEmpty()) {
            // the API server offers this version, with an APK file of 200 KB to download
            server.setFile("app.apk", new byte[200 * 1024]);
            server.setOfferedVersion(offer, "修复已知问题", url + "files/app.apk", "0");
        }
        String action = System.getProperty("app.action", "");
        int starts = Integer.parseInt(System.getProperty("app.starts", "1"));
        try {
            for (int i = 1; i <= starts; i++) {
                System.out.println("== cold start " + i + " from the launcher");
                launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                run(30);
                if (i < starts) closeAll();
            }
            for (String target : System.getProperty("app.taps", "").split(",")) {
                if (target.isEmpty()) continue;
                System.out.println("user taps: " + target + (tapOn(target) ? "" : " (not on the screen)"));
                run(20);
            }
            if (!action.isEmpty()) {
                System.out.println("== launcher shortcut: " + action);
                launch(shortcut(action));
                run(60);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The phone's Wi-Fi radio: three networks nearby, connected to "Home" with the device on 127.0.0.1, so that the
     * security scan sweeps the loopback range only.
     */
    private void radio() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                network("Home", -55, "[WPA2-PSK-CCMP][ESS]"),
                network("Cafe", -67, "[WPA2-PSK-CCMP][ESS]"),
                network("Guest", -80, "[ESS]")));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static ScanResult network(String ssid, int rssi, String caps) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:0" + ssid.length();
        result.capabilities = caps;
        result.level = rssi;
        result.frequency = 2437;
        return result;
    }

    /** Junk on the phone: WeChat, two installed apps with files in their cache folders, and an APK file in MediaStore. */
    private void junk() throws Exception {
        File ext = Environment.getExternalStorageDirectory();
        shadowOf(app.getPackageManager()).installPackage(CleanTabTest.packageInfo("com.tencent.mm", "WeChat"));
        for (String pkg : new String[]{"com.example.notes", "com.example.maps"}) {
            shadowOf(app.getPackageManager()).installPackage(CleanTabTest.packageInfo(pkg, pkg.substring(12)));
            CleanTabTest.write(new File(ext, "Android/data/" + pkg + "/cache/data.tmp"), 3 * 1024 * 1024);
        }
        File apk = new File(ext, "Download/game.apk");
        CleanTabTest.write(apk, 12 * 1024 * 1024);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), CleanTabTest.packageInfo("com.example.game", "Game"));
        Robolectric.setupContentProvider(CleanTabTest.MediaRows.class, "media");
        ContentValues row = new ContentValues();
        row.put("_data", apk.getPath());
        row.put("_size", apk.length());
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        System.out.println("phone holds: WeChat, 2 apps with 3 MB of cache each, a 12 MB APK file");
    }

    /** The shortcut's own intent where the app published one for this action, else the same form. */
    private Intent shortcut(String action) {
        ShortcutManager sm = app.getSystemService(ShortcutManager.class);
        for (ShortcutInfo info : sm.getDynamicShortcuts()) {
            Intent intent = info.getIntent();
            if (intent != null && action.equals(intent.getStringExtra("intent"))) return intent;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(app, "com.cytaria.clock.dingtone.ui.MainActivity"));
        intent.putExtra("intent", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /** Lets the main looper and the app's threads run for up to this many seconds, starting what the app starts. */
    private void run(int seconds) throws Exception {
        String consent = System.getProperty("app.consent", "");
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) launch(next);
            ActivityController<? extends Activity> top = stack.peek();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (!c.get().isFinishing()) continue;
                stack.remove(c);
                if (c == top) c.pause();
                c.stop().destroy();
            }
            if (stack.peek() != top && stack.peek() != null) stack.peek().restart().resume();
            top = stack.peek();
            if (top == null) {
                show("nothing: the app has closed");
                return;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            show(describe(top.get(), dialog));
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                CharSequence text = ShadowToast.getTextOfLatestToast();
                if (text == null && toast.getView() != null) text = textIn(toast.getView());
                if (text != null) System.out.println("toast: " + text);
            }
            if (!consent.isEmpty() && dialog != null && dialog.isShowing() && tap(dialog.getWindow().getDecorView(), consent)) {
                System.out.println("user taps: " + consent);
                consent = "";
            }
        }
    }

    private void launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (PERMISSIONS.equals(intent.getAction())) {
            answerPermissions(intent);
            return;
        }
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("asks the system for: " + intent.getAction() + " " + intent.getDataString());
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        ActivityController<? extends Activity> top = stack.peek();
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass().getName().equals(component.getClassName())
                    && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                while (stack.peek() != c) stack.pop().pause().stop().destroy();
                c.newIntent(intent);
                return;
            }
        }
        if (top != null) top.pause().stop();
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        show(describe(stack.peek().get(), null));
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The system's permission dialog: the user grants (or, with app.permissions=deny, denies) what is asked. */
    private void answerPermissions(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        boolean grant = !"deny".equals(System.getProperty("app.permissions"));
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? 0 : -1);
        if (grant) shadowOf(app).grantPermissions(names);
        System.out.println("user " + (grant ? "grants: " : "denies: ") + String.join(", ", names));
        Intent answer = new Intent(PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(stack.peek().get()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private void closeAll() {
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        lastShown = "";
    }

    private String describe(Activity activity, Dialog dialog) {
        StringBuilder s = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isResumed() && f.getUserVisibleHint() && f.isVisible()) s.append(" / ").append(f.getClass().getSimpleName());
            }
        }
        if (dialog != null && dialog.isShowing()) s.append(" + dialog ").append(dialog.getClass().getSimpleName());
        return s.toString();
    }

    private void show(String screen) throws Exception {
        if (screen.equals(lastShown)) return;
        lastShown = screen;
        System.out.println("showing: " + screen);
        String dir = System.getProperty("app.shots", "");
        ActivityController<? extends Activity> top = stack.peek();
        if (dir.isEmpty() || top == null || !"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) return;
        View decor = top.get().getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) decor = dialog.getWindow().getDecorView();
        // the first frame lays the new screen out
        if (decor.getWidth() == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(dir, String.format("%02d-%s.png", ++shot, screen.replaceAll("[^A-Za-z0-9]+", "_")));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("  picture: " + out);
    }

    /** The user's tap on the view showing this text, or with this id name, in the dialog on top or the screen. */
    private boolean tapOn(String target) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : stack.peek().get().getWindow().getDecorView();
        View view = find(root, target);
        while (view != null && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        return view != null && view.performClick();
    }

    private static CharSequence textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    private View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && target.equals(((TextView) view).getText().toString().trim())) return view;
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f && target.equals(view.getResources().getResourceEntryName(view.getId()))) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user's tap: clicks the view whose text is the agree ("同意") or decline ("不同意") word. */
    private boolean tap(View view, String consent) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            boolean decline = text.startsWith("不同意") || text.startsWith("拒绝");
            boolean agree = !decline && text.startsWith("同意");
            if (("agree".equals(consent) && agree) || ("decline".equals(consent) && decline)) {
                return view.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (tap(group.getChildAt(i), consent)) return true;
        }
        return false;
    }
}
