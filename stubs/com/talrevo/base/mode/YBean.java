// Stand-in for the maker's SDK ad-position bean com.talrevo.base.mode.YBean (Gson POJO, list under "position_detail_list").
package com.talrevo.base.mode;

public class YBean {
    private String postionName;
    private String positionId;
    private String luckId;
    private int luckTypeId;
    private int extLuckTypeId = -1;
    private String extLuckId;

    public YBean() {
    }

    public YBean(String postionName, String positionId, String luckId, int luckTypeId, int extLuckTypeId, String extLuckId) {
        this.postionName = postionName;
        this.positionId = positionId;
        this.luckId = luckId;
        this.luckTypeId = luckTypeId;
        this.extLuckTypeId = extLuckTypeId;
        this.extLuckId = extLuckId;
    }

    public String getPostionName() {
        return postionName;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getLuckId() {
        return luckId;
    }

    public int getLuckTypeId() {
        return luckTypeId;
    }

    public int getExtLuckTypeId() {
        return extLuckTypeId;
    }

    public String getExtLuckId() {
        return extLuckId;
    }
}
