/*
 * One installed package found by a scan: a display label, a selected flag and the cache records
 * attributed to it, whose byte counts accumulate into size through addInfo.
 */
package app.bridedex;

import android.graphics.drawable.Drawable;

import com.cytaria.clock.dingtone.appx.MyxApplication;

import java.util.ArrayList;
import java.util.List;

public class AppItem {
    public long size;
    public boolean selected;
    public String packageName;

    public List<AppInfo> infos=new ArrayList<>();

    public AppItem(String packageName, String label) {
        this.packageName=packageName;
        this.label=label;
        Drawable icon = AppInfoUtils.loadIcon(MyxApplication.instance.getContext(),packageName);
    }

    public long getSize() {
        return size;
    }

    public List<AppInfo> getInfos() {
        return infos;
    }

    /**
     * Accepts a record only when its package equals this item's and the measured size is positive;
     * otherwise nothing changes and false comes back, so a zero-byte measurement leaves the item
     * with no records and a size of zero. Several matching records add up: 300 then 200 bytes give
     * a size of 500.
     */
    public boolean addInfo(AppInfo info, long s) {
        if(packageName.equals(info.packageName)&&s>0){
            //package is equal
            size+=s;
            infos.add(info);
            return true;
        }

        return false;
    }

    public String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setSelected(boolean b) {
        selected=b;
    }

    public boolean isSelected() {
        return selected;
    }

    public AppItem(String packageName, String name, Drawable icon) {
        this.packageName=packageName;
        this.label=name;
    }
}
