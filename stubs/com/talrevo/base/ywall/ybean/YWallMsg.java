// Stand-in for the maker's SDK EventBus event com.talrevo.base.ywall.ybean.YWallMsg (wallpaper flow result; 222 = done).
package com.talrevo.base.ywall.ybean;

public class YWallMsg {
    private final int code;

    public YWallMsg(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
