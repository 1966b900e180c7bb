/*
 * Storage path helpers and a byte-size formatter. getStorageRoot prefers external storage when it
 * is mounted and otherwise falls back to the data directory. getStoragePath and getAppCacheDir
 * build paths on that root. dirSize sums file lengths recursively, and formatSize turns a byte
 * count into the short string that ApkListViewModel posts as its size text.
 */
package app.bridedex;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

/**
 * 存储空间
 *
 */
public final class StorageUtils {
    public static final File getStorageRoot() {
        if (Intrinsics.areEqual(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory();
        }
        return Environment.getDataDirectory();
    }

    public static final String getStoragePath() {
        File storageRoot = getStorageRoot();
        Intrinsics.checkNotNull(storageRoot);
        return storageRoot.getAbsolutePath();
    }

    public static final String getAppCacheDir(String packageName) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        // For package com.example this yields root/Android/data/com.example/cache, using the
        // platform separator.
        return getStoragePath() + File.separator + "Android" + File.separator + "data" + File.separator + packageName + File.separator + "cache";
    }

    /**
     * A plain file returns its own length, and directories sum their children recursively. A null
     * listFiles result counts as 0, and a SecurityException returns whatever was summed before it.
     */
    public static final long dirSize(File file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        long j = 0;
        try {
            if (!file.isDirectory()) {
                return file.length();
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                int length = listFiles.length;
                for (int i = 0; i < length; i++) {
                    File file2 = listFiles[i];
                    Intrinsics.checkExpressionValueIsNotNull(file2, "listFiles[i]");
                    j += file2.isDirectory() ? dirSize(file2) : listFiles[i].length();
                }
            }
            return j;
        } catch (SecurityException e) {
            e.printStackTrace();
            return j;
        }
    }

    /**
     * 格式化大小
     *
     * @param j 大小
     * @return 格式化后的字符串
     */
    public static final String formatSize(long j) {
        String[] strArr = {"B", "K", "M", "G", "T"};
        // Zero and negative sizes both give 0B, which also keeps log10 away from non-positive
        // input.
        if (j <= 0) {
            return "0B";
        }
        // The unit index is the whole part of log base 1024. For 1536, log10(1536)/log10(1024) ≈
        // 1.06 gives 1, and 1536/1024 = 1.5 formats as 1.5K. For 1023 the index is 0, giving
        // 1,023B.
        int log10 = (int) (Math.log10((double) j) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.##").format(((double) j) / Math.pow(1024.0d, (double) log10)) + strArr[log10];
    }
}
