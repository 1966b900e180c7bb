/*
 * Drives the home cleaning screen: it shows scan progress, the total junk size and a one-tap
 * button from a shared ApkListViewModel, and opens tool screens from a two-column grid of entries.
 * initView wires the views, observers and click handlers, registers with EventBus, and uses stored
 * timestamps to decide whether to start a fresh scan 500 ms later through hideRunnable.
 * hideCleanButton starts a scan by clearing scanFinished and calling loadAll. After that,
 * RubbishDetailObserver, RubbishSizeObserver and ScanResultObserver update the views. The button
 * text that ScanResultObserver sets later decides what a click does. MsgWrap messages on EventBus
 * flip needsScan, clear the groups, or mark grid entries checked.
 */
package com.cytaria.clock.dingtone.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.home.adapter.HomeEntryAdapter;
import app.cache.ui.GridDividerDecoration;
import app.bridedex.ApkListViewModel;
import app.bridedex.AppGroup;
import app.bridedex.AppItem;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.bean.MsgWrap;
import com.cytaria.clock.dingtone.ui.base.BasFragment;
import com.cytaria.clock.dingtone.ui.tool.PhoneCoolingActivity;
import com.cytaria.clock.dingtone.uts.MmkvUtil;
import com.cytaria.clock.dingtone.uts.PkgUtil;
import com.cytaria.clock.dingtone.uts.RxUtils;
import com.cytaria.clock.dingtone.uts.StatusBarUtil;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class HomeClearFragment extends BasFragment {

    /**
     * Adapter for the entry grid; it is created in initView, and the click listener and onEvent
     * both require it to be non-null.
     */
    public HomeEntryAdapter homeItemAdapter;
    /**
     * Set by ScanResultObserver before the button pop-in starts; CleanAnimationListener reads it
     * when that animation ends to show or hide the finger guide.
     */
    public boolean hasRubbish;
    /**
     * True once a fresh scan has been scheduled; onEvent("c") only re-registers observers and
     * rescans while this is false, and only a recent deep scan or a "d" message sets it back to
     * false.
     */
    public boolean needsScan = true;
    /**
     * Activity-scoped ViewModel assigned in initView; it is null before then, and every use passes
     * through a non-null check that throws if it is still missing.
     */
    public ApkListViewModel model;
    /**
     * Cleared when a scan starts and set when the group list arrives; while it is false,
     * RubbishDetailObserver keeps rewriting the per-app scanning text.
     */
    public boolean scanFinished;
    /**
     * A single shared instance, so initView, the permission callback and onEvent all post the same
     * Runnable.
     */
    public final Runnable hideRunnable = new HideCleanButtonRunnable();


    /**
     * Only checks READ_EXTERNAL_STORAGE and never prompts for it; when this returns false, the
     * size label and the scan result fall back to fixed placeholder text.
     */
    private boolean hasStoragePermission() {
        Permission soulPermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intrinsics.checkNotNullExpressionValue(soulPermission, "SoulPermission.getInstan\u2026on.READ_EXTERNAL_STORAGE)");
        return soulPermission.isGranted();
    }

    /**
     * Starts a scan and switches the header to its scanning look. scanFinished is reset first so
     * the scanning detail text can show again, then loadAll runs, the button shrinks to zero over
     * 300 ms, and the Lottie view loops without end. If the layout has no tv_one_key_clean, the
     * method does nothing.
     */
    private final void hideCleanButton() {
        if (getView().findViewById(R.id.tv_one_key_clean) != null) {
            scanFinished = false;
            ApkListViewModel apkListViewModel = model;
            Intrinsics.checkNotNull(apkListViewModel);
            apkListViewModel.loadAll();
            ViewCompat.animate(getView().findViewById(R.id.tv_one_key_clean)).scaleX(0.0f).scaleY(0.0f).setDuration(300L).setInterpolator(new AccelerateInterpolator()).start();
            getView().findViewById(R.id.tv_one_key_clean).setVisibility(View.INVISIBLE);
            ((LottieAnimationView) getView().findViewById(R.id.lottie_animation)).setRepeatCount(LottieDrawable.INFINITE);
            ((LottieAnimationView) getView().findViewById(R.id.lottie_animation)).playAnimation();

        }
    }

    /**
     * Exposed so the anonymous permission callback can post this same Runnable.
     */
    public final Runnable getHideRunnable() {
        return this.hideRunnable;
    }

    public final HomeEntryAdapter getHomeItemAdapter() {
        return this.homeItemAdapter;
    }

    /**
     * Intentionally empty; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Every step here looks views up through getView(), so this must run after the view exists.
     * The ViewModel and its observers are set up before the scan decision, so a scan posted 500 ms
     * later already has observers to report to.
     */
    @Override
    public void initView() {
        // 使用 StatusBarUtil 的 setMargin 方法动态设置 View 的 margin
        FragmentActivity activity = getActivity();
        // Each Kotlin Intrinsics check throws when the value is null, so a missing activity or
        // view fails here rather than inside StatusBarUtil.
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        LinearLayout view = getView().findViewById(R.id.ll_main_top);
        Intrinsics.checkNotNullExpressionValue(view, "ll_main_top");
        StatusBarUtil.INSTANCE.setMargin(activity, view);
        FragmentActivity activity2 = getActivity();
        Intrinsics.checkNotNull(activity2);
        Intrinsics.checkNotNullExpressionValue(activity2, "activity!!");
        ConstraintLayout constraintLayout = getView().findViewById(R.id.fragment_cleaner);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "fragment_cleaner");
        StatusBarUtil.INSTANCE.setPadding(activity2, constraintLayout);
        // Paired with the unregister in onDestroyView, so onEvent only receives MsgWrap posts
        // while the view exists.
        EventBus.getDefault().register(this);
        FragmentActivity activity3 = getActivity();
        Intrinsics.checkNotNull(activity3);
        // ViewModelProviders.of(activity) scopes the ViewModel to the host activity, so it
        // survives this fragment's view, while observe(this, ...) ties each observer to the
        // fragment's lifecycle.
        ApkListViewModel viewModel = ViewModelProviders.of(activity3).get(ApkListViewModel.class);
        this.model = viewModel;
        Intrinsics.checkNotNull(viewModel);
        viewModel.getSizeTextLiveData().observe(this, new RubbishSizeObserver());
        ApkListViewModel apkListViewModel = this.model;
        Intrinsics.checkNotNull(apkListViewModel);
        apkListViewModel.getGroupsLiveData().observe(this, new ScanResultObserver());
        ApkListViewModel apkListViewModel2 = this.model;
        Intrinsics.checkNotNull(apkListViewModel2);
        apkListViewModel2.getItemLiveData().observe(this, new RubbishDetailObserver());
        FragmentActivity activity4 = getActivity();
        Intrinsics.checkNotNull(activity4);
        // Two columns, spaced by GridDividerDecoration using the home_grid_spacing dimension.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity4, 2);
        RecyclerView rcv = getView().findViewById(R.id.rcv);
        Intrinsics.checkNotNullExpressionValue(rcv, "rcv");
        rcv.setLayoutManager(gridLayoutManager);
        ((RecyclerView) getView().findViewById(R.id.rcv)).addItemDecoration(new GridDividerDecoration(getResources().getDimensionPixelSize(R.dimen.home_grid_spacing)));
        RecyclerView rcv2 = getView().findViewById(R.id.rcv);
        Intrinsics.checkNotNullExpressionValue(rcv2, "rcv");
        // With no item animator, setDeepCleanChecked and setWeChatChecked updates redraw without
        // change animations.
        rcv2.setItemAnimator(null);
        this.homeItemAdapter = new HomeEntryAdapter();
        RecyclerView rcv3 = getView().findViewById(R.id.rcv);
        Intrinsics.checkNotNullExpressionValue(rcv3, "rcv");
        rcv3.setAdapter(this.homeItemAdapter);
        // 300000 ms is five minutes. If deepscan_time is within that window, the last deep scan
        // counts as fresh: isC is set, the groups are cleared and no scan starts. For example, a
        // time 2 minutes old gives 120000 < 300000, so there is no scan. A time 10 minutes old
        // gives 600000, so isC becomes false and hideRunnable runs after 500 ms.
        if ((new Date().getTime() - MmkvUtil.getLong("deepscan_time")) < 300000) {
            MmkvUtil.set("isC", true);
            ApkListViewModel apkListViewModel3 = this.model;
            Intrinsics.checkNotNull(apkListViewModel3);
            apkListViewModel3.clearGroups();
            this.needsScan = false;
        } else {
            MmkvUtil.set("isC", false);
            new Handler().postDelayed(this.hideRunnable, 500L);
            this.needsScan = true;
        }
        // Applies the same five-minute window to the wt timestamp and stores the result in isWx;
        // nothing else in this method depends on it.
        if ((new Date().getTime() - MmkvUtil.getLong("wt")) < 300000) {
            MmkvUtil.set("isWx", true);
        } else {
            MmkvUtil.set("isWx", false);
        }
        TextView tv_one_key_clean = getView().findViewById(R.id.tv_one_key_clean);
        Intrinsics.checkNotNullExpressionValue(tv_one_key_clean, "tv_one_key_clean");
        // The button's text is its state. ScanResultObserver sets either home_clean_now or
        // home_grant_permission, and this handler matches against those exact strings. Changing
        // the text in one place without the other breaks the click, and any other text makes the
        // click do nothing.
        RxUtils.doubleClick(tv_one_key_clean, new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                TextView tv_one_key_clean2 = getView().findViewById(R.id.tv_one_key_clean);
                Intrinsics.checkNotNullExpressionValue(tv_one_key_clean2, "tv_one_key_clean");
                if (tv_one_key_clean2.getText().equals(getString(R.string.home_clean_now))) {
                    FragmentActivity activity5 = getActivity();
                    Intrinsics.checkNotNull(activity5);
                    Intent intent = new Intent(activity5, XIDeepClearActivity.class);
                    ApkListViewModel apkListViewModel4 = model;
                    Intrinsics.checkNotNull(apkListViewModel4);
                    // Passes the live total from sumSizes(true), unlike the grid's deep-clean
                    // entry, which passes the stored sz value.
                    intent.putExtra("size", apkListViewModel4.sumSizes(true));
                    startActivity(intent);
                    return;
                }
                TextView tv_one_key_clean3 = getView().findViewById(R.id.tv_one_key_clean);
                Intrinsics.checkNotNullExpressionValue(tv_one_key_clean3, "tv_one_key_clean");
                if (tv_one_key_clean3.getText().equals(getString(R.string.home_grant_permission))) {
                    // Requests READ_EXTERNAL_STORAGE. Once it is granted, a scan is scheduled just
                    // as in initView, with the same 500 ms delay. A denial changes nothing, so the
                    // button keeps its grant text.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] permissions) {
                            new Handler().postDelayed(getHideRunnable(), 500L);
                            needsScan = true;
                        }

                        @Override
                        public void onPermissionDenied(Permission[] permissions) {
                        }
                    });
                    return;
                }
            }
        });

        HomeEntryAdapter homeEntryAdapter = this.homeItemAdapter;
        Intrinsics.checkNotNull(homeEntryAdapter);
        // Dispatches on the tapped entry's keyId; any key not listed falls to default and does
        // nothing.
        homeEntryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(view, "view");
                HomeEntryAdapter homeItemAdapter = HomeClearFragment.this.getHomeItemAdapter();
                Intrinsics.checkNotNull(homeItemAdapter);

                // A switch on a String compares with equals, so keyId must be non-null and must
                // match a case exactly.
                switch (homeItemAdapter.getData().get(position).getKeyId()) {
                    case "key_main_entry_cooling":
                        // 开启降温页
                        Fragment fragment = HomeClearFragment.this;
                        Pair[] options = new Pair[0];
                        FragmentActivity requireActivity = fragment.requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                        // Anko's internalStartActivity with an empty options array starts
                        // PhoneCoolingActivity with no extras.
                        AnkoInternals.internalStartActivity(requireActivity, PhoneCoolingActivity.class, options);
                        return;
                    case "key_main_entry_deep_clean":
                        // 开启深度清理
                        FragmentActivity activity5 = HomeClearFragment.this.getActivity();
                        Intrinsics.checkNotNull(activity5);
                        Intent intent = new Intent(activity5, XIDeepClearActivity.class);
                        // The size extra here is the stored sz long, not a value from the
                        // ViewModel.
                        intent.putExtra("size", MmkvUtil.getLong("sz"));
                        startActivity(intent);
                        return;
                    case "key_main_entry_speedup":
                        // 开启电池优化页
                        Fragment fragment2 = HomeClearFragment.this;
                        Pair[] options2 = new Pair[0];
                        FragmentActivity requireActivity2 = fragment2.requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(requireActivity2, "requireActivity()");
                        AnkoInternals.internalStartActivity(requireActivity2, XIBatteryOptActivity.class, options2);
                        return;
                    case "key_main_entry_we_chat":
                        // 开启微信页面
                        FragmentActivity activity6 = HomeClearFragment.this.getActivity();
                        Intrinsics.checkNotNull(activity6);
                        Intrinsics.checkNotNullExpressionValue(activity6, "activity!!");
                        // ChatClearActivity opens, with the stored wsz value as its ws extra, only
                        // when PkgUtil.isWeixinAvilible returns true; otherwise control reaches
                        // default and nothing opens.
                        if (PkgUtil.isWeixinAvilible(activity6)) {
                            FragmentActivity activity7 = HomeClearFragment.this.getActivity();
                            Intrinsics.checkNotNull(activity7);
                            Intent intent2 = new Intent(activity7, ChatClearActivity.class);
                            intent2.putExtra("ws", MmkvUtil.getLong("wsz"));
                            startActivity(intent2);
                            return;
                        }
                    default: return;
                }
            }
        });

        long currentTimeMillis = System.currentTimeMillis();
        FragmentActivity activity5 = getActivity();
        Intrinsics.checkNotNull(activity5);
        Intrinsics.checkNotNullExpressionValue(activity5, "activity!!");
        // Shows whole days since install plus one, using integer division by 86400000, the number
        // of milliseconds in a day. For example, installed 36 hours ago gives 129600000 / 86400000
        // = 1, shown as 2; installed minutes ago shows 1.
        String string = getString(R.string.protect_days, Integer.valueOf((int) ((currentTimeMillis - PkgUtil.getInstallTime(activity5)) / 86400000) + 1));
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.protect_days, i+1)");
        // The formatted protect_days string is parsed as HTML, so any tags in the string resource
        // turn into text styling.
        Spanned fromHtml = Html.fromHtml(string);
        TextView tv_protect = getView().findViewById(R.id.tv_protect);
        Intrinsics.checkNotNullExpressionValue(tv_protect, "tv_protect");
        tv_protect.setText(fromHtml);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in initView; without it, this fragment would stay subscribed after
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听一个EventBus，当收到MsgWrap类型的消息时，执行不同的操作 最终结果是更新微信清理和深度清理，更新UI
     *
     * @param msgWrap c 深度清理 d结束深度清理，f表示微信清理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MsgWrap msgWrap) {
        // Runs on the main thread. A one-character string's hashCode is its character code, so
        // cases 99, 100 and 102 are "c", "d" and "f". Each case still checks equals, and a null or
        // unknown message is ignored.
        Intrinsics.checkNotNullParameter(msgWrap, "msgWrap");
        String message = msgWrap.message;
        if (message != null) {
            switch (message.hashCode()) {
                case 99:
                    if (message.equals("c")) {
                        // Within five minutes of deepscan_time, the deep scan counts as done: the
                        // groups are cleared, scanning is suppressed and the deep-clean entry is
                        // checked.
                        if ((new Date().getTime() - MmkvUtil.getLong("deepscan_time")) < 300000) {
                            ApkListViewModel apkListViewModel = this.model;
                            Intrinsics.checkNotNull(apkListViewModel);
                            apkListViewModel.clearGroups();
                            this.needsScan = false;
                            HomeEntryAdapter homeEntryAdapter = this.homeItemAdapter;
                            Intrinsics.checkNotNull(homeEntryAdapter);
                            homeEntryAdapter.setDeepCleanChecked(true);
                        } else if (!this.needsScan) {
                            ApkListViewModel apkListViewModel2 = this.model;
                            Intrinsics.checkNotNull(apkListViewModel2);
                            // These new observer instances, bound to the fragment's lifecycle,
                            // replace the ones this fragment already has.
                            apkListViewModel2.getSizeTextLiveData().removeObservers(this);
                            apkListViewModel2.getSizeTextLiveData().observe(this, new RubbishSizeObserver());
                            ApkListViewModel apkListViewModel3 = this.model;
                            Intrinsics.checkNotNull(apkListViewModel3);
                            apkListViewModel3.getGroupsLiveData().removeObservers(this);
                            apkListViewModel3.getGroupsLiveData().observe(this, new ScanResultObserver());
                            ApkListViewModel apkListViewModel4 = this.model;
                            Intrinsics.checkNotNull(apkListViewModel4);
                            apkListViewModel4.getItemLiveData().removeObservers(this);
                            apkListViewModel4.getItemLiveData().observe(this, new RubbishDetailObserver());
                            // The rescan goes through the shared hideRunnable after 500 ms, and
                            // the deep-clean entry is unchecked to match.
                            new Handler().postDelayed(this.hideRunnable, 500L);
                            this.needsScan = true;
                            HomeEntryAdapter homeEntryAdapter2 = this.homeItemAdapter;
                            Intrinsics.checkNotNull(homeEntryAdapter2);
                            homeEntryAdapter2.setDeepCleanChecked(false);
                        }
                        // isWx is refreshed on every "c" message, whichever deep-scan branch ran.
                        if ((new Date().getTime() - MmkvUtil.getLong("wt")) < 300000) {
                            MmkvUtil.set("isWx", true);
                            return;
                        } else {
                            MmkvUtil.set("isWx", false);
                            return;
                        }
                    } else {
                        return;
                    }
                case 100:
                    // Marks deep clean as done: it checks the entry, clears the groups and sets
                    // needsScan to false. This lets a later "c" message rescan once deepscan_time
                    // is more than five minutes old.
                    if (message.equals("d")) {
                        HomeEntryAdapter homeEntryAdapter3 = this.homeItemAdapter;
                        Intrinsics.checkNotNull(homeEntryAdapter3);
                        homeEntryAdapter3.setDeepCleanChecked(true);
                        ApkListViewModel apkListViewModel5 = this.model;
                        Intrinsics.checkNotNull(apkListViewModel5);
                        apkListViewModel5.clearGroups();
                        this.needsScan = false;
                        return;
                    }
                    return;
                case 102:
                    // Only marks the WeChat entry checked; needsScan and the ViewModel are left
                    // untouched.
                    if (message.equals("f")) {
                        HomeEntryAdapter homeEntryAdapter4 = this.homeItemAdapter;
                        Intrinsics.checkNotNull(homeEntryAdapter4);
                        homeEntryAdapter4.setWeChatChecked(true);
                        return;
                    }
                    return;
                default: return;
            }
        }
    }

    public final void setHomeItemAdapter(HomeEntryAdapter homeEntryAdapter) {
        this.homeItemAdapter = homeEntryAdapter;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_home_clear;
    }

    /**
     * Shows which app is being scanned for each AppItem update, but only while scanFinished is
     * false, so an item arriving after the group list cannot overwrite the junk-found text.
     */
    public final class RubbishDetailObserver implements Observer<AppItem> {
        public RubbishDetailObserver() {
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onChanged(AppItem appItem) {
            Intrinsics.checkNotNullParameter(appItem, "appItem");
            if (!scanFinished) {
                TextView tv_rubbish_detail = getView().findViewById(R.id.tv_rubbish_detail);
                Intrinsics.checkNotNullExpressionValue(tv_rubbish_detail, "tv_rubbish_detail");
                tv_rubbish_detail.setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.tv_rubbish_detail)).setText(getString(R.string.home_scanning_app, appItem.getLabel()));
            }
        }
    }

    /**
     * Backs hideRunnable, which initView, the permission callback and onEvent post with a 500 ms
     * delay; its only work is calling hideCleanButton.
     */
    public final class HideCleanButtonRunnable implements Runnable {
        public HideCleanButtonRunnable() {
        }

        @Override
        public void run() {
            // hideRunnable runs 500 ms after being posted, so it skips the scan if the fragment is
            // being removed or its view is gone by then.
            if (!isRemoving() && getView() != null) {
                hideCleanButton();
            }
        }
    }

    /**
     * Makes the size label visible on every update, but shows the ViewModel's text only when
     * storage permission is granted; otherwise the label reads 0B whatever value arrives.
     */
    public final class RubbishSizeObserver implements Observer<String> {
        public RubbishSizeObserver() {
        }

        @Override
        public void onChanged(String sizeText) {
            TextView tv_rubbish_size = getView().findViewById(R.id.tv_rubbish_size);
            Intrinsics.checkNotNullExpressionValue(tv_rubbish_size, "tv_rubbish_size");
            tv_rubbish_size.setVisibility(View.VISIBLE);
            if (hasStoragePermission()) {
                TextView tv_rubbish_size2 = getView().findViewById(R.id.tv_rubbish_size);
                Intrinsics.checkNotNullExpressionValue(tv_rubbish_size2, "tv_rubbish_size");
                tv_rubbish_size2.setText(sizeText);
                return;
            }
            TextView tv_rubbish_size3 = getView().findViewById(R.id.tv_rubbish_size);
            Intrinsics.checkNotNullExpressionValue(tv_rubbish_size3, "tv_rubbish_size");
            tv_rubbish_size3.setText("0B");
        }
    }

    /**
     * Final step of a scan: it sets scanFinished, then picks one of three header states, each of
     * which pops the button in from scale 0 to 1 over 300 ms.
     */
    public final class ScanResultObserver implements Observer<List<? extends AppGroup>> {
        public ScanResultObserver() {
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onChanged(List<? extends AppGroup> list) {
            scanFinished = true;
            // With permission, junk is reported only when totalSize is non-zero and the list is
            // non-empty. When the size is non-zero, a null list throws at the check. A zero size
            // or an empty list falls through to the done state below.
            if (hasStoragePermission()) {
                ApkListViewModel apkListViewModel = model;
                Intrinsics.checkNotNull(apkListViewModel);
                if (apkListViewModel.getTotalSize() != 0) {
                    Intrinsics.checkNotNull(list);
                    if (!list.isEmpty()) {
                        TextView tv_one_key_clean = getView().findViewById(R.id.tv_one_key_clean);
                        Intrinsics.checkNotNullExpressionValue(tv_one_key_clean, "tv_one_key_clean");
                        // home_clean_now is the text the click handler matches to open the deep
                        // clean screen with sumSizes(true).
                        tv_one_key_clean.setText(getString(R.string.home_clean_now));
                        TextView tv_one_key_clean2 = getView().findViewById(R.id.tv_one_key_clean);
                        Intrinsics.checkNotNullExpressionValue(tv_one_key_clean2, "tv_one_key_clean");
                        tv_one_key_clean2.setVisibility(View.VISIBLE);
                        TextView tv_rubbish_detail = getView().findViewById(R.id.tv_rubbish_detail);
                        Intrinsics.checkNotNullExpressionValue(tv_rubbish_detail, "tv_rubbish_detail");
                        tv_rubbish_detail.setVisibility(View.VISIBLE);
                        TextView tv_rubbish_detail2 = getView().findViewById(R.id.tv_rubbish_detail);
                        Intrinsics.checkNotNullExpressionValue(tv_rubbish_detail2, "tv_rubbish_detail");
                        tv_rubbish_detail2.setText(getString(R.string.home_junk_found));
                        // Set before the animation starts, so CleanAnimationListener sees true at
                        // the end and shows the finger guide.
                        hasRubbish = true;
                        TextView tv_one_key_clean3 = getView().findViewById(R.id.tv_one_key_clean);
                        Intrinsics.checkNotNullExpressionValue(tv_one_key_clean3, "tv_one_key_clean");
                        tv_one_key_clean3.setScaleX(0.0f);
                        TextView tv_one_key_clean4 = getView().findViewById(R.id.tv_one_key_clean);
                        Intrinsics.checkNotNullExpressionValue(tv_one_key_clean4, "tv_one_key_clean");
                        tv_one_key_clean4.setScaleY(0.0f);
                        ViewCompat.animate(getView().findViewById(R.id.tv_one_key_clean)).scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(new AccelerateInterpolator()).setListener(new CleanAnimationListener()).start();
                        return;
                    }
                }
                // Done state: the detail text is hidden, the button is removed from layout with
                // GONE, the size label gets a fixed completion message, and hasRubbish becomes
                // false so the guide is hidden.
                TextView tv_rubbish_detail3 = getView().findViewById(R.id.tv_rubbish_detail);
                Intrinsics.checkNotNullExpressionValue(tv_rubbish_detail3, "tv_rubbish_detail");
                tv_rubbish_detail3.setVisibility(View.INVISIBLE);
                TextView tv_one_key_clean5 = getView().findViewById(R.id.tv_one_key_clean);
                Intrinsics.checkNotNullExpressionValue(tv_one_key_clean5, "tv_one_key_clean");
                tv_one_key_clean5.setVisibility(View.GONE);
                TextView tv_rubbish_size2 = getView().findViewById(R.id.tv_rubbish_size);
                Intrinsics.checkNotNullExpressionValue(tv_rubbish_size2, "tv_rubbish_size");
                tv_rubbish_size2.setText("清理完成");
                hasRubbish = false;
                TextView tv_one_key_clean32 = getView().findViewById(R.id.tv_one_key_clean);
                Intrinsics.checkNotNullExpressionValue(tv_one_key_clean32, "tv_one_key_clean");
                tv_one_key_clean32.setScaleX(0.0f);
                TextView tv_one_key_clean42 = getView().findViewById(R.id.tv_one_key_clean);
                Intrinsics.checkNotNullExpressionValue(tv_one_key_clean42, "tv_one_key_clean");
                tv_one_key_clean42.setScaleY(0.0f);
                ViewCompat.animate(getView().findViewById(R.id.tv_one_key_clean)).scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(new AccelerateInterpolator()).setListener(new CleanAnimationListener()).start();

            }
            else {
                // No-permission state: the button stays visible with home_grant_permission text,
                // which the click handler matches to request READ_EXTERNAL_STORAGE, and the size
                // label shows a fixed permission message.
                TextView tv_rubbish_detail4 = getView().findViewById(R.id.tv_rubbish_detail);
                Intrinsics.checkNotNullExpressionValue(tv_rubbish_detail4, "tv_rubbish_detail");
                tv_rubbish_detail4.setVisibility(View.INVISIBLE);

                TextView tv_one_key_clean6 = getView().findViewById(R.id.tv_one_key_clean);
                Intrinsics.checkNotNullExpressionValue(tv_one_key_clean6, "tv_one_key_clean");
                tv_one_key_clean6.setVisibility(View.VISIBLE);

                TextView tv_rubbish_size4 = getView().findViewById(R.id.tv_rubbish_size);
                Intrinsics.checkNotNullExpressionValue(tv_rubbish_size4, "tv_rubbish_size");
                tv_rubbish_size4.setText("缺乏权限");

                TextView tv_one_key_clean7 = getView().findViewById(R.id.tv_one_key_clean);
                Intrinsics.checkNotNullExpressionValue(tv_one_key_clean7, "tv_one_key_clean");
                tv_one_key_clean7.setText(getResources().getString(R.string.home_grant_permission));
                hasRubbish = false;

                TextView tv_one_key_clean8 = getView().findViewById(R.id.tv_one_key_clean);
                Intrinsics.checkNotNullExpressionValue(tv_one_key_clean8, "tv_one_key_clean");
                tv_one_key_clean8.setScaleX(0.0f);

                TextView tv_one_key_clean9 = getView().findViewById(R.id.tv_one_key_clean);
                Intrinsics.checkNotNullExpressionValue(tv_one_key_clean9, "tv_one_key_clean");
                tv_one_key_clean9.setScaleY(0.0f);

                ViewCompat.animate(getView().findViewById(R.id.tv_one_key_clean)).scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(new AccelerateInterpolator()).setListener(new CleanAnimationListener()).start();

            }

        }

        /**
         * Listens to the button pop-in animations; only the end callback does anything.
         */
        public final class CleanAnimationListener implements ViewPropertyAnimatorListener {
            public CleanAnimationListener() {
            }

            @Override
            public void onAnimationEnd(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // hasRubbish is read when the animation ends, so it reflects the latest
                // ScanResultObserver call, not necessarily the one that started this animation.
                if (hasRubbish) {
                    LottieAnimationView vs_finger_guide = getView().findViewById(R.id.vs_finger_guide);
                    Intrinsics.checkNotNullExpressionValue(vs_finger_guide, "vs_finger_guide");
                    vs_finger_guide.setVisibility(View.VISIBLE);
                } else {
                    LottieAnimationView vs_finger_guide2 = getView().findViewById(R.id.vs_finger_guide);
                    Intrinsics.checkNotNullExpressionValue(vs_finger_guide2, "vs_finger_guide");
                    vs_finger_guide2.setVisibility(View.GONE);
                }
            }

            /**
             * Cancel and start only run the parameter null check and change nothing on screen.
             */
            @Override
            public void onAnimationCancel(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
            }

            @Override
            public void onAnimationStart(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
            }
        }
    }
}
