// Stand-in for the maker's SDK config bean com.talrevo.base.mode.YConfigBean (Gson POJO, list under "position_config_list").
package com.talrevo.base.mode;

public class YConfigBean {
    private String apName;
    private long apId;

    public YConfigBean() {
    }

    public YConfigBean(String apName, long apId) {
        this.apName = apName;
        this.apId = apId;
    }

    public String getApName() {
        return apName;
    }

    public long getApId() {
        return apId;
    }
}
