package com.cytaria.clock.dingtone.ui.base;

import com.cytaria.clock.dingtone.ui.ProgressDialogFragment;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/**
 * Mutable reference to BasActivity.progressDialogFragment: get reads through the static accessor,
 * set writes the field directly.
 */
public final class BasActivity$dismissProgressDialog$1 extends MutablePropertyReference0Impl {

    @Override
    public Object get() {
        return BasActivity.access$getProgressDialogFragment$p((BasActivity) this.receiver);
    }

    @Override
    public void set(Object obj) {
        ((BasActivity) this.receiver).progressDialogFragment = (ProgressDialogFragment) obj;
    }

    public BasActivity$dismissProgressDialog$1(BasActivity basActivity) {
        super(basActivity, BasActivity.class, "progressDialogFragment", "getProgressDialogFragment()Lcom/cytaria/clock/dingtone/ui/ProgressDialogFragment;", 0);
    }
}
