/*
 * Drives the home clean tab (HomeClearFragment) in a bare AppCompatActivity over fake storage. The
 * fake storage has two installed packages with cache files, plus an APK known to the package
 * manager and listed in a fake MediaStore provider. The main looper runs in 10 ms steps with the
 * choreographer paused, so animations advance frame by frame. waitFor sleeps in real time so the
 * scan threads can post back. Tests check the scan total and its end states: total found, no
 * permission, nothing found, and recent deep clean. They also follow the hand-offs from the button
 * and grid to XIDeepClearActivity, XIFinishActivity and the other tools. Every activity a test
 * starts is closed again in tearDown.
 */
package com.cytaria.clock.dingtone.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieTask;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mmkv.MMKV;
import com.cytaria.clock.dingtone.R;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

/** Clean tab: the junk scan, its end states and the hand-offs of the button and the grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CleanTabTest {

    /** MediaStore's "media" provider as the device has it: rows inserted by the test, returned by any query. */
    public static class MediaRows extends ContentProvider {
        /**
         * A static list is used because the provider instance is created by Robolectric. Each test
         * clears it in setUp before inserting.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // The uri, projection, selection and sort order are all ignored, so every query
            // returns all rows with only _id, _data and _size.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "_size"});
            for (Object[] r : ROWS) c.addRow(r);
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // Ids start at 1, so the first insert stores row {1, path, size} and returns the uri
            // ending in "/1".
            ROWS.add(new Object[]{ROWS.size() + 1, v.getAsString("_data"), v.getAsLong("_size")});
            return Uri.withAppendedPath(uri, String.valueOf(ROWS.size()));
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Delete and update change nothing and report 0 rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;
    /**
     * Every controller made through start, so tearDown can take each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Holds Lottie's executor so tearDown can put it back after setUp replaces it.
     */
    private Executor lottieExecutor;
    /** 4096 + 2048 + 1024 bytes of cache in two apps plus a 5000-byte APK. */
    static final long TOTAL = 4096 + 2048 + 1024 + 5000;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        lottieExecutor = LottieTask.EXECUTOR;
        LottieTask.EXECUTOR = Runnable::run; // compositions load at once
        // With frames paused, only the looper steps in idle advance animations.
        ShadowChoreographer.setPaused(true);
        SPUtils.getInstance().clear(true); // static stores outlive the test application
        MMKV.defaultMMKV().clearAll();
        // The scan only looks at external storage once it reports as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File ext = Environment.getExternalStorageDirectory();
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        write(new File(ext, "Android/data/com.example.notes/cache/a.tmp"), 4096);
        // Putting t1.bin in a subfolder checks that the scan walks nested cache folders. It counts
        // toward TOTAL.
        write(new File(ext, "Android/data/com.example.maps/cache/tiles/t1.bin"), 2048);
        write(new File(ext, "Android/data/com.example.maps/cache/t2.bin"), 1024);
        File apk = new File(ext, "Download/game.apk");
        write(apk, 5000);
        PackageInfo archive = packageInfo("com.example.game", "Game");
        // The APK is registered as an archive, so reading its package info succeeds without a real
        // APK file.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        MediaRows.ROWS.clear();
        // The fake provider takes the "media" authority that MediaStore uris use.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        ContentValues row = new ContentValues();
        row.put("_data", apk.getPath());
        row.put("_size", apk.length());
        // The APK reaches the scan only through this media row. With the rows cleared, as in
        // nothingFoundShowsCleanDone, the file stays on disk but is not found.
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
    }

    @After
    public void tearDown() {
        LottieTask.EXECUTOR = lottieExecutor;
        // Pause, stop and destroy run in order for each started activity.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    public static PackageInfo packageInfo(String pkg, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // A non-localized label lets the package manager return the label without looking up
        // resources.
        pi.applicationInfo.nonLocalizedLabel = label;
        return pi;
    }

    private void install(String pkg, String label) {
        shadowOf(app.getPackageManager()).installPackage(packageInfo(pkg, label));
    }

    public static void write(File f, int bytes) throws IOException {
        // Makes any missing parent folders, such as tiles, before writing. The file holds exactly
        // that many zero bytes.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    /** Advances the clock frame by frame, so animations see each frame (the choreographer is paused). */
    static void idle(long ms) {
        // Runs ceil(ms / 10) steps, so idle(600) runs 60 frames of 10 ms, and 0 runs none.
        for (long t = 0; t < ms; t += 10) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets the scan threads run and their results reach the main thread. */
    static void waitFor(BooleanSupplier done) {
        // The 15 second limit is in real time, because the scan runs on other threads that looper
        // time does not drive.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Each pass runs whatever the scan threads posted to the main thread before the
            // condition is checked again.
            shadowOf(getMainLooper()).idle();
        }
    }

    private <T extends AppCompatActivity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        // setup runs create, start and resume, so the activity is showing when returned.
        started.add(c);
        return c.setup().get();
    }

    private AppCompatActivity showTab() {
        AppCompatActivity host = start(AppCompatActivity.class, null);
        // commitNow builds the fragment's view before the idle, so the first frames run on an
        // attached tab.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeClearFragment()).commitNow();
        // 600 ms covers the 500 ms window that the detach test refers to.
        idle(600);
        return host;
    }

    private static String text(AppCompatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View gridItem(AppCompatActivity host, int position) {
        RecyclerView rcv = host.findViewById(R.id.rcv);
        idle(50);
        // The idle lets the RecyclerView lay out. Without it the holder is null and the message
        // names the position.
        RecyclerView.ViewHolder vh = rcv.findViewHolderForAdapterPosition(position);
        assertNotNull("grid item " + position, vh);
        return vh.itemView;
    }

    @Test
    public void scanShowsTotalAndButtonOpensDeepCleanWhichEndsOnResult() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // An install time 36 hours back (1.5 days) shows as 2 days in the protect text.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - 36 * 3600_000L;
        AppCompatActivity host = showTab();
        TextView button = host.findViewById(R.id.tv_one_key_clean);
        // The button stays hidden until the scan ends.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        // More frames run so the size text settles after the button appears.
        idle(400);
        // TOTAL is 12168 bytes, and 12168 / 1024 = 11.88, shown with a "K" suffix.
        assertEquals("11.88K", text(host, R.id.tv_rubbish_size));
        assertEquals(app.getString(R.string.home_clean_now), button.getText().toString());
        assertEquals(app.getString(R.string.home_junk_found), text(host, R.id.tv_rubbish_detail));
        assertEquals(View.VISIBLE, host.findViewById(R.id.vs_finger_guide).getVisibility());
        assertEquals("已守护您的手机 2 天", text(host, R.id.tv_protect));

        // With junk found, the button opens deep clean and passes the scan total as "size".
        button.performClick();
        Intent toDeep = shadowOf(host).getNextStartedActivity();
        assertEquals(XIDeepClearActivity.class.getName(), toDeep.getComponent().getClassName());
        assertEquals(TOTAL, toDeep.getLongExtra("size", -1));

        // deep clean: posts "d" (the tab's entry turns grey) and stamps its time
        XIDeepClearActivity deep = start(XIDeepClearActivity.class, toDeep);
        // Creating deep clean stamps "deepscan_time" with the current time.
        assertTrue(System.currentTimeMillis() - MmkvUtil.getLong("deepscan_time") < 5000);
        // The third grid entry (position 2) is deep clean. Its text switches to the deep-clean
        // string once the deep clean screen starts.
        TextView deepDesc = gridItem(host, 2).findViewById(R.id.tv_home_desc);
        assertEquals(app.getString(R.string.tf_home_deep_clean_txt), deepDesc.getText().toString());
        // About 2300 ms later the screen shows the amount cleaned and the running total.
        idle(2300);
        assertEquals("已清理 11.88K", text(deep, R.id.tv_all_clean));
        assertTrue(text(deep, R.id.tv_all_clean_desc).endsWith("累计清理11.88K"));
        // MMKV was cleared in setUp, so the running total equals this one clean.
        assertEquals(TOTAL, MmkvUtil.getLong("key_all_clean_size", 0));
        // About 2000 ms more passes before deep clean hands off to the result screen and finishes
        // itself.
        idle(2000);
        Intent toResult = shadowOf(deep).getNextStartedActivity();
        assertEquals(XIFinishActivity.class.getName(), toResult.getComponent().getClassName());
        // from_statu 1 makes XIFinishActivity show the deep-clean title and texts.
        assertEquals(1, toResult.getIntExtra("from_statu", 0));
        assertTrue(deep.isFinishing());

        XIFinishActivity result = start(XIFinishActivity.class, toResult);
        assertEquals("深度清理", text(result, R.id.tv_common_title));
        assertEquals("清理完成", text(result, R.id.tv_finish_context));
        assertEquals("手机已经清理干净了", text(result, R.id.tv_style_ok));
    }

    @Test
    public void withoutStoragePermissionTabSaysSoAndButtonAsks() {
        // Without read permission the scan does not run, and the tab asks for permission instead.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity host = showTab();
        TextView button = host.findViewById(R.id.tv_one_key_clean);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("缺乏权限", text(host, R.id.tv_rubbish_size));
        assertEquals(app.getString(R.string.home_grant_permission), button.getText().toString());

        button.performClick();
        // The idle lets the request reach the host activity before it is read back.
        idle(100);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // granted: the tab scans again and offers the clean
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result is delivered through the host, which passes it on to the fragment.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(600);
        // The button may already be visible with the grant text, so the wait also needs the
        // clean-now text.
        waitFor(() -> button.getVisibility() == View.VISIBLE
                && app.getString(R.string.home_clean_now).equals(button.getText().toString()));
        assertEquals("11.88K", text(host, R.id.tv_rubbish_size));
    }

    @Test
    public void tabViewDestroyedBeforeTheScanStartsScansWhenShownAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity host = start(AppCompatActivity.class, null);
        HomeClearFragment tab = new HomeClearFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Detaching at once removes the view before the tab's delayed start.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow(); // view gone within 500 ms
        idle(600);
        // Attaching again builds a new view, and the scan must start from that one.
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        idle(600);
        TextView button = host.findViewById(R.id.tv_one_key_clean);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.home_clean_now), button.getText().toString());
    }

    @Test
    public void nothingFoundShowsCleanDone() {
        // Clearing the media rows and deleting all three cache files leaves the scan nothing to
        // find.
        MediaRows.ROWS.clear();
        new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.notes/cache/a.tmp").delete();
        File maps = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.maps/cache");
        new File(maps, "t2.bin").delete();
        new File(maps, "tiles/t1.bin").delete();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity host = showTab();
        // The size field shows the done text instead of a number.
        waitFor(() -> "清理完成".equals(text(host, R.id.tv_rubbish_size)));
        // With nothing to clean, the button stays hidden.
        assertEquals(View.GONE, host.findViewById(R.id.tv_one_key_clean).getVisibility());
    }

    @Test
    public void gridEntriesOpenTheirTools() {
        // Installing com.tencent.mm makes the position-1 entry open ChatClearActivity.
        install("com.tencent.mm", "WeChat");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity host = showTab();
        Class<?>[] targets = {XIBatteryOptActivity.class, ChatClearActivity.class,
                XIDeepClearActivity.class, PhoneCoolingActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // Positions 0 to 3 map in order to battery, chat clear, deep clean and cooling.
            gridItem(host, i).performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            // The extras must match the values the tab stored under "wsz" and "sz".
            if (i == 1) assertEquals(MmkvUtil.getLong("wsz"), next.getLongExtra("ws", -1));
            if (i == 2) assertEquals(MmkvUtil.getLong("sz"), next.getLongExtra("size", -1));
        }
    }

    @Test
    public void weChatEntryDoesNothingWithoutWeChat() {
        // com.tencent.mm is not installed here, so entry 1 has no tool to open.
        AppCompatActivity host = showTab();
        gridItem(host, 1).performClick();
        // Nothing is started, so the click is ignored.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void recentDeepCleanSkipsScanAndToolGoesStraightToResult() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A deep clean one minute ago counts as recent.
        MmkvUtil.set("deepscan_time", System.currentTimeMillis() - 60_000);
        AppCompatActivity host = showTab();
        // The tab shows done without a scan total.
        waitFor(() -> "清理完成".equals(text(host, R.id.tv_rubbish_size)));

        Intent in = new Intent(app, XIDeepClearActivity.class).putExtra("size", 1000L);
        XIDeepClearActivity deep = start(XIDeepClearActivity.class, in);
        // With a recent deep clean, the screen skips its clean step and goes straight to the
        // result with from_statu 1, finishing itself during setup.
        Intent next = shadowOf(deep).getNextStartedActivity();
        assertEquals(XIFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("from_statu", 0));
        assertTrue(deep.isFinishing());
    }
}
