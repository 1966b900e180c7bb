/*
 * Checks shared pieces that the screens rely on, running under the app's own MyxApplication. These
 * are the key-value store, the header view and the click throttle. KvStore, AgreementStore and
 * blankj SPUtils must read and write the same file under the same keys. CommonHeaderView must take
 * its title, colour and icons from XML attributes, and a listener that overrides only the
 * left-icon method must work. RxUtils.doubleClick must let only one of two back-to-back clicks
 * through.
 */
package com.cytaria.clock.dingtone.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.ui.ManageSpaceActivity;
import com.cytaria.clock.dingtone.ui.home.XIEmptyActivity;
import com.cytaria.clock.dingtone.uts.ActivityUtil;
import com.cytaria.clock.dingtone.uts.RxUtils;
import com.cytaria.clock.dingtone.view.CommonHeaderView;
import com.cytaria.clock.dingtone.vm.FeedbackViewModel;
import com.cytaria.clock.dingtone.vm.MainViewModel;
import com.cytaria.clock.dingtone.vm.SplashViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import app.clock.core.common.manager.AgreementStore;
import app.storage.kv.store.KvStore;
import lib.statusbar.core.StatusBarHelper;

/** Rules of the shared classes that the screens rest on, run under the app's own MyxApplication. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** blankj keeps its SPUtils across tests of one JVM: what a test wrote must not reach the next. */
    @After
    public void clearStore() {
        // Passing true writes the clear at once, so the next test starts from an empty store.
        SPUtils.getInstance().clear(true);
    }

    @Test
    public void kvStoreSharesBlankjSpUtilsFileUnderEveryStoreName() {
        // The stores are set up by the real application class, so the checks below only hold when
        // that class is the one that ran.
        assertTrue(ApplicationProvider.getApplicationContext() instanceof MyxApplication);
        // XIPhoneSpeedActivity writes through KvStore, XIWifiFragment reads through SPUtils.
        KvStore.getInstance().put("speed_time", 1234L);
        // A long written through KvStore under "speed_time" reads back through SPUtils, so both go
        // to the same file with the same key.
        assertEquals(1234L, SPUtils.getInstance().getLong("speed_time"));
        // AgreementStore writes the same "agreement_status" key, and both readers must see it as
        // true.
        AgreementStore.setAgreementAccepted(true);
        assertTrue(SPUtils.getInstance().getBoolean("agreement_status"));
        assertTrue(KvStore.getInstance().getBoolean("agreement_status", false));
        // WifiStateReceiver tests an unwritten int against -1.
        assertEquals(-1, KvStore.getInstance().getInt("wifi_password_error"));
    }

    @Test
    public void commonHeaderViewReadsItsAttributesByIndexAndListenersNeedOnlyOneMethod() {
        // A running activity provides the themed context that the header inflates its layout in.
        ManageSpaceActivity activity = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        // Attributes are keyed by the app's own attr ids, so the header finds them by index in its
        // styleable array.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.chvLeftIcon, "@android:drawable/ic_menu_close_clear_cancel")
                .addAttribute(R.attr.chvTitle, "设置")
                .addAttribute(R.attr.chvTitleColor, "#FF112233")
                .build();
        CommonHeaderView header = new CommonHeaderView(activity, attrs);
        TextView title = header.findViewById(R.id.title_ftv);
        assertEquals("设置", title.getText().toString());
        // A colour of "#FF112233" must come back as exactly 0xFF112233.
        assertEquals(0xFF112233, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_left).getVisibility());
        // No right icon was given, so the right icon view is hidden.
        assertEquals(View.GONE, header.findViewById(R.id.iv_right).getVisibility());
        AtomicInteger left = new AtomicInteger();
        // The anonymous listener overrides only onLeftIconClick, which compiles only if the
        // right-icon method needs no override.
        header.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                left.incrementAndGet();
            }
        });
        header.findViewById(R.id.iv_left).performClick();
        // A right-icon call on the header must not reach the left handler.
        header.onRightIconClick(header);
        // Of the two calls above, only the left click counts, so the total is 1.
        assertEquals(1, left.get());
    }

    @Test
    public void doubleClickPassesOnlyTheFirstClickOfASecond() {
        ManageSpaceActivity activity = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        View view = new View(activity);
        AtomicInteger clicks = new AtomicInteger();
        // The method reference is wrapped so that clicks on the view pass through the throttle
        // before reaching the counter.
        RxUtils.INSTANCE.doubleClick(view, clicks::incrementAndGet);
        view.performClick();
        view.performClick();
        // The clock does not move between the two clicks, so the second one falls inside the
        // window and is dropped.
        assertEquals(1, clicks.get());
    }
}
