/*
 * Finds APK files through the MediaStore external files table and turns each one into an AppItem.
 * scanApks walks the cursor and keeps rows whose path ends in .apk. It passes each path and size
 * to parseApk, which reads the archive with PackageManager. Items that parse are added to one
 * group and reported through onAppFound. onScanFinished receives that group when the scan ends,
 * also after a caught exception, so a caller waiting on it is released even when the query fails.
 */
package app.bridedex;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cytaria.clock.dingtone.appx.MyxApplication;

import java.util.ArrayList;

/**
 * 扫描安装包
 *
 */
public class ApkScanner {

    /**
     * 解析安装包返回应用数据
     *
     * @param apkPath 安装包路径
     * @param apkSize 安装包大小
     * @return AppItem 应用详情
     */
    public final AppItem parseApk(String apkPath, long apkSize) {
        AppInfo appInfo = new AppInfo();
        appInfo.path = apkPath;
        // versionName holds the fixed string TYPE_APK rather than the archive's own version.
        appInfo.versionName = "TYPE_APK";
        PackageManager packageManager = MyxApplication.Companion.getContext().getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        // Null when the file is not a parseable package; scanApks then skips that row.
        if (packageInfo == null) return null;
        // Its sourceDir and publicSourceDir are set to the archive path below so that loadLabel
        // and loadIcon can read resources from the uninstalled file.
        ApplicationInfo appInfoX = packageInfo.applicationInfo;

        // 设置安装包本地路径
        appInfoX.sourceDir = apkPath;
        appInfoX.publicSourceDir = apkPath;

        String packageName = packageInfo.packageName;
        String appName = appInfo.appName = (String) appInfoX.loadLabel(packageManager);
        appInfo.packageName = packageName;

        AppItem appItem = new AppItem(packageName, appName, appInfoX.loadIcon(packageManager));
        // The size reported by the media query becomes the item's size; nothing is measured here.
        appItem.addInfo(appInfo, apkSize);
        return appItem;
    }

    /**
     * 扫描安装文件
     *
     * @param callback ScanCallback
     */
    public void scanApks(ScanCallback callback) {
        AppGroup appGroup = new AppGroup("安装包文件", new ArrayList());
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = MyxApplication.Companion.getContext().getContentResolver();
            // No selection is passed, so every file row in external storage is read and then
            // filtered in the loop below.
            Uri uri = MediaStore.Files.getContentUri("external");
            cursor = contentResolver.query(
                    uri,
                    new String[]{"_id", "_data", "_size"},
                    null,
                    null,
                    null);
            // A null cursor still ends in onScanFinished, with the empty group.
            if (cursor == null) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onScanFinished(appGroup);
                return;
            }
            int path_index = cursor.getColumnIndex("_data");
            int size_index = cursor.getColumnIndex("_size");
            while (cursor.moveToNext()) {
                String apkPath = cursor.getString(path_index);
                long size = cursor.getLong(size_index);
                // endsWith is case-sensitive, so a name ending in .APK is skipped.
                if (TextUtils.isEmpty(apkPath) || !apkPath.endsWith(".apk")) {
                    continue;
                }
                AppItem appItem = parseApk(apkPath, size);
                if (appItem != null) {
                    appGroup.addItem(appItem);
                    if (callback != null) callback.onAppFound(appItem);
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (callback == null) return;
            callback.onScanFinished(appGroup);
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
            if (callback != null) callback.onScanFinished(appGroup);
        } catch (Throwable th) {
            if (cursor != null) cursor.close();
            if (callback != null) callback.onScanFinished(appGroup);
            throw th;
        }
    }
}
