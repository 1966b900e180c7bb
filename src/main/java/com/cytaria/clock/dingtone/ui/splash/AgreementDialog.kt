/*
 * Shows a modal two-button consent dialog and reports the choice through AgreementCallBack; each
 * button first dismisses the dialog, then calls exactly one callback method.
 */
package com.cytaria.clock.dingtone.ui.splash

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.cytaria.clock.dingtone.R

/** The privacy consent asked on first start: agree goes on, decline (onDelay) ends the start. */
object AgreementDialog {

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    @JvmStatic
    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val dialog = Dialog(activity, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_agreement)
        // The back key and outside taps cannot close it, so the only way out is one of the two
        // buttons.
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            callBack.onAgree()
        }
        dialog.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            callBack.onDelay()
        }
        dialog.show()
    }
}
