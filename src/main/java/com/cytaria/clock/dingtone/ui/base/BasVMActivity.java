/*
 * getMViewModel() returns null until initActivity has run initVM(), and observers are registered
 * only after the base setup has finished.
 */
package com.cytaria.clock.dingtone.ui.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

/** BasActivity with a view model: initVM() before initView/initData, startObserve() after them. */
public abstract class BasVMActivity<VM extends ViewModel> extends BasActivity {
    private VM mViewModel;

    public abstract VM initVM();

    public abstract void startObserve();

    public VM getMViewModel() {
        return mViewModel;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        mViewModel = initVM();
        super.initActivity(savedInstanceState);
        startObserve();
    }
}
