package app.ui.list.adapter.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The app's list adapter with one layout per item type (BRVAH BaseMultiItemQuickAdapter). */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, VH> {

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }
}
