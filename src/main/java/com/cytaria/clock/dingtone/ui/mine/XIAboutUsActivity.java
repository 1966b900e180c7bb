/*
 * Shows a static About screen with a back button, a fixed title and the current app version. The
 * view wiring happens in initView and the status-bar styling and text in initData.
 */
package com.cytaria.clock.dingtone.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.ui.base.BasActivity;
import com.cytaria.clock.dingtone.uts.StatusBarUtil;

import com.blankj.utilcode.util.AppUtils;

public final class XIAboutUsActivity extends BasActivity {
    @Override
    public int setLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView(Bundle bundle) {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The back button only finishes this activity, returning to whatever launched it.
                XIAboutUsActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        // Pads the top bar by the status-bar height and switches the status bar to dark mode so
        // its icons stay visible.
        StatusBarUtil.INSTANCE.setPaddingSmart(this, findViewById(R.id.rl_top));
        StatusBarUtil.INSTANCE.darkMode(this);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText("关于我们");
        TextView versionView = findViewById(R.id.tv_version);
        // Unlike the mine screen, there is no space between "V" and the version name.
        versionView.setText("V" + AppUtils.getAppVersionName());
    }
}
