/*
 * Keeps two lists, detail entries and config entries, in static in-memory caches. Each list is
 * backed by JSON stored in MMKV and, when nothing is stored, by RemoteConfig. Reads try memory
 * first, then storage, then the remote source. findByApName joins the two lists: it finds the
 * config whose apName matches, then the detail whose positionId equals that config's apId as text.
 * Both caches are static fields, so every caller shares them.
 */
package app.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigBean;
import com.talrevo.base.yuts.YMmkvUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.feature.core.support.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;

public final class PositionRepository {

    public static final PositionRepository instance = new PositionRepository();

    /**
     * An empty list counts as not loaded, so the getters fall through to storage or the remote
     * source instead of returning it.
     */
    public static List<YBean> detailCache = new ArrayList<>();
    public static List<YConfigBean> configCache = new ArrayList<>();

    /**
     * Swaps null from RemoteConfig for an empty list, and refreshes only the memory cache, not
     * MMKV.
     */
    public final List<YBean> fetchDetailList() {
        List<YBean> yList = RemoteConfig.instance.getDetailList();
        if (yList == null) {
            yList = new ArrayList<>();
        }
        detailCache = yList;
        return yList;
    }

    public final void saveDetailList(List<YBean> yList) {
        Intrinsics.checkNotNullParameter(yList, "yList");
        // An empty list is ignored, so it never replaces what is already stored or cached.
        if (yList.size() <= 0) {
            return;
        }
        YMmkvUtils.set("position_detail_list", new Gson().toJson(yList));
        detailCache = yList;
    }

    /**
     * Returns null when no config has this apName, or when no detail matches it. With duplicates,
     * the first match in list order wins. For example, a config with apId 12 is matched against a
     * detail whose positionId is "12".
     */
    public final YBean findByApName(String apName) {
        Intrinsics.checkNotNullParameter(apName, "apName");
        List<YBean> detailList = getDetailList();
        YConfigBean config = null;
        Iterator<YConfigBean> it = getConfigList().iterator();
        while (true) {
            if (!it.hasNext()) {
                config = null;
                break;
            }
            YConfigBean next = it.next();

            if (Intrinsics.areEqual(next.getApName(), apName)) {
                config = next;
                break;
            }
        }
        if (config == null) {
            return null;
        }
        YBean detail = null;
        Iterator<YBean> it2 = detailList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                detail = null;
                break;
            }
            YBean next2 = it2.next();

            if (Intrinsics.areEqual(next2.getPositionId(), String.valueOf(config.getApId()))) {
                detail = next2;
                break;
            }
        }
        return detail;
    }

    public final List<YBean> getDetailList() {
        List<YBean> result;
        // A non-empty memory cache is returned as is, with no storage read.
        if (detailCache != null && detailCache.size() != 0) {
            result = detailCache;
        } else if (TextUtils.isEmpty(YMmkvUtils.getString("position_detail_list"))) {
            // With nothing stored, the list comes from the remote source.
            result = fetchDetailList();
        } else {
            String data = YMmkvUtils.getString("position_detail_list");
            Intrinsics.checkNotNullExpressionValue(data, "YMmkvUtils.getString(YCo\u2026nts.POSITION_DETAIL_LIST)");

            // The TypeToken carries the generic element type, so Gson builds YBean objects rather
            // than maps.
            Type listType = new TypeToken<List<? extends YBean>>() {
            }.getType();
            List<YBean> fromJson = new Gson().fromJson(data, listType);
            Intrinsics.checkNotNullExpressionValue(fromJson, "gson.fromJson<List<YBean>>(data, listType)");
            result = fromJson;
            detailCache = result;
        }
        return result;
    }

    public final List<YConfigBean> getConfigList() {
        if (configCache != null && configCache.size() != 0) {
            return configCache;
        }
        if (!TextUtils.isEmpty(YMmkvUtils.getString("position_config_list"))) {
            String data = YMmkvUtils.getString("position_config_list");
            Intrinsics.checkNotNullExpressionValue(data, "YMmkvUtils.getString(YCo\u2026nts.POSITION_CONFIG_LIST)");
            Type listType = new TypeToken<List<? extends YConfigBean>>() {
            }.getType();
            List<YConfigBean> fromJson = new Gson().fromJson(data, listType);
            Intrinsics.checkNotNullExpressionValue(fromJson, "gson.fromJson<List<YConfigBean>>(data, listType)");
            configCache = fromJson;
            return configCache;
        }
        // Only reached when both the cache and storage are empty. The remote result, or an empty
        // list if it is null, is cached and also written to storage, so later reads come from
        // there.
        List<YConfigBean> configs = RemoteConfig.instance.getConfigList();
        List<YConfigBean> result = configs != null ? configs : new ArrayList<>();
        configCache = result;
        YMmkvUtils.set("position_config_list", new Gson().toJson(result));
        return result;
    }
}
