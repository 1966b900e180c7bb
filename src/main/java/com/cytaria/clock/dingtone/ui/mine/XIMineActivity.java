/*
 * Settings screen that wires each row to an analytics event plus an action: open the about or
 * feedback screens, show a web page, go back, or ask for an update. An update check runs across
 * two methods. The row's click handler builds an UpdateRequestPrame and passes it to
 * MainViewModel.getMainUpdate without waiting for a result. The observer registered in
 * startObserve later receives the reply from the update LiveData and shows either an UpgradeDialog
 * or a toast. The push switch reads and writes the personal-push flag in the AppSettings
 * singleton.
 */
package com.cytaria.clock.dingtone.ui.mine;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.bean.UpdateInfoEntry;
import com.cytaria.clock.dingtone.bean.UpdateRequestPrame;
import com.cytaria.clock.dingtone.ui.base.BasVMActivity;
import com.cytaria.clock.dingtone.ui.web.WebHelper;
import com.cytaria.clock.dingtone.uts.AppSizeUtils;
import com.cytaria.clock.dingtone.uts.ChannelUtil;
import com.cytaria.clock.dingtone.uts.RxUtils;
import com.cytaria.clock.dingtone.uts.StatusBarUtil;
import com.cytaria.clock.dingtone.vm.MainViewModel;
import com.umeng.analytics.MobclickAgent;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.anko.internals.AnkoInternals;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import app.clock.core.common.manager.AppSettings;
import app.dialog2.UpgradeDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

public final class XIMineActivity extends BasVMActivity<MainViewModel> {
    /**
     * Holds the most recent upgrade dialog; each reply that reports a newer version replaces it
     * with a new instance.
     */
    public UpgradeDialog versionDialog;

    @Override
    public int setLayoutId() {
        return R.layout.xiactivity_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MobclickAgent.onEvent(this, "jlwf_setting");
        StatusBarUtil.INSTANCE.setPaddingSmart(this, (RelativeLayout) findViewById(R.id.rl_top));
        StatusBarUtil.INSTANCE.darkMode(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(view -> finish());
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("V " + AppUtils.getAppVersionName());
        // Rows use RxUtils.doubleClick instead of a plain listener, and each handler logs its own
        // analytics event id before acting.
        RxUtils.INSTANCE.doubleClick((RelativeLayout) findViewById(R.id.rl_about), new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(XIMineActivity.this, "gywm");
                AnkoInternals.internalStartActivity(XIMineActivity.this, XIAboutUsActivity.class, new Pair[0]);
            }
        });
        RxUtils.INSTANCE.doubleClick((RelativeLayout) findViewById(R.id.rl_ys), new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(XIMineActivity.this, "ysxy");
                WebHelper.INSTANCE.showWeb(XIMineActivity.this, "https://h5.provider-site.example/protocol-config/ddql/f4121629460e4222b5e2cafd5f3730f3.html", "隐私政策");
            }
        });
        RxUtils.INSTANCE.doubleClick((RelativeLayout) findViewById(R.id.rl_fb), new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(XIMineActivity.this, "yjfk");
                AnkoInternals.internalStartActivity(XIMineActivity.this, XIFeedbackActivity.class, new Pair[0]);
            }
        });
        RxUtils.INSTANCE.doubleClick((ImageView) findViewById(R.id.iv_back), new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                finish();
            }
        });
        RxUtils.INSTANCE.doubleClick((RelativeLayout) findViewById(R.id.rl_update), new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(XIMineActivity.this, "jcgx");
                // The request carries a fixed app source and config key plus the channel from
                // ChannelUtil, and nothing is returned here.
                UpdateRequestPrame prame = new UpdateRequestPrame();
                prame.setAppSource("ddql");
                prame.setChannelName(ChannelUtil.getChannel(XIMineActivity.this));
                prame.setConfigKey("version_message_info");
                getMViewModel().getMainUpdate(prame);
            }
        });
        CheckBox cb_switch = (CheckBox) findViewById(R.id.cb_switch);
        AppSettings acConfig = AppSettings.getInstance();
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not write the flag back.
        cb_switch.setChecked(acConfig.isPersonPush());

        ((CheckBox) findViewById(R.id.cb_switch)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (buttonView, isChecked) -> {
            AppSettings config = AppSettings.getInstance();
            // Every toggle is saved at once, with no confirmation or undo.
            config.setPersonPush(isChecked);
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void startObserve() {
        MainViewModel mViewModel = getMViewModel();
        // Without a view model no observer is registered, so replies to update requests are never
        // handled.
        if (mViewModel != null) {
            mViewModel.getUpdateLiveData().observe(this, updateEntry -> {
                // configValue is a JSON string that is parsed before status is checked; Gson
                // returns null for null input, and the next check handles that.
                UpdateInfoEntry info = new Gson().fromJson(updateEntry.getConfigValue(), UpdateInfoEntry.class);
                // Any status other than 1 is reported as already up to date, whatever configValue
                // holds.
                if (updateEntry.getStatus() == 1) {
                    // With status 1 but no parsed info or no versionId, neither a dialog nor a
                    // toast is shown.
                    if (info != null && info.getVersionId() != null) {
                        // The installed version name is compared with the remote versionId; the
                        // dialog receives the version id, release notes, download URL and
                        // mustUpdate flag.
                        if (AppSizeUtils.Companion.isUpdata(AppUtils.getAppVersionName(), info.getVersionId())) {
                            versionDialog = new UpgradeDialog(XIMineActivity.this, info.getVersionId(), info.getVersionBody(), info.getDownloadUrl(), info.getMustUpdate());
                            versionDialog.show();
                        } else {
                            ToastUtils.showShort("您已是最新版本");
                        }
                    }
                } else {
                    ToastUtils.showShort("您已是最新版本");
                }
            });
        }
    }

    @Override
    public MainViewModel initVM() {
        // The view model is resolved through Koin with no qualifier or parameters, keyed by
        // MainViewModel's Kotlin class.
        return (MainViewModel) ViewModelStoreOwnerExtKt.getViewModel(this, null, null, Reflection.getOrCreateKotlinClass(MainViewModel.class), null);
    }

}
