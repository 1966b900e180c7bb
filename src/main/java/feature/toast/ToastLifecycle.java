/*
 * Lifecycle hooks for a toast guide: onResume starts it, and onDestroy ends it.
 */
package feature.toast;

public interface ToastLifecycle {
    void onResume();

    void onDestroy();
}
