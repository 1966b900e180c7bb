// Stand-in for TopOn's com.anythink.core.api.AdError: the full error text and the description.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code=" + code + " desc=" + desc;
    }

    public String getDesc() {
        return desc;
    }
}
