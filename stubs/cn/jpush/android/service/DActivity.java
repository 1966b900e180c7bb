// Stand-in for JPush's wake-up activity cn.jpush.android.service.DActivity: no UI; it closes as soon as it opens.
package cn.jpush.android.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
