/*
 * A list adapter for the home screen that fills its rows through EntryFactory with four fixed
 * items kept in a shared static list. convert binds the title, description and icon of each row.
 * The deep-clean and WeChat rows depend on the MMKV flags "isC" and "isWx". When the flag is
 * unset, the row gets a random byte size, which is saved to MMKV, formatted into the description
 * and drawn in #ffff1313. Otherwise the plain description is drawn in #802d2b3b. The two setters
 * write these flags and rebind every row.
 */
package app.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.bean.HomeItemBean;
import com.cytaria.clock.dingtone.uts.MmkvUtil;
import com.cytaria.clock.dingtone.uts.PkgUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.bridedex.StorageUtils;
import app.ui.list.adapter.base.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class HomeEntryAdapter extends BaseListAdapter<HomeItemBean, BaseViewHolder> {
    public static final HomeEntryAdapter.EntryFactory factory = new HomeEntryAdapter.EntryFactory();

    /**
     * One static list shared by every adapter and factory; createEntries clears and refills this
     * same list and returns it.
     */
    public static List<HomeItemBean> entries = new ArrayList<>();

    public final void setDeepCleanChecked(boolean isClean){
        // Persists the flag, then notifyDataSetChanged rebinds every row, so the deep-clean row
        // switches branches at once.
        MmkvUtil.set("isC",isClean);
        notifyDataSetChanged();
    }

    public final void setWeChatChecked(boolean isClean){
        MmkvUtil.set("isWx",isClean);
        notifyDataSetChanged();
    }

    public HomeEntryAdapter(){
        super(R.layout.layout_item_home,factory.createEntries());
    }


    @Override
    public void convert(BaseViewHolder holder, HomeItemBean item){
        holder.setText(R.id.tv_home_title,item.getStrId());
        // 决策：深清理条目
        if (Intrinsics.areEqual(item.getKeyId(),"key_main_entry_deep_clean")) {
            // An unset "isC" reads as false here, so the random-size branch is taken.
            if (MmkvUtil.getBoolean("isC")){
                ((TextView)holder.getView(R.id.tv_home_desc)).setTextColor(android.graphics.Color.parseColor("#802d2b3b"));
                holder.setText(R.id.tv_home_desc,item.getDescId());
            }else {
                // Range is 10485760 plus 0 to 41943039, so 10485760 to 52428799 bytes. A new value
                // is drawn and written to "sz" on every bind of this row.
                long sz = 0xa00000L + new Random().nextInt(0x2800000);
                MmkvUtil.set("sz",sz);
                holder.setText(R.id.tv_home_desc,getContext().getString(R.string.tf_home_deep_clean_size, StorageUtils.formatSize(sz)));
                ((TextView)holder.getView(R.id.tv_home_desc)).setTextColor(android.graphics.Color.parseColor("#ffff1313"));
            }
            // 决策：微信清理条目
        } else if (Intrinsics.areEqual(item.getKeyId(),"key_main_entry_we_chat")) {
            // A missing WeChat app takes precedence over the "isWx" flag, and the row then shows
            // the plain description.
            if (!PkgUtil.isWeixinAvilible(HomeEntryAdapter.this.getContext())) { // 未检测到微信：展示描述，字色#802D2B3B
                ((TextView)holder.getView(R.id.tv_home_desc)).setTextColor(android.graphics.Color.parseColor("#802d2b3b"));
                holder.setText(R.id.tv_home_desc,item.getDescId());
            } else if (MmkvUtil.getBoolean("isWx")) { // 已清理：展示描述，字色#802D2B3B
                ((TextView)holder.getView(R.id.tv_home_desc)).setTextColor(android.graphics.Color.parseColor("#802d2b3b"));
                holder.setText(R.id.tv_home_desc,item.getDescId());
            } else { // 未清理：展示可清理大小，字色#FFFF1313
                // we is 10240 plus under 5242880, and to is 10485760 plus under 5242880. fi and ex
                // are each 1024 plus under 1048576. The sum therefore falls between 10498048 and
                // just under 17838080 bytes.
                long szd1 = 0x2800L;
                long we = szd1 + ((long)(Math.random() * ((double)0x500000L)));
                long to = 0xa00000L + ((long)(Math.random() * ((double)0x500000L)));
                long szd2 = 0x400L;
                long fi = szd2 + ((long)(Math.random() * ((double)0x100000L)));
                long ex = szd2 + ((long)(Math.random() * ((double)0x100000L)));
                long sz = we + to + fi + ex;

                // The total and its four parts overwrite these MMKV keys each time the row binds.
                MmkvUtil.set("wsz",sz);
                MmkvUtil.set("we",we);
                MmkvUtil.set("to",to);
                MmkvUtil.set("fi",fi);
                MmkvUtil.set("ex",ex);

                // Reuses the deep-clean size string resource to format the WeChat total.
                holder.setText(R.id.tv_home_desc,getContext().getString(R.string.tf_home_deep_clean_size, StorageUtils.formatSize(sz)));
                ((TextView)holder.getView(R.id.tv_home_desc)).setTextColor(android.graphics.Color.parseColor("#ffff1313"));
            }
        }else {
            ((TextView)holder.getView(R.id.tv_home_desc)).setTextColor(android.graphics.Color.parseColor("#802d2b3b"));
            holder.setText(R.id.tv_home_desc,item.getDescId());
        }
        ((ImageView)holder.getView(R.id.iv_home_icon)).setImageResource(item.getDrawId());
    }

    public static final class EntryFactory {
        public EntryFactory() {
        }

        public final List<HomeItemBean> getEntries() {
            return HomeEntryAdapter.entries;
        }

        public final List<HomeItemBean> createEntries() {
            // Clearing first keeps repeated calls from duplicating rows. The add order below
            // (speed-up, WeChat, deep clean, cooling) is the row order.
            this.getEntries().clear();
            HomeItemBean item = new HomeItemBean(R.drawable.tf_tools_02,R.string.tf_home_speedup,R.string.tf_home_speedup_txt,"key_main_entry_speedup");
            this.getEntries().add(item);
            item = new HomeItemBean(R.drawable.ic_home_wechat,R.string.tf_home_wechat,R.string.tf_home_wechat_txt,"key_main_entry_we_chat");
            this.getEntries().add(item);
            item = new HomeItemBean(R.drawable.tf_tools_01,R.string.tf_home_deep_clean,R.string.tf_home_deep_clean_txt,"key_main_entry_deep_clean");
            this.getEntries().add(item);
            item = new HomeItemBean(R.drawable.tf_tools_03,R.string.tf_home_cooling,R.string.tf_home_cooling_txt,"key_main_entry_cooling");
            this.getEntries().add(item);
            return this.getEntries();
        }

    }
}
