/*
 * Lists every installed package and skips this app and any package whose name contains one of
 * several vendor words. For each remaining package it measures the cache directory into an
 * AppItem, marks it selected, adds it to one group and reports it through the callback. The
 * finished group goes to onScanFinished after the loop. scan itself runs synchronously on the
 * caller's thread.
 */
package app.bridedex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cytaria.clock.dingtone.appx.MyxApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppScanner {
    public ScanCallback callback;

    public PackageManager packageManager;

    public AppScanner() {
        packageManager = MyxApplication.instance.getContext().getPackageManager();
    }

    /**
     * Flags of 0 ask for basic package data only; names keep the order the package manager
     * returns.
     */
    public static List<String> getInstalledPackageNames(Context activity){
        List<String> pName = new ArrayList<>();
        List<PackageInfo> packageInfos = activity.getApplicationContext().getPackageManager().getInstalledPackages(0);
        int count = packageInfos.size();
        for (int i=0;i<count;i++){
            PackageInfo packageInfo = packageInfos.get(i);
            String packageName = packageInfo.packageName;
            pName.add(packageName);
        }

        return pName;
    }

    public void scan(ScanCallback callback) {
        AppGroup appItemGroup = new AppGroup("应用缓存", new ArrayList<>());
        this.callback=callback;
        List<String> packageList = getInstalledPackageNames(MyxApplication.instance.getContext());

        for(String packageName:packageList){

            try {
                int flags = packageManager.getApplicationInfo(packageName, 0).flags;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // contains matches anywhere in the name and is case-sensitive, so a vendor word inside
            // a longer name also excludes that package.
            if(!packageName.equals(MyxApplication.instance.getContext().getPackageName())&&!packageName.contains("huawei")
            &&!packageName.contains("vivo")&&!packageName.contains("xiaomi")&&!packageName.contains("oppo")){
                AppItem app = new AppItem(packageName,AppInfoUtils.loadLabel(MyxApplication.instance.getContext(),packageName));


                AppInfo info = new AppInfo();

                info.packageName = packageName;
                info.path = StorageUtils.getAppCacheDir(packageName);
                long size = StorageUtils.dirSize(new File(info.path));
                app.setLabel(AppInfoUtils.loadLabel(MyxApplication.instance.getContext(),packageName));
                // The item is added to the group even when addInfo rejects a zero size, so apps
                // with empty caches still appear with size zero.
                app.addInfo(info, size);
                appItemGroup.addItem(app);
                // The item is marked selected before the callback runs, so listeners see it
                // selected and getSelectedSize counts it.
                app.setSelected(true);
                if (callback != null) {
                    callback.onAppFound(app);
                }
            }

        }

        if (callback != null) {
            callback.onScanFinished(appItemGroup);
        }
    }
}
