package app.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.ui.home.XIWifiDetailActivity;
import com.cytaria.clock.dingtone.wfore.info.WifiInfo;

import app.ui.list.adapter.base.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class WifiAdapter extends BaseListAdapter<WifiInfo, BaseViewHolder> {
    public final Activity activity;

    public WifiAdapter(Activity activity) {
        super(R.layout.item_wifi, null);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    // Accessor used by the item click listener
    public static final Activity getActivity(WifiAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public void convert(BaseViewHolder holder, final WifiInfo item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.iv_wifi, item.getSsid());
        // The listener captures this row's item, so it is set again on every bind to stay matched
        // to recycled views.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Bundle bundle = new Bundle();
                // WifiInfo goes through the Bundle as a Parcelable under "wifi_info". The detail
                // screen must read the same key.
                bundle.putParcelable("wifi_info", item);
                // Routed through the static accessor so the anonymous listener reaches the
                // adapter's activity.
                Intent intent = new Intent(WifiAdapter.getActivity(WifiAdapter.this), XIWifiDetailActivity.class);
                intent.putExtras(bundle);
                WifiAdapter.getActivity(WifiAdapter.this).startActivity(intent);
            }
        });
        if (item.isEnabled()) {
            holder.setTextColor(R.id.iv_wifi, getContext().getColor(R.color.wifi_connected));
        } else {
            // Disabled networks use a fixed literal colour instead of a colour resource.
            holder.setTextColor(R.id.iv_wifi, Color.parseColor("#ff2d2b3b"));
        }
        // Signal-strength icon for levels 1 to 4
        int level = item.getLevel();
        // Only levels 1 to 4 set an icon. Any other level leaves whatever image the view already
        // holds.
        if (level == 1) {
            ((ImageView) holder.getView(R.id.iv_wifi_icon)).setImageResource(R.drawable.ic_home_wifi_lock_1);
        } else if (level == 2) {
            ((ImageView) holder.getView(R.id.iv_wifi_icon)).setImageResource(R.drawable.ic_home_wifi_lock_2);
        } else if (level == 3) {
            ((ImageView) holder.getView(R.id.iv_wifi_icon)).setImageResource(R.drawable.ic_home_wifi_lock_3);
        } else if (level != 4) {
        } else {
            ((ImageView) holder.getView(R.id.iv_wifi_icon)).setImageResource(R.drawable.ic_home_wifi_lock_4);
        }
    }
}
