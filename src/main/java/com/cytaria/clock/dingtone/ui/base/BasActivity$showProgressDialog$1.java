package com.cytaria.clock.dingtone.ui.base;

import com.cytaria.clock.dingtone.ui.ProgressDialogFragment;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/**
 * Same property reference as the dismiss variant: reads via accessor, writes the
 * progressDialogFragment field directly.
 */
public final class BasActivity$showProgressDialog$1 extends MutablePropertyReference0Impl {

    @Override
    public Object get() {
        return BasActivity.access$getProgressDialogFragment$p((BasActivity) this.receiver);
    }

    @Override
    public void set(Object obj) {
        ((BasActivity) this.receiver).progressDialogFragment = (ProgressDialogFragment) obj;
    }

    public BasActivity$showProgressDialog$1(BasActivity basActivity) {
        super(basActivity, BasActivity.class, "progressDialogFragment", "getProgressDialogFragment()Lcom/cytaria/clock/dingtone/ui/ProgressDialogFragment;", 0);
    }
}
