/*
 * Robolectric tests of PositionRepository.findByApName and its lists. setUp swaps in empty static
 * caches so each lookup reads its sources afresh, and tearDown empties the shared RemoteConfig
 * lists; assertions check both the result and the position_config_list and position_detail_list
 * strings left in YMmkvUtils.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigBean;
import com.talrevo.base.yuts.YMmkvUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.feature.core.support.RemoteConfig;

/** Ad positions by name: the SDK's store first, the remote config as fallback. */
@RunWith(RobolectricTestRunner.class)
public class PositionRepositoryTest {

    @Before
    public void setUp() {
        PositionRepository.detailCache = new ArrayList<>();
        PositionRepository.configCache = new ArrayList<>();
    }

    @After
    public void tearDown() {
        RemoteConfig.instance.detailList = new ArrayList<>();
        RemoteConfig.instance.configList = new ArrayList<>();
    }

    @Test
    public void findsAPositionFromTheRemoteConfigAndStoresTheConfigList() {
        RemoteConfig.instance.configList = List.of(new YConfigBean("home_insert", 42), new YConfigBean("other", 7));
        RemoteConfig.instance.detailList = List.of(new YBean("home_insert", "7", "b7", 1, -1, ""),
                new YBean("home_insert", "42", "b42", 2, -1, ""));

        // home_insert maps to id 42 in the config list, so of the two details with that name the
        // one with id "42" is picked, giving b42.
        assertEquals("b42", PositionRepository.instance.findByApName("home_insert").getLuckId());
        assertNull(PositionRepository.instance.findByApName("missing"));
        assertEquals(true, YMmkvUtils.getString("position_config_list").contains("home_insert"));
        // Only the config list is written to the store; the detail key stays empty.
        assertEquals("", YMmkvUtils.getString("position_detail_list"));
    }

    @Test
    public void savedDetailsAndConfigsAreReadBackFromTheStore() {
        PositionRepository.instance.saveDetailList(List.of(new YBean("result", "5", "b5", 3, 4, "x5")));
        PositionRepository.instance.saveDetailList(new ArrayList<>()); // ignored
        // Configs are stored as raw JSON, and detailCache is emptied so the lookup must load
        // details back from the store.
        YMmkvUtils.set("position_config_list", "[{\"apName\":\"result\",\"apId\":5}]");
        PositionRepository.detailCache = new ArrayList<>();

        YBean found = PositionRepository.instance.findByApName("result");
        assertEquals("b5", found.getLuckId());
        // The fifth constructor argument, 4, survives the round trip through the store.
        assertEquals(4, found.getExtLuckTypeId());
        assertEquals(1, PositionRepository.instance.getDetailList().size());
        // The remote config list is still empty: the answer came from the store alone.
        assertEquals(0, RemoteConfig.instance.getConfigList().size());
    }

    @Test
    public void nothingStoredNorReceivedGivesEmptyLists() {
        assertEquals(0, PositionRepository.instance.fetchDetailList().size());
        assertEquals(0, PositionRepository.instance.getConfigList().size());
        // With nothing anywhere the config list is still stored, as "[]".
        assertEquals("[]", YMmkvUtils.getString("position_config_list"));
        assertNull(PositionRepository.instance.findByApName("any"));
    }
}
