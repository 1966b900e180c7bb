package app.ui.list.adapter.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The app's single-layout list adapter (BRVAH BaseQuickAdapter). */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /** Replaces the rows with this list and redraws. Kotlin calls it as setData(list): BRVAH keeps the `data` setter internal. */
    public void setData(List<T> data) {
        setNewInstance(data);
    }
}
