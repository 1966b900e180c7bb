/*
 * Immutable holder: drawId, strId, descId and keyId are fixed by the constructor and only read
 * back through getters. Without equals or hashCode, two entries with the same values still compare
 * unequal.
 */
package com.cytaria.clock.dingtone.bean;

/**
 * One entry of the Clean tab's tool grid (HomeEntryAdapter).
 */
public final class HomeItemBean {
    private final int drawId;
    private final int strId;
    private final int descId;
    private final String keyId;

    public HomeItemBean(int drawId, int strId, int descId, String keyId) {
        this.drawId = drawId;
        this.strId = strId;
        this.descId = descId;
        this.keyId = keyId;
    }

    public int getDrawId() {
        return drawId;
    }

    public int getStrId() {
        return strId;
    }

    public int getDescId() {
        return descId;
    }

    public String getKeyId() {
        return keyId;
    }
}
