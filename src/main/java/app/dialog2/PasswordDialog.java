/*
 * Password prompt for one network: the title shows the ssid given to the constructor, cancel only
 * closes the dialog, and sure closes it and then passes the field's text to the listener set with
 * setCallback, if any.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytaria.clock.dingtone.R;

/**
 * Asks for the password of the network named ssid.
 */
public class PasswordDialog extends BaseDialog {
    private final String ssid;
    /**
     * May stay null; a confirm then only dismisses, and the typed password is dropped.
     */
    private OnSureListener callback;

    public PasswordDialog(Context context, String ssid) {
        super(context);
        this.ssid = ssid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_password;
    }

    public void setCallback(OnSureListener callback) {
        this.callback = callback;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(ssid);
        final EditText etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    // The text is read at click time and passed as typed, without trimming, so an
                    // empty field gives an empty string.
                    callback.sure(etPassword.getText().toString());
                }
            }
        });
    }

    public interface OnSureListener {
        void sure(String password);
    }
}
