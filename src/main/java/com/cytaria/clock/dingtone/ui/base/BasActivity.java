package com.cytaria.clock.dingtone.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.cytaria.clock.dingtone.uts.ActivityUtil;
import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.ui.ProgressDialogFragment;

import app.clock.core.common.config.ThemeConfig;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import lib.statusbar.core.StatusBarHelper;

public abstract class BasActivity extends AppCompatActivity {
    public ProgressDialogFragment progressDialogFragment;

    /**
     * Static read of the field, used by the property reference classes.
     */
    public static final ProgressDialogFragment progressDialogFragmentOf(BasActivity activity) {
        return activity.progressDialogFragment;
    }

    public abstract int setLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public void initActivity(Bundle savedInstanceState) {
        this.initView(savedInstanceState);
        this.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the layout inflates
        // with the previous theme.
        this.setTheme(ThemeConfig.getTheme());
        super.onCreate(savedInstanceState);
        this.setContentView(setLayoutId());

        // If requesting portrait throws, the error is ignored so creation still finishes.
        try {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }

        ActivityUtil.getInstance().addActivity(this);
        this.initImmersionBar();
        // Subclass hooks run last, after layout, registration and status bar setup, with initView
        // always before initData.
        this.initActivity(savedInstanceState);
    }

    public void initImmersionBar() {
        StatusBarHelper statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.setLightStatusBar(true);
        statusBarHelper.setStatusBarColor(R.color.white_ffffff);
        statusBarHelper.init();
    }

    public final void showProgressDialog(@StringRes int resString) {
        // Created once and reused; the isAdded check stops the same fragment being shown twice.
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.Companion.newInstance();
        }
        if (!progressDialogFragment.isAdded()) {
            progressDialogFragment.show(getSupportFragmentManager(), resString, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        ActivityUtil.getInstance().finishActivity(this);
    }

    public final void dismissProgressDialog() {
        if (progressDialogFragment != null) {
            // Only a shown dialog is dismissed; allowing state loss lets this run after state
            // has been saved.
            if (progressDialogFragment.isAdded()) {
                progressDialogFragment.dismissAllowingStateLoss();
            }
        }

    }

    /**
     * Mutable reference to BasActivity.progressDialogFragment: get reads through the static accessor,
     * set writes the field directly.
     */
    public static final class DismissProgressDialogReference extends MutablePropertyReference0Impl {

        @Override
        public Object get() {
            return BasActivity.progressDialogFragmentOf((BasActivity) this.receiver);
        }

        @Override
        public void set(Object obj) {
            ((BasActivity) this.receiver).progressDialogFragment = (ProgressDialogFragment) obj;
        }

        public DismissProgressDialogReference(BasActivity basActivity) {
            super(basActivity, BasActivity.class, "progressDialogFragment", "getProgressDialogFragment()Lcom/cytaria/clock/dingtone/ui/ProgressDialogFragment;", 0);
        }
    }

    /**
     * Same property reference as the dismiss variant: reads via accessor, writes the
     * progressDialogFragment field directly.
     */
    public static final class ShowProgressDialogReference extends MutablePropertyReference0Impl {

        @Override
        public Object get() {
            return BasActivity.progressDialogFragmentOf((BasActivity) this.receiver);
        }

        @Override
        public void set(Object obj) {
            ((BasActivity) this.receiver).progressDialogFragment = (ProgressDialogFragment) obj;
        }

        public ShowProgressDialogReference(BasActivity basActivity) {
            super(basActivity, BasActivity.class, "progressDialogFragment", "getProgressDialogFragment()Lcom/cytaria/clock/dingtone/ui/ProgressDialogFragment;", 0);
        }
    }
}
