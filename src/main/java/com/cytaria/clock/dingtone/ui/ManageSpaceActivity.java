package com.cytaria.clock.dingtone.ui;

import android.os.Bundle;

import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.ui.base.BasActivity;

/**
 * Only inflates its layout; initView and initData do nothing here.
 */
public final class ManageSpaceActivity extends BasActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_manage_space;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
    }
}
