package feature.receiver;

public final class WidgetActions {

    /**
     * Action of the broadcast sent once the home-screen widget has been created.
     */
    public static String createdAction() {
        return "com.cytaria.clock.dingtone.action.WIDGET_CREATED";
    }
}
