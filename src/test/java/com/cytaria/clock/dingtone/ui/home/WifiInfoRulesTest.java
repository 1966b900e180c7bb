/*
 * Checks the WifiInfo ordering that Collections.sort uses, and WifiScanner's mapping from signal
 * bars to levels, where 1 is strongest.
 */
package com.cytaria.clock.dingtone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.cytaria.clock.dingtone.wfore.info.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.net.wifi.core.connect.WifiScanUtils;
import app.net.wifi.core.connect.WifiScanner;

/** The rules the list order, the level icons and the detail's extra rest on. */
@RunWith(RobolectricTestRunner.class)
public class WifiInfoRulesTest {

    /**
     * Here enabled marks the connected network, as the sort test uses it.
     */
    private static WifiInfo info(String ssid, boolean connected, int level, int score) {
        WifiInfo info = new WifiInfo();
        info.setSsid(ssid);
        info.setEnabled(connected);
        info.setLevel(level);
        info.setScore(score);
        return info;
    }

    @Test
    public void connectedComesFirstThenTheStrongerLevelThenTheHigherScore() {
        List<WifiInfo> list = new ArrayList<>(Arrays.asList(
                info("weak", false, 4, 5), info("mid-low", false, 2, 60), info("strong", false, 1, 95),
                info("mine", true, 3, 30), info("mid-high", false, 2, 70)));
        // Trace: mine is connected and goes first; strong has level 1; mid-high and mid-low share
        // level 2, so score 70 beats 60; weak has level 4 and goes last.
        Collections.sort(list);
        List<String> order = new ArrayList<>();
        for (WifiInfo info : list) order.add(info.getSsid());
        assertEquals(Arrays.asList("mine", "strong", "mid-high", "mid-low", "weak"), order);
    }

    @Test
    public void theFourSignalBarsMapToLevelsOneStrongestToFourWeakest() {
        WifiScanner scanner = new WifiScanner(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(1, scanner.toSignalLevel(3));
        assertEquals(2, scanner.toSignalLevel(2));
        assertEquals(3, scanner.toSignalLevel(1));
        assertEquals(4, scanner.toSignalLevel(0));
        // A bar count outside 0 to 3 falls to the weakest level, 4.
        assertEquals(4, scanner.toSignalLevel(7));
    }

}
