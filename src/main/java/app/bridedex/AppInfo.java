/*
 * Plain record of one app's package, version, display name, path and category; copy duplicates
 * every field into a new instance.
 */
package app.bridedex;

public class AppInfo {
    public String packageName;
    public String versionName;
    public String appName;
    public String path;
    public String category;

    public AppInfo copy() {
        AppInfo copy = new AppInfo();
        copy.appName=appName;
        copy.packageName=packageName;
        copy.versionName=versionName;
        copy.path=path;
        copy.category=category;

        return copy;
    }
}
