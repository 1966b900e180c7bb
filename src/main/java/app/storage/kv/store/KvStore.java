/*
 * Singleton facade that forwards each typed put and get to SPUtils.getInstance(), which it looks
 * up again on every call. All typed accessors share one key space, so each key should keep one
 * type. getInstance, instance and getStore all return the same object.
 */
package app.storage.kv.store;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's key-value store over blankj SPUtils' default file, so values written here are read
 * by SPUtils.getInstance() callers too. Every named store shares that one file.
 */
public final class KvStore {
    private static final KvStore INSTANCE = new KvStore();

    private KvStore() {
    }

    public static KvStore getInstance() {
        return INSTANCE;
    }

    public static KvStore instance() {
        return INSTANCE;
    }

    /**
     * The name is not used, so getStore("a") and getStore("b") read and write the same keys.
     */
    public static KvStore getStore(String name) {
        return INSTANCE;
    }

    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    /**
     * Performs the same write as putLong, so a value written here can be read back with get or
     * getLong.
     */
    public void put(String key, long value) {
        sp().put(key, value);
    }

    /**
     * Same read as getLong(key) with no default given.
     */
    public long get(String key) {
        return sp().getLong(key);
    }

    public void putLong(String key, long value) {
        sp().put(key, value);
    }

    public long getLong(String key) {
        return sp().getLong(key);
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putString(String key, String value) {
        sp().put(key, value);
    }

    public String getString(String key) {
        return sp().getString(key);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putInt(String key, int value) {
        sp().put(key, value);
    }

    /** -1 when the key was never written. */
    public int getInt(String key) {
        return sp().getInt(key);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().put(key, value);
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }
}
