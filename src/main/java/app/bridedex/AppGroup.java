/*
 * Holds a named list of scanned app entries, totals their byte sizes across every item or only the
 * selected ones, and flattens each item's per-path records into one list.
 */
package app.bridedex;

import java.util.ArrayList;
import java.util.List;

public class AppGroup {
    public String name;

    public List<AppItem> items=new ArrayList<>();

    public AppGroup() {
    }

    /**
     * Adds up only the items whose selected flag is set, so an empty list or no selection gives
     * zero.
     */
    public long getSelectedSize() {
        long total=0;
        for(AppItem app:items){
            if(app.isSelected()){
                total+=app.getSize();
            }
        }
        return total;
    }

    public long getTotalSize() {
        long total=0;
        for(AppItem app:items){
            total+=app.getSize();
        }
        return total;
    }

    /**
     * Items without records add nothing; the list is new on each call, but its elements are the
     * items' own record objects.
     */
    public List<AppInfo> getAllInfos() {
        List<AppInfo> list=new ArrayList<>();
        for(AppItem item:items){
            if(item.getInfos().size()>0){
                list.addAll(item.getInfos());
            }
        }
        return list;
    }

    public void addItem(AppItem item) {
        items.add(item);
    }

    public void setFinished(boolean b) {
    }

    /**
     * Stores the given list itself, so later addItem calls also grow the caller's list.
     */
    public AppGroup(String category, List<AppItem> apps) {
        this.name=category;
        this.items=apps;
    }
}
