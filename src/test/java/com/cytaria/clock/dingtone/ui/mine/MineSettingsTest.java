/*
 * Robolectric tests of the Mine tab and its related screens, run against a StubServer whose
 * address becomes the app's API base URL. Most tests perform real clicks and then check what
 * followed: the next started activity's class, a dialog's views, the latest toast, or what the
 * stub server received. Network work runs on the app's own threads, so waitUntil alternates
 * main-looper runs with real sleeps until the expected state appears. Stored preferences are
 * cleared before each test so switch and update state do not carry over between tests.
 */
package com.cytaria.clock.dingtone.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.apix.ApiConfig;
import com.cytaria.clock.dingtone.ui.ManageSpaceActivity;
import com.cytaria.clock.dingtone.ui.home.XIEmptyActivity;
import com.cytaria.clock.dingtone.ui.web.XIWebActivity;
import com.cytaria.clock.dingtone.uts.AppSizeUtils;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.clock.core.common.manager.AppSettings;
import app.dialog2.UpgradeDialog;
import stub.server.StubServer;

/** The Mine tab and settings screen, about, privacy page, update check and download, feedback, push switch. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server per test instance; setUp starts it and tearDown stops it.
     */
    private final StubServer server = new StubServer();
    private String url;

    @Before
    public void setUp() throws Exception {
        // The preference store outlives each test's application; clear(true) commits
        // synchronously, so nothing from an earlier test is still pending when this one begins.
        SPUtils.getInstance().clear(true);
        // Port 0 asks for any free port; the returned base URL is also used to build the offered
        // download link.
        url = server.start(0);
        ApiConfig.setBaseUrl(url);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper while the app's worker threads answer, until the condition holds (at most 10 s). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms; the condition is checked before each round, so one that
        // already holds returns at once, and the final assert fails the test if it never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The latest toast's text (blankj's toasts carry it in their own view). */
    private static String toast() {
        // Running the looper first lets any toast posted from another thread be shown.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        // Looks for the platform message TextView inside a custom toast view, and falls back to
        // the shadow's recorded text when there is none.
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private View mineTab() {
        // A bare AppCompatActivity hosts the fragment so the tab is tested without the main
        // screen; commitNow attaches it synchronously, so requireView succeeds straight away.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine.requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String nextTarget() {
        // getNextStartedActivity removes one intent from the queue, so calls must follow the order
        // of clicks; if nothing was started this throws NullPointerException.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTab_showsVersion_rowsOpenAboutPrivacyAndFeedback() {
        View mine = mineTab();
        // The tab shows the version with a space ("V 1.0.0") while the about screen shows it
        // without one ("V1.0.0").
        assertEquals("V 1.0.0", text(mine, R.id.tv_version));
        mine.findViewById(R.id.rl_about).performClick();
        assertEquals(XIAboutUsActivity.class.getName(), nextTarget());
        mine.findViewById(R.id.rl_ys).performClick();
        // The privacy intent is kept, not just checked, so that it can launch the web screen below
        // with its "url" extra.
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(XIWebActivity.class.getName(), privacy.getComponent().getClassName());
        mine.findViewById(R.id.rl_fb).performClick();
        assertEquals(XIFeedbackActivity.class.getName(), nextTarget());

        XIAboutUsActivity about = Robolectric.buildActivity(XIAboutUsActivity.class).setup().get();
        View aboutRoot = about.getWindow().getDecorView();
        assertEquals("关于我们", text(aboutRoot, R.id.tv_title));
        assertEquals("V1.0.0", text(aboutRoot, R.id.tv_version));
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());

        XIWebActivity page = Robolectric.buildActivity(XIWebActivity.class, privacy).setup().get();
        assertEquals("隐私政策", text(page.getWindow().getDecorView(), R.id.tv_title));
        // The WebView shadow records the last URL loaded, which must be the one passed in the
        // intent.
        assertEquals(privacy.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void pushSwitch_keepsItsStateAcrossBothSettingsScreens() {
        XIMineActivity settings = Robolectric.buildActivity(XIMineActivity.class).setup().get();
        assertEquals("设置", text(settings.getWindow().getDecorView(), R.id.tv_title));
        CheckBox onSettings = settings.findViewById(R.id.cb_switch);
        // The default is read rather than assumed, so the test holds whichever way the switch
        // starts.
        boolean initial = onSettings.isChecked();
        onSettings.performClick();
        assertEquals(!initial, AppSettings.getInstance().isPersonPush());

        // Both screens read the same AppSettings flag: the settings click flipped it, the tab
        // shows the flipped value, the tab click flips it back, and a fresh settings screen shows
        // the starting value.
        CheckBox onTab = mineTab().findViewById(R.id.cb_switch);
        assertEquals(!initial, onTab.isChecked());
        onTab.performClick();
        CheckBox again = Robolectric.buildActivity(XIMineActivity.class).setup().get().findViewById(R.id.cb_switch);
        assertEquals(initial, again.isChecked());
    }

    @Test
    public void checkUpdate_newerVersion_dialogThenDownloadTo100AndInstall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setFile("app.apk", new byte[300_000]);
        // 1.0.1 is above the app's own 1.0.0, so the check offers the upgrade dialog.
        server.setOfferedVersion("1.0.1", url + "files/app.apk");
        mineTab().findViewById(R.id.rl_update).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals("V1.0.1", text(dialog.getWindow().getDecorView(), R.id.title));

        dialog.findViewById(R.id.upgrade).performClick();
        ProgressBar progress = dialog.findViewById(R.id.down_progressBar);
        // Waits for progress 100, after which the app has started the installer intent.
        waitUntil(() -> progress.getProgress() == 100);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file holds all 300 000 served bytes, at this path even though external storage is
        // mounted.
        assertEquals(300_000, new File(app.getFilesDir(), "xiya/xiya.apk").length());
    }

    @Test
    public void checkUpdate_noSdCardAndInstallFails_downloadsToAppStorageAndGivesTheButtonsBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent, so starting the installer fails.
        shadowOf(app).checkActivities(true); // no installer on this phone
        server.setFile("app.apk", new byte[1000]);
        server.setOfferedVersion("1.0.1", url + "files/app.apk");
        mineTab().findViewById(R.id.rl_update).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.upgrade).performClick();
        View buttons = dialog.findViewById(R.id.complete);
        // After the failed install the completion buttons reappear, the progress bar is gone and
        // the dialog stays open.
        waitUntil(() -> buttons.getVisibility() == View.VISIBLE);
        assertEquals(1000, new File(app.getFilesDir(), "xiya/xiya.apk").length());
        assertEquals(View.GONE, dialog.findViewById(R.id.down_progressBar).getVisibility());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void checkUpdate_sameVersionOrNoServer_toastsLatest() throws Exception {
        server.setOfferedVersion("1.0.0", url + "files/app.apk");
        XIMineActivity settings = Robolectric.buildActivity(XIMineActivity.class).setup().get();
        settings.findViewById(R.id.rl_update).performClick();
        // Same version as the app: a toast and no dialog.
        waitUntil(() -> "您已是最新版本".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);

        // With the server gone the check cannot complete, yet the same toast is expected;
        // resetting the toasts first makes the wait match a new toast rather than the earlier one.
        server.stop();
        ShadowToast.reset();
        mineTab().findViewById(R.id.rl_update).performClick();
        waitUntil(() -> "您已是最新版本".equals(toast()));
    }

    @Test
    public void feedback_emptyRefused_textReachesServerAndCloses() throws Exception {
        XIFeedbackActivity feedback = Robolectric.buildActivity(XIFeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.tv_submit).performClick();
        // Empty content is refused without a request, so the toast is there without waiting and
        // the server has received nothing.
        assertEquals("请输入反馈内容", toast());
        assertTrue(server.getFeedback().isEmpty());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("测速结果不准");
        feedback.findViewById(R.id.tv_submit).performClick();
        // Submission is asynchronous; the screen finishes only after the server has answered.
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", toast());
        assertTrue(server.getFeedback().get(0).contains("测速结果不准"));
    }

    @Test
    public void feedback_serverDown_toastsFailureAndStays() throws Exception {
        // Stopped before the screen is built, so the submit cannot reach the server.
        server.stop();
        XIFeedbackActivity feedback = Robolectric.buildActivity(XIFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("打不开");
        feedback.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "提交失败，请稍后重试".equals(toast()));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void progressDialog_dismissedRightAfterShow_closes() {
        ManageSpaceActivity screen = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        // Show and dismiss run back to back with no looper run between; idling afterwards runs
        // anything still posted, so the check covers a show that might land after the dismiss.
        screen.showProgressDialog(R.string.app_name);
        screen.dismissProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void systemScreens_manageSpaceUsageGuideAndEmpty_open() {
        // This screen only has to start without throwing.
        Robolectric.buildActivity(ManageSpaceActivity.class).setup();
        XIUsageDialogActivity usage = Robolectric.buildActivity(XIUsageDialogActivity.class).setup().get();
        // The usage animation must already be running once setup completes.
        assertTrue(((AnimationDrawable) ((ImageView) usage.findViewById(R.id.iv_usage_anim)).getDrawable()).isRunning());
        XIEmptyActivity empty = Robolectric.buildActivity(XIEmptyActivity.class).setup().get();
        // The empty screen opens the system settings action and finishes itself.
        assertEquals("android.settings.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(empty.isFinishing());
    }
}
