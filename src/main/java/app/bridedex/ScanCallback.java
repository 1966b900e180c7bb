/*
 * Receives each app as the scanner finds it, then the whole group once.
 */
package app.bridedex;

public interface ScanCallback {
    void onAppFound(AppItem item);
    void onScanFinished(AppGroup appItemGroup);
}
