package feature.receiver;

public final class AdCallback {

    /**
     * Action of the broadcast sent once the home-screen widget has been created.
     */
    public static String defaultTimeA() {
        return "com.cytaria.clock.dingtone.action.WIDGET_CREATED";
    }
}
