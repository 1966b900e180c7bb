/*
 * The view model field is set on each onViewCreated, so getMViewModel() returns null before the
 * first view exists, and both initVM and startObserve run again whenever the view is recreated.
 */
package com.cytaria.clock.dingtone.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

/** BasFragment with a view model: initVM() before the view hooks, startObserve() after them. */
public abstract class BasVMFragment<VM extends ViewModel> extends BasFragment {
    private VM mViewModel;

    public abstract VM initVM();

    public abstract void startObserve();

    public VM getMViewModel() {
        return mViewModel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mViewModel = initVM();
        super.onViewCreated(view, savedInstanceState);
        startObserve();
    }
}
