/*
 * A confirmation dialog on top of BaseDialog: initView wires a close control, a confirm control
 * and a cancel control, and each one dismisses the dialog. Only confirm first calls the stored
 * OnAgreeListener. The layout, a 0.8 width scale and null show and dismiss animators are handed to
 * BaseDialog through its override hooks.
 */
package app.dialog2;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaria.clock.dingtone.R;

import app.clock.core.common.config.ViewClickHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfirmDialog extends BaseDialog {
    @Override
    public int getLayoutId(){
        return R.layout.dialog_confirm;
    }

    public ConfirmDialog(Context mContext){
        super(mContext);
    }


    @Override
    public float getWidthScale(){
        return 0.8f;
    }

    @Override
    public AnimatorSet getDismissAnimator(){
        // Null means this dialog supplies no dismiss animator; the show hook below does the same.
        return null;
    }

    @Override
    public AnimatorSet getShowAnimator(){
        return null;
    }


    @Override
    public void initView() {
        ViewClickHelper.setOnClick((ImageView) findViewById(R.id.iv_close),
                new Function1<ImageView, Unit>() {
                    @Override
                    public Unit invoke(ImageView it) {
                        dismiss();
                        return Unit.INSTANCE;
                    }
                });

        ViewClickHelper.setOnClick((TextView) findViewById(R.id.tv_sure),
                new Function1<TextView, Unit>() {
                    @Override
                    public Unit invoke(TextView it) {
                        // The listener is read when the click happens, so one set after initView
                        // still gets the callback. A null listener skips the callback but the
                        // dialog still dismisses.
                        OnAgreeListener listener = getListener();
                        if (listener != null) {
                            // The callback runs before dismiss(), so it fires while the dialog is
                            // still showing.
                            listener.onClickAgree();
                        }
                        dismiss();
                        return Unit.INSTANCE;
                    }
                });

        ViewClickHelper.setOnClick((TextView) findViewById(R.id.tv_cancel),
                new Function1<TextView, Unit>() {
                    @Override
                    public Unit invoke(TextView it) {
                        dismiss();
                        return Unit.INSTANCE;
                    }
                });
    }

    /**
     * Public and also reachable through the setter and getter below; all of them share this one
     * field.
     */
    public OnAgreeListener listener;

    public final void setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    public final OnAgreeListener getListener() {
        return this.listener;
    }

    public interface OnAgreeListener {
        void onClickAgree();
    }
}
