/*
 * Two Robolectric tests that expect NumberFormatException partway through and then assert what was
 * already in place when it was thrown.
 */
package app.desktop.desktop.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytaria.clock.dingtone.uts.ActivityUtil;
import com.talrevo.dst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.clean.result.CleanResultActivity;
import app.desktop.desktop.cache.AppCache;
import desktop.launcher.core.clean.task.DelayedRunnable;

/** The desktop navigator and its popup run up to their first hidden constant, which stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class DesktopNavigatorTest {

    @Test
    public void launchReadsTheSourceAndStopsAtTheHiddenFromType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppCache.AppCacheHolder.get().fromType = 7;
        // launch throws before changing fromType or starting any activity: the value stays 7 and
        // no started intent is recorded.
        assertThrows(NumberFormatException.class, () -> DesktopNavigator.INSTANCE.launch(activity));
        assertEquals(7, AppCache.AppCacheHolder.get().fromType);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cleanResultPopupSetsUpUntilTheHiddenButtonType() {
        Intent intent = new Intent().putExtra("isIUReson", true).putExtra("dktop_yjjs_type", 2);
        ActivityController<CleanResultActivity> c = Robolectric.buildActivity(CleanResultActivity.class, intent);
        assertThrows(NumberFormatException.class, c::create);
        // create throws, yet c.get() still returns the popup as far as onCreate got.
        CleanResultActivity popup = c.get();
        // The tip text is still empty when the exception stops setup.
        assertEquals("", ((TextView) popup.findViewById(R.id.tv_iu_reson_tip)).getText().toString());
        WindowManager.LayoutParams lp = popup.getWindow().getAttributes();
        // Width is 80% of the screen width, truncated by the cast: 1080 px gives 864, 1001 px
        // gives 800.
        assertEquals((int) (popup.getResources().getDisplayMetrics().widthPixels * 0.8), lp.width);
        // The window flags and ActivityUtil's registration were both done before the throw.
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertSame(popup, ActivityUtil.getInstance().getActivity(CleanResultActivity.class));
    }
}
