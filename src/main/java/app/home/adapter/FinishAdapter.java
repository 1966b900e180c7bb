package app.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrevo.base.YSky;
import com.talrevo.base.mode.YBean;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.bean.FinishEntry;

import java.util.List;
import java.util.Random;

import app.ad.luck.request.LuckAdRequester;
import app.ui.list.adapter.base.BaseMultiItemAdapter;
import kotlin.jvm.internal.Intrinsics;

import widget.view.util.ViewUtils;

/**
 * Type 1 rows load an ad into frame_content. Type 2 rows draw one of four cards picked by itemId.
 * Any other type binds nothing.
 */
public final class FinishAdapter extends BaseMultiItemAdapter<FinishEntry, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder holder, FinishEntry item) {
        TextView textView;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        int itemViewType = holder.getItemViewType();
        if (itemViewType != 1) {
            if (itemViewType != 2) {
                return;
            }
            // itemId may be null. Null or any value outside 1 to 4 returns with the row left
            // unbound.
            Integer itemId = item.getItemId();
            if (itemId != null && itemId.intValue() == 1) {
                SpanUtils spanUtils = SpanUtils.with(holder.getView(R.id.tv_finish_desc));
                spanUtils.append("\u53d1\u73b0\u8fd8\u6709");
                // A new random value from 500 to 999 on each bind, so the figure changes whenever
                // the row is rebound.
                spanUtils.append(new Random().nextInt(500) + 500 + "MB");
                // SpanUtils styles the most recently appended span, so only the number turns red
                // and bold.
                spanUtils.setForegroundColor(Color.parseColor("#FD1E23"));
                spanUtils.setBold();
                spanUtils.append("\u5783\u573e\u672a\u6e05\u7406");
                // create() writes the built text into the TextView given to with(). Without it
                // nothing is shown.
                spanUtils.create();
                holder.setImageResource(R.id.iv_finish_item, R.mipmap.ic_finish_deep_clean);
                holder.setText(R.id.tv_finish_btn, "\u6df1\u5ea6\u6e05\u7406");
                holder.setTextColor(R.id.tv_finish_btn, Color.parseColor("#179EFB"));
                textView = holder.getView(R.id.tv_finish_tag);
                Drawable mDrawable = textView.getBackground();
                // Background may be absent. The tint is then skipped, but the label text is still
                // set.
                if (mDrawable != null) {
                    DrawableCompat.setTint(mDrawable, Color.parseColor("#07AEAF"));
                    ViewUtils.setBackground(textView, mDrawable);
                }
                textView.setText("\u7acb\u5373\u6e05\u7406");
                return;
            } else if (itemId != null && itemId.intValue() == 2) {
                SpanUtils spanUtils2 = SpanUtils.with(holder.getView(R.id.tv_finish_desc));
                spanUtils2.append("\u8b66\u544a\uff01\u624b\u673a\u6e29\u5ea6");
                // Random 20 to 39 on each bind.
                spanUtils2.append(new Random().nextInt(20) + 20 + "\u00b0C");
                spanUtils2.setForegroundColor(Color.parseColor("#FD1E23"));
                spanUtils2.setBold();
                spanUtils2.append("\uff0c\u8bf7\u5c3d\u5feb\u964d\u6e29");
                spanUtils2.create();
                holder.setImageResource(R.id.iv_finish_item, R.mipmap.ic_finish_cooling);
                holder.setText(R.id.tv_finish_btn, "\u624b\u673a\u964d\u6e29");
                holder.setTextColor(R.id.tv_finish_btn, Color.parseColor("#1096FA"));
                textView = holder.getView(R.id.tv_finish_tag);
                Drawable mDrawable2 = textView.getBackground();
                if (mDrawable2 != null) {
                    DrawableCompat.setTint(mDrawable2, Color.parseColor("#07AEAF"));
                    ViewUtils.setBackground(textView, mDrawable2);
                }
                textView.setText("\u7acb\u5373\u964d\u6e29");
                return;
            } else if (itemId != null && itemId.intValue() == 3) {
                SpanUtils spanUtils3 = SpanUtils.with(holder.getView(R.id.tv_finish_desc));
                spanUtils3.append("\u53d1\u73b0\u60a8\u624b\u673a\u5361\u987f\uff01\u70b9\u51fb\u7acb\u9a6c\u63d0\u901f");
                // Random 20 to 26. No text follows, so the styled number ends the line.
                spanUtils3.append(new Random().nextInt(7) + 20 + "%");
                spanUtils3.setForegroundColor(Color.parseColor("#FD1E23"));
                spanUtils3.setBold();
                spanUtils3.create();
                holder.setImageResource(R.id.iv_finish_item, R.mipmap.ic_finish_speed);
                holder.setText(R.id.tv_finish_btn, "\u7f51\u7edc\u52a0\u901f");
                holder.setTextColor(R.id.tv_finish_btn, Color.parseColor("#947EFE"));
                textView = holder.getView(R.id.tv_finish_tag);
                Drawable mDrawable3 = textView.getBackground();
                if (mDrawable3 != null) {
                    DrawableCompat.setTint(mDrawable3, Color.parseColor("#9680FE"));
                    ViewUtils.setBackground(textView, mDrawable3);
                }
                textView.setText("\u7acb\u5373\u52a0\u901f");
                return;
            } else if (itemId == null || itemId.intValue() != 4) {
                return;
            } else {
                SpanUtils spanUtils4 = SpanUtils.with(holder.getView(R.id.tv_finish_desc));
                // Random 2 to 6. Styled red but not bold, unlike the other three cards.
                spanUtils4.append((new Random().nextInt(5) + 2) + "\u4e2a");
                spanUtils4.setForegroundColor(Color.parseColor("#FD1E23"));
                spanUtils4.append("\u5e94\u7528\u6b63\u5728\u8017\u7535");
                spanUtils4.create();
                holder.setImageResource(R.id.iv_finish_item, R.mipmap.ic_finish_battery);
                holder.setText(R.id.tv_finish_btn, "\u5f3a\u529b\u52a0\u901f");
                holder.setTextColor(R.id.tv_finish_btn, Color.parseColor("#11D5E2"));
                textView = holder.getView(R.id.tv_finish_tag);
                Drawable mDrawable4 = textView.getBackground();
                if (mDrawable4 != null) {
                    DrawableCompat.setTint(mDrawable4, Color.parseColor("#11D5E2"));
                    ViewUtils.setBackground(textView, mDrawable4);
                }
                textView.setText("\u7acb\u5373\u5904\u7406");
                return;
            }
        }
        // Ad item: load the ad for this entry's position into the item's container
        Activity context = (Activity) getContext();
        Intrinsics.checkNotNull(context);
        String aPositionEnum = item.getAPositionEnum();
        // Ad rows must carry a position string. A null one throws here instead of binding an empty
        // container.
        Intrinsics.checkNotNull(aPositionEnum);
        // The stored string goes through YSky.decode before the position lookup.
        YBean yPositionDetailBean = YSky.getYPositionDetailBean(YSky.decode(aPositionEnum));
        LuckAdRequester.Builder adBuilder = new LuckAdRequester.Builder(context, yPositionDetailBean);
        adBuilder.setContainer(holder.getView(R.id.frame_content));
        adBuilder.setFullScreen(false);
        adBuilder.build().retry();
    }

    public FinishAdapter(List<FinishEntry> list) {
        super(list);
        // These ids must match the types switched on in convert: 1 for ad rows, 2 for cards.
        addItemType(1, R.layout.item_finish_ad);
        addItemType(2, R.layout.item_finish_tool);
        // Taps on tv_finish_tag are reported to the adapter's child-click listener, not handled in
        // convert.
        addChildClickViewIds(R.id.tv_finish_tag);
    }
}
