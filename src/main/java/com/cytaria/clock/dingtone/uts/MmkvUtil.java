/*
 * Thin static wrappers over MMKV's default instance: the overloaded set methods encode by the
 * static type of the value, and the typed getters decode with either a given default or a fixed
 * one.
 */
package com.cytaria.clock.dingtone.uts;

import com.tencent.mmkv.MMKV;

/** Static access to the default MMKV store. */
public final class MmkvUtil {
    private MmkvUtil() {
    }

    /**
     * Fetched on every call; MMKV must already be initialized when any method here runs.
     */
    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    /**
     * Read a key back with the getter that matches the type it was written with.
     */
    public static void set(String key, boolean value) {
        kv().encode(key, value);
    }

    public static void set(String key, int value) {
        kv().encode(key, value);
    }

    public static void set(String key, long value) {
        kv().encode(key, value);
    }

    public static void set(String key, String value) {
        kv().encode(key, value);
    }

    public static void setLong(String key, long value) {
        kv().encode(key, value);
    }

    /**
     * Missing keys read 0 here and in getInt(key).
     */
    public static long getLong(String key) {
        return kv().decodeLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return kv().decodeLong(key, def);
    }

    public static boolean getBoolean(String key) {
        return kv().decodeBool(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return kv().decodeBool(key, def);
    }

    /** Reads a switch that is on until it is first set. */
    public static boolean getBooleanNew(String key) {
        // An unset key reads true here, while getBoolean(key) reads false for the same key.
        return kv().decodeBool(key, true);
    }

    public static int getInt(String key) {
        return kv().decodeInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return kv().decodeInt(key, def);
    }

    public static String getString(String key) {
        return kv().decodeString(key, "");
    }

    public static String getString(String key, String def) {
        return kv().decodeString(key, def);
    }
}
