package common.module.core.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

/** The home screen's guide dialog; step picks the hint it shows. Tapping it closes it. */
public class HomeGuideDialog extends Dialog {
    private static final String[] STEPS = {"点击“清理”开始扫描手机垃圾", "点击“WiFi”查看附近网络", "点击“我的”查看设置"};

    public HomeGuideDialog(Activity activity, int step) {
        super(activity);
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setTextSize(16);
        text.setText(STEPS[Math.max(0, Math.min(step, STEPS.length - 1))]);
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
    }
}
