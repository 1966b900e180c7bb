package com.cytaria.clock.dingtone.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Modal progress dialog with a message. */
class ProgressDialogFragment : DialogFragment() {
    @StringRes
    private var messageRes = 0

    companion object {
        fun newInstance(): ProgressDialogFragment = ProgressDialogFragment()
    }

    fun show(fragmentManager: FragmentManager, @StringRes message: Int, cancelable: Boolean) {
        messageRes = message
        isCancelable = cancelable
        // Shown at once, so it counts as added as soon as this returns.
        showNow(fragmentManager, "progress_dialog")
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply {
            if (messageRes != 0) setMessage(getString(messageRes))
        }
}
