// Stand-in for the maker's SDK "key behaviours" bean returned by YSky.getYKeyBehaviors() (its real name is unknown).
package com.talrevo.base.mode;

public class YKeyBehaviors {
    private final String bid;

    public YKeyBehaviors(String bid) {
        this.bid = bid;
    }

    /** Length of the request-counting window, in minutes. */
    public String getBid() {
        return bid;
    }
}
