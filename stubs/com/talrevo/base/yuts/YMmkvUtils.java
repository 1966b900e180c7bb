// Stand-in for the maker's SDK key-value wrapper com.talrevo.base.yuts.YMmkvUtils, over MMKV.defaultMMKV() (the MMKV stand-in).
package com.talrevo.base.yuts;

import com.tencent.mmkv.MMKV;

public final class YMmkvUtils {
    private YMmkvUtils() {
    }

    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    public static void set(String key, boolean value) {
        kv().encode(key, value);
    }

    public static void set(String key, String value) {
        kv().encode(key, value);
    }

    public static void set(String key, int value) {
        kv().encode(key, value);
    }

    public static void set(String key, long value) {
        kv().encode(key, value);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return kv().decodeLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return kv().decodeBool(key, def);
    }

    public static int getInt(String key, int def) {
        return kv().decodeInt(key, def);
    }

    public static String getString(String key) {
        return kv().decodeString(key, "");
    }
}
