/*
 * Two-button confirmation dialog with no input. Cancel only closes it, while sure closes it and
 * then calls sure() on the listener passed to setCallback, if there is one.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import com.cytaria.clock.dingtone.R;

/**
 * Asks to confirm disconnecting from the current network.
 */
public class DisconnectDialog extends BaseDialog {
    /**
     * Stays null until setCallback is called; a confirm with no listener set only closes the
     * dialog.
     */
    private OnSureListener callback;

    public DisconnectDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm2;
    }

    public void setCallback(OnSureListener callback) {
        this.callback = callback;
    }

    @Override
    public void initView() {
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
                    callback.sure();
                }
            }
        });
    }

    /**
     * Receives the confirmation; sure() runs after the dialog has already been dismissed.
     */
    public interface OnSureListener {
        void sure();
    }
}
