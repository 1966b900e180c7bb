/*
 * Shows the "mine" settings screen: version label, About, privacy policy, feedback, update check
 * and a personal-push toggle. Each row's click handler is wired through RxUtils.doubleClick and
 * logs a MobclickAgent event before acting. The update row sends a request through the
 * Koin-provided MainViewModel. The result comes back on its update LiveData, which startObserve
 * watches to show either a toast or an UpgradeDialog. The push checkbox reads from and writes to
 * AppSettings directly, with no view-model involved.
 */
package com.cytaria.clock.dingtone.ui.mine;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.bean.UpdateEntry;
import com.cytaria.clock.dingtone.bean.UpdateInfoEntry;
import com.cytaria.clock.dingtone.bean.UpdateRequestPrame;
import com.cytaria.clock.dingtone.ui.base.BasVMFragment;
import com.cytaria.clock.dingtone.ui.web.WebHelper;
import com.cytaria.clock.dingtone.uts.AppSizeUtils;
import com.cytaria.clock.dingtone.uts.ChannelUtil;
import com.cytaria.clock.dingtone.uts.RxUtils;
import com.cytaria.clock.dingtone.uts.StatusBarUtil;
import com.cytaria.clock.dingtone.view.CommonHeaderView;
import com.cytaria.clock.dingtone.vm.MainViewModel;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Reflection;
import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import app.clock.core.common.manager.AppSettings;
import app.dialog2.UpgradeDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

public final class MineFragment extends BasVMFragment<MainViewModel> {
    @Override
    public int setLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(getActivity(), "jlwf_setting");
        FragmentActivity activity = getActivity();
        // Uses getView(), so this relies on the fragment's view already being created when
        // initView runs.
        CommonHeaderView commonHeaderView = getView().findViewById(R.id.tool_bar);
        // Applies the StatusBarUtil margin to the header so it sits below the status bar.
        StatusBarUtil.INSTANCE.setMargin(activity, commonHeaderView);
    }

    @Override
    public void initData() {
        TextView textView = getView().findViewById(R.id.tv_version);
        // The label takes the form "V " plus the installed version name, with a space after the V,
        // unlike the About screen.
        textView.setText("V " + AppUtils.getAppVersionName());
        RxUtils.doubleClick(getView().findViewById(R.id.rl_about), new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(MineFragment.this.getActivity(), "gywm");
                AnkoInternals.internalStartActivity(MineFragment.this.requireActivity(), XIAboutUsActivity.class, new Pair[0]);
            }
        });
        RxUtils.doubleClick(getView().findViewById(R.id.rl_ys), new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(MineFragment.this.getActivity(), "ysxy");
                // Opens the privacy policy page in the in-app web helper, titled with the Chinese
                // label passed alongside it.
                WebHelper.INSTANCE.showWeb(MineFragment.this.getActivity(), "https://h5.example/protocol-config/ddql/f4121629460e4222b5e2cafd5f3730f3.html", "隐私政策");
            }
        });
        RxUtils.doubleClick(getView().findViewById(R.id.rl_fb), new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(MineFragment.this.getActivity(), "yjfk");
                AnkoInternals.internalStartActivity(MineFragment.this.requireActivity(), XIFeedbackActivity.class, new Pair[0]);
            }
        });
        RxUtils.doubleClick(getView().findViewById(R.id.rl_update), new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(MineFragment.this.getActivity(), "jcgx");
                // The request uses a fixed app source and config key plus the install channel; the
                // reply arrives asynchronously through the observer in startObserve.
                UpdateRequestPrame updateRequestPrame = new UpdateRequestPrame();
                updateRequestPrame.setAppSource("ddql");
                updateRequestPrame.setChannelName(ChannelUtil.getChannel(MineFragment.this.getActivity()));
                updateRequestPrame.setConfigKey("version_message_info");
                MineFragment.this.getMViewModel().getMainUpdate(updateRequestPrame);
            }
        });
        CheckBox checkBox = getView().findViewById(R.id.cb_switch);
        // Sets the initial state before the listener is attached, so restoring the saved value
        // does not write it back.
        checkBox.setChecked(AppSettings.getInstance().isPersonPush());
        ((CheckBox) getView().findViewById(R.id.cb_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is saved straight to AppSettings as the personal-push preference.
                AppSettings.getInstance().setPersonPush(isChecked);
            }
        });
    }

    @Override
    public void startObserve() {
        MainViewModel mainViewModel = getMViewModel();
        if (mainViewModel != null) {
            // Uses the fragment itself as lifecycle owner, so updates are delivered only while it
            // is active and the observer is removed when it is destroyed.
            mainViewModel.getUpdateLiveData().observe(this, new Observer<UpdateEntry>() {
                @Override
                public final void onChanged(UpdateEntry updateEntry) {
                    // The config value is parsed before the status is checked, so parsing happens
                    // even when no update is offered.
                    UpdateInfoEntry updateInfoEntry = new Gson().fromJson(updateEntry.getConfigValue(), UpdateInfoEntry.class);
                    // A status other than 1 means no update, and the user gets an "already the
                    // latest version" toast.
                    if (updateEntry.getStatus() != 1) {
                        ToastUtils.showShort("您已是最新版本");
                    } else if (!(updateInfoEntry == null || updateInfoEntry.getVersionId() == null)) {
                        String versionName = AppUtils.getAppVersionName();
                        String versionId = updateInfoEntry.getVersionId();
                        // AppSizeUtils compares the installed version name with the offered
                        // version id; only a positive result opens the dialog.
                        if (AppSizeUtils.Companion.isUpdata(versionName, versionId)) {
                            FragmentActivity activity = MineFragment.this.getActivity();
                            String versionBody = updateInfoEntry.getVersionBody();
                            String downloadUrl = updateInfoEntry.getDownloadUrl();
                            String mustUpdate = updateInfoEntry.getMustUpdate();
                            // The dialog receives the version id, release notes, download URL and
                            // must-update flag exactly as parsed.
                            new UpgradeDialog(activity, versionId, versionBody, downloadUrl, mustUpdate).show();
                        } else {
                            ToastUtils.showShort("您已是最新版本");
                        }
                    }
                }
            });
        }
    }

    @Override
    public MainViewModel initVM() {
        // Asks Koin for the MainViewModel scoped to this fragment, with no qualifier or
        // parameters.
        return (MainViewModel) ViewModelStoreOwnerExtKt.getViewModel(this, null, null, Reflection.getOrCreateKotlinClass(MainViewModel.class), null);
    }
}
