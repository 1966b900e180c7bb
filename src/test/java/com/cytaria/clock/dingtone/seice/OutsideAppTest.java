/*
 * Checks the app's entry points that sit outside its screens. These are the ongoing notification
 * posted at start, the widget-created flag, the push services and the activity declared in the
 * manifest, and the AIDL client and stub. It also covers the finger-guide toast that repeats until
 * the home key closes it. Each test starts with YSky.REPORTS cleared and Lottie loading inline,
 * then drives broadcasts and delays by idling the Robolectric main looper. Any check on
 * YSky.REPORTS only sees entries written during that test.
 */
package com.cytaria.clock.dingtone.seice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Gravity;

import org.robolectric.RuntimeEnvironment;

import com.airbnb.lottie.LottieTask;
import com.cytaria.clock.dingtone.ui.jpush.MyDActivity;
import com.talrevo.base.YSky;
import com.talrevo.base.yuts.YMmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.push.aidl.AidlInvoke;
import app.push.aidl.InvokeCallback;
import app.push.aidl.InvokeProxy;
import app.push.aidl.InvokeStub;
import cn.asus.push.DataBuffer;
import cn.jpush.android.service.WakedResultReceiver;
import feature.toast.DensityUtils;
import feature.toast.FingerGuideToast;

/** The parts that live outside the app's screens: notification, widget receiver, push entries, finger guide. */
@RunWith(RobolectricTestRunner.class)
public class OutsideAppTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // REPORTS is a static list that outlives a test, so it is emptied here to make the
        // waked-receiver check count only its own entries.
        YSky.REPORTS.clear();
        // Lottie compositions load on the calling thread, so the guide's animation view exists as
        // soon as the toast is built.
        LottieTask.EXECUTOR = Runnable::run;
    }

    @Test
    public void appStartPostsTheOngoingNotificationOnItsChannel() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Application start has already posted the notification by the time the test runs, so it
        // is looked up by the id the app uses.
        Notification n = shadowOf(nm).getNotification(1539853);
        assertNotNull(n);
        assertEquals("Notifa", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("Notifa"));
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("Notifa").getImportance());
        // The ongoing flag keeps the notification from being swiped away.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The body is a custom RemoteViews built from notification_last_run.
        assertEquals(com.cytaria.clock.dingtone.R.layout.notification_last_run, n.contentView.getLayoutId());
    }

    @Test
    public void widgetCreatedBroadcastStoresTheFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag starts unset, so a true value afterwards can only come from the call below.
        assertFalse(YMmkvUtils.getBoolean("isCreateWg", false));
        YSky.createYWpWidget(activity);
        // The flag is only stored once the main looper runs, so whatever stores it is posted there
        // rather than done inside the call.
        shadowOf(getMainLooper()).idle();
        assertTrue(YMmkvUtils.getBoolean("isCreateWg", false));
    }

    @Test
    public void pushEntriesStartFromTheManifest() throws Exception {
        String pkg = app.getPackageName();
        // The action plus the package resolves against the manifest, so a wrong intent filter
        // fails this lookup.
        Intent core = new Intent("cn.jiguang.user.service.action").setPackage(pkg);
        assertEquals(JGxService.class.getName(), app.getPackageManager().resolveService(core, 0).serviceInfo.name);
        // Going through create, startCommand and destroy must not throw.
        Robolectric.buildService(JGxService.class, core).create().startCommand(0, 1).destroy();
        // GTxPushService is declared in its own ":pushservice" process.
        assertEquals(pkg + ":pushservice", app.getPackageManager().getServiceInfo(new ComponentName(app, GTxPushService.class), 0).processName);
        Robolectric.buildService(GTxPushService.class).create().startCommand(0, 1).destroy();

        // The package name is added as a category because the DActivity filter matches on it.
        Intent d = new Intent("cn.jpush.android.intent.DActivity").addCategory(pkg).setPackage(pkg);
        assertEquals(MyDActivity.class.getName(), app.getPackageManager().resolveActivity(d, 0).activityInfo.name);
        // MyDActivity finishes during create and shows nothing.
        assertTrue(Robolectric.buildActivity(MyDActivity.class, d).create().get().isFinishing());

        // Wake type 2 is sent, and the receiver must report exactly once.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.WakedReceiver").addCategory(pkg).setPackage(pkg)
                .putExtra(WakedResultReceiver.WAKE_TYPE_EXTRA, 2));
        shadowOf(getMainLooper()).idle();
        // After the looper idles, the only report is "1".
        assertEquals(Arrays.asList("1"), YSky.REPORTS); // MyWakedxResultReceiver.onWake
    }

    @Test
    public void aidlClientSendsTheBufferOneWay() throws Exception {
        final int[] seen = new int[2];
        final DataBuffer[] got = new DataBuffer[1];
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The check fails unless the proxy writes the "cn.asus.push.IAIDLInvoke"
                // descriptor first.
                data.enforceInterface("cn.asus.push.IAIDLInvoke");
                seen[0] = code;
                seen[1] = flags;
                // The proxy writes 1 before a non-null parcelable, so the marker is read before
                // the buffer is unparcelled.
                got[0] = data.readInt() == 1 ? DataBuffer.CREATOR.createFromParcel(data) : null;
                return true;
            }
        };
        AidlInvoke client = InvokeStub.asInterface(remote);
        // A plain Binder holds no local interface, so asInterface wraps it in a proxy instead of
        // returning a stub.
        assertTrue(client instanceof InvokeProxy);
        Bundle header = new Bundle();
        header.putString("k", "v");
        client.sendData(new DataBuffer(header, new byte[]{1, 2, 3}), null);
        // sendData goes out as transaction code 2.
        assertEquals(2, seen[0]);
        // FLAG_ONEWAY means the client does not wait for a reply.
        assertEquals(Binder.FLAG_ONEWAY, seen[1]);
        assertEquals("v", got[0].header.getString("k"));
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, got[0].body));
        // A null binder gives a null client rather than a proxy.
        assertNull(InvokeStub.asInterface(null));

        // a service built on the stub receives what a client in another process sends
        final DataBuffer[] received = new DataBuffer[1];
        // The stub's own onTransact unparcels the data and passes it to this override.
        InvokeStub service = new InvokeStub() {
            @Override
            public void sendData(DataBuffer dataBuffer, InvokeCallback callback) {
                received[0] = dataBuffer;
            }
        };
        // The proxy wraps the stub itself, so the buffer goes through a full write and read.
        new InvokeProxy(service).sendData(new DataBuffer(header, new byte[]{4}), null);
        assertEquals("v", received[0].header.getString("k"));
        assertTrue(Arrays.equals(new byte[]{4}, received[0].body));
    }

    @Test
    public void fingerGuideRepeatsUntilTheHomeKeyDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FingerGuideToast guide = new FingerGuideToast(activity);
        // Building the guide sets DensityUtils.density from the activity's display metrics.
        assertEquals(activity.getResources().getDisplayMetrics().density, DensityUtils.density, 0f);
        // onResume shows the first toast right away.
        guide.onResume();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(com.talrevo.base.R.id.lottie_finger_guide));
        // After 2800 ms a second toast has appeared, so the guide repeats while it is not
        // dismissed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertEquals(2, ShadowToast.shownToastCount());

        // Only the "homekey" reason counts, and any other close-dialogs reason leaves the guide
        // running.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "other"));
        shadowOf(getMainLooper()).idle();
        assertFalse(guide.dismissed);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(getMainLooper()).idle();
        assertTrue(guide.dismissed);
        // Dismissal also cancels the toast currently shown.
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        // A further 6000 ms with no new toast shows the repeat has stopped for good.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
