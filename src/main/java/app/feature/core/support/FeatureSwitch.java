package app.feature.core.support;

public final class FeatureSwitch {

    /**
     * Whether the finger guide may use its top-right ("rt") animation; set by the remote config.
     */
    public static boolean isRtEnabled() {
        return RemoteConfig.instance.rtEnabled;
    }
}
