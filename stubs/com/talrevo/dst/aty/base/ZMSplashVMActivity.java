// Stand-in for the maker's splash base com.talrevo.dst.aty.base.ZMSplashVMActivity: runs the subclass's steps in order;
// its splash-ad step has no ad network here.
package com.talrevo.dst.aty.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

public abstract class ZMSplashVMActivity<VM extends ViewModel> extends AppCompatActivity {
    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setZMLayoutId());
        viewModel = initZMViewMode();
        initZMView(savedInstanceState);
        initZMData();
        startZMObserve();
        getZMAllConfig();
    }

    public abstract int setZMLayoutId();

    public abstract VM initZMViewMode();

    public abstract void initZMView(@Nullable Bundle savedInstanceState);

    public abstract void initZMData();

    public abstract void startZMObserve();

    public abstract void getZMAllConfig();

    /** The SDK's splash-ad step: no ad network here, so nothing is shown. */
    public void initZMSplsh() {
    }
}
