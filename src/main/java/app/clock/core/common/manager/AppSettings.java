package app.clock.core.common.manager;

import com.cytaria.clock.dingtone.uts.MmkvUtil;

public class AppSettings {
    public static volatile AppSettings instance;
    /**
     * ratio and threshold live only in memory and return to these defaults on restart. Only
     * person_push is persisted.
     */
    public float ratio = 5.0f;
    public double threshold = 26.0d;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setPersonPush(boolean personPush) {
        MmkvUtil.set("person_push", personPush);
    }

    public double getThreshold() {
        return this.threshold;
    }

    public float getRatio() {
        return this.ratio;
    }

    public boolean isPersonPush() {
        return MmkvUtil.getBooleanNew("person_push");
    }
}
