/*
 * Robolectric tests that drive LuckAdRequester's listener either directly or through an ad view
 * wired by show, and check three records: the callback events in calls, the maps in the static
 * YSky.REPORTS, and values kept in YMmkvUtils. setUp turns on two switches in the ysky
 * preferences, clears REPORTS and builds a fresh activity; tearDown turns off the four static fill
 * switches, so a fill enabled by one test never reaches the next. Most tests leave fill off, so
 * the no-fill path runs unless a test switches it on.
 */
package app.ad.luck.request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.anythink.banner.api.ATBannerView;
import com.talrevo.base.YSky;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.yuts.YMmkvUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.reward.RewardAd;
import ads.reward.sdk.banner.BannerAd;
import ads.reward.TopOnFullAd;
import app.ad.view.AdCallback;
import app.ad.view.BaseAdView;
import app.sdk.ads.reward.AdLoader;
import app.sdk.core.common.AdSdk;
import mediation.ad.interstitial.api.TopOnInterstitial;

/** The ad request and the ad views' own paths against the no-fill stand-ins (and a fill switched on by the test). */
@RunWith(RobolectricTestRunner.class)
public class LuckAdRequesterTest {
    private Activity activity;
    /**
     * Callback events in arrival order, compared whole against List.of so an extra or missing
     * event fails.
     */
    private final List<String> calls = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onClose() {
            calls.add("close");
        }

        @Override
        public void onSuccess() {
            calls.add("success");
        }
    };

    @Before
    public void setUp() {
        // commit writes at once, so the switches are set before any requester reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("ysky", Context.MODE_PRIVATE).edit()
                .putBoolean("getYIsShow", true).putBoolean("isYTagApp", true).commit();
        // REPORTS is static; clearing it makes report(0) this test's first report.
        YSky.REPORTS.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdSdk.fill = false;
        AdLoader.fill = false;
        TopOnInterstitial.fill = false;
        ATBannerView.fill = false;
    }

    private LuckAdRequester requester(YBean bean) {
        // Every requester is full screen and reports to the recording callback.
        return new LuckAdRequester.Builder(activity, bean).setFullScreen(true).setCallback(callback).build();
    }

    /** The requester's part: wire a source the way loadSource does, then show it. */
    private <T extends BaseAdView> T show(T source, LuckAdRequester r, FrameLayout container) {
        source.setActivity(activity);
        source.setContainer(container);
        source.setAdId("p1");
        source.setListener(r.listener);
        source.show();
        // Runs the posted main-looper work, so the ad's load result reaches the requester before
        // the caller asserts.
        shadowOf(getMainLooper()).idle();
        return source;
    }

    /**
     * Pulls report_type from each report in recording order, e.g. [0, 2] on the no-fill paths
     * here.
     */
    private List<Object> reportTypes() {
        List<Object> types = new ArrayList<>();
        for (Object r : YSky.REPORTS) types.add(((Map<?, ?>) r).get("report_type"));
        return types;
    }

    private Map<?, ?> report(int i) {
        return (Map<?, ?>) YSky.REPORTS.get(i);
    }

    @Test
    public void requestAfterAToolClosesWhenTheSdkIsUnavailable() {
        assertEquals(true, YSky.getYIsShow() && YSky.isYTagApp());
        YBean bean = YSky.getYPositionDetailBean(YSky.decode(""));
        // retry here ends in one close and records no report.
        requester(bean).retry();
        assertEquals(List.of("close"), calls);
        assertEquals(0, YSky.REPORTS.size());
    }

    @Test
    public void firstErrorRetriesTheExtraPositionOnceThenCloses() {
        LuckAdRequester r = requester(new YBean("pos", "9", "p1", 0, 3, "ext1"));
        // First load error: the requester sets retrying and tries the extra id once.
        r.listener.onAdLoaded("s", "p1", "boom");
        assertEquals(true, r.retrying);
        assertEquals(List.of("close"), calls); // the retry finds the SDK unavailable
        // An error on the extra id closes again instead of retrying, giving two closes; report 0
        // keeps the first message and the bean's name and id.
        r.listener.onAdLoaded("s", "ext1", "boom again");
        assertEquals(List.of("close", "close"), calls);
        assertEquals("boom", report(0).get("msg"));
        assertEquals("pos", report(0).get("bt_pname"));
        assertEquals("9", report(0).get("bt_pid"));
    }

    @Test
    public void fullScreenAdNoFillReportsTheErrorAndCloses() {
        // A null container: full-screen ads are shown without one.
        TopOnFullAd ad = show(new TopOnFullAd(), requester(new YBean("pos", "9", "p1", 0, -1, "")), null);
        assertEquals(List.of(0, 2), reportTypes());
        assertEquals("no ad network", report(1).get("msg"));
        assertEquals("p1", report(1).get("bt_id"));
        assertEquals(List.of("close"), calls);
        // After no-fill the ad has dropped its activity reference.
        assertEquals(null, ad.activity);
    }

    @Test
    public void fullScreenAdFillReportsShowClickAndClose() {
        TopOnInterstitial.fill = true;
        show(new TopOnFullAd(), requester(new YBean("pos", "9", "p1", 0, -1, "")), null);
        assertEquals(List.of(0, 1, 3, 4), reportTypes());
        // Price is reported as a double, 0.0 here.
        assertEquals(0d, report(1).get("price"));
        assertEquals(List.of("success", "close"), calls);
    }

    @Test
    public void fullScreenAdCountsRequestsInsideTheBidWindow() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ysky", Context.MODE_PRIVATE).edit()
                .putString("getYKeyBehaviors", "5").commit();
        LuckAdRequester r = requester(new YBean("pos", "9", "p1", 0, -1, ""));
        show(new TopOnFullAd(), r, null);
        // The first counted show stores a start time and a count of 1; the second raises the count
        // to 2 and keeps the same start time.
        long first = YMmkvUtils.getLong("firstLoadRequest");
        assertEquals(true, first > 0);
        assertEquals(1, YMmkvUtils.getInt("firstLoadRequestSum", 0));
        show(new TopOnFullAd(), r, null);
        assertEquals(2, YMmkvUtils.getInt("firstLoadRequestSum", 0));
        assertEquals(first, YMmkvUtils.getLong("firstLoadRequest"));

        YMmkvUtils.set("firstLoadRequest", System.currentTimeMillis() - 6 * 60 * 1000L); // window over
        // Shown with the start six minutes back: the count is not raised.
        show(new TopOnFullAd(), r, null);
        assertEquals(2, YMmkvUtils.getInt("firstLoadRequestSum", 0));
        YMmkvUtils.set("firstLoadRequest", System.currentTimeMillis());
        // A fresh start with isLoadEcpm set also leaves the count at 2.
        YMmkvUtils.set("isLoadEcpm", true);
        show(new TopOnFullAd(), r, null);
        assertEquals(2, YMmkvUtils.getInt("firstLoadRequestSum", 0));
    }

    @Test
    public void fullScreenAdWithABadBidReportsTheExceptionAndCloses() {
        // A behaviors value that is not a number: with a current start time the show ends in
        // reports 0, 2 and one close.
        RuntimeEnvironment.getApplication().getSharedPreferences("ysky", Context.MODE_PRIVATE).edit()
                .putString("getYKeyBehaviors", "soon").commit();
        YMmkvUtils.set("firstLoadRequest", System.currentTimeMillis());
        show(new TopOnFullAd(), requester(new YBean("pos", "9", "p1", 0, -1, "")), null);
        assertEquals(List.of(0, 2), reportTypes());
        assertEquals(List.of("close"), calls);
    }

    @Test
    public void rewardAdNoFillReportsTheErrorCodeAndCloses() {
        show(new RewardAd(), requester(new YBean("pos", "9", "p1", 0, -1, "")), null);
        assertEquals(List.of(0, 2), reportTypes());
        // The reward ad reports its error code as the string "-1".
        assertEquals("-1", report(1).get("msg"));
        assertEquals(List.of("close"), calls);
    }

    @Test
    public void rewardAdFillReportsShowClickAndClose() {
        AdLoader.fill = true;
        show(new RewardAd(), requester(new YBean("pos", "9", "p1", 0, -1, "")), null);
        assertEquals(List.of(0, 1, 3, 4), reportTypes());
        assertEquals("p1", report(1).get("bt_id"));
        assertEquals(List.of("success", "close"), calls);
    }

    @Test
    public void bannerIsAddedToTheContainerAndRemovedOnFailure() {
        FrameLayout container = new FrameLayout(activity);
        BannerAd banner = new BannerAd();
        banner.setActivity(activity);
        banner.setContainer(container);
        banner.setAdId("p1");
        banner.setListener(requester(new YBean("pos", "9", "p1", 0, -1, "")).listener);
        // No idle yet: show has already added bannerView as the container's first child, as wide
        // as the screen.
        banner.show();
        assertSame(banner.bannerView, container.getChildAt(0));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.bannerView.getLayoutParams().width);
        // Idling delivers the no-fill result, which takes the banner out of the container.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of(0, 2), reportTypes());
        assertEquals(List.of("close"), calls);
    }

    @Test
    public void bannerFillReportsShowThenClickRemovesIt() {
        ATBannerView.fill = true;
        FrameLayout container = new FrameLayout(activity);
        BannerAd banner = show(new BannerAd(),
                requester(new YBean("pos", "9", "p1", 0, -1, "")), container);
        assertNotNull(container.getChildAt(0));
        assertEquals(List.of(0, 1), reportTypes());
        assertEquals(List.of("success"), calls);
        banner.show(); // shown again: the same view, loaded again, still once in the container
        shadowOf(getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(List.of(0, 1, 0, 1), reportTypes());
        // The click both records report type 3 and removes the banner from the container.
        banner.bannerView.performClick();
        assertEquals(List.of(0, 1, 0, 1, 3), reportTypes());
        assertEquals(0, container.getChildCount());
    }
}
