// Stand-in for the maker's SDK callback com.talrevo.base.yok.YOkCallBack (answer of YSky.reqYFirstSerConfig).
package com.talrevo.base.yok;

public interface YOkCallBack {
    void finish();

    default void success() {
    }

    default void error() {
    }
}
