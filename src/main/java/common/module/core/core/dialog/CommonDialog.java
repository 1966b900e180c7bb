package common.module.core.core.dialog;

import android.app.Dialog;
import android.content.Context;

/** A plain dialog of the home screen. */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }
}
