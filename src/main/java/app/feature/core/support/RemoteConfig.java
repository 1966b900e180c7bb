package app.feature.core.support;

import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Values received with the remote config: ad positions and their names, and the feature switches.
 * Empty until a config has been received.
 */
public final class RemoteConfig {
    public static final RemoteConfig instance = new RemoteConfig();

    public List<YBean> detailList = new ArrayList<>();
    public List<YConfigBean> configList = new ArrayList<>();
    public boolean rtEnabled;

    public List<YBean> getDetailList() {
        return detailList;
    }

    public List<YConfigBean> getConfigList() {
        return configList;
    }
}
