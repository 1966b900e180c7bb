/*
 * An edit text that keeps the caret at the end of its text: whenever the selection collapses to
 * one point it is moved after the last character, while ranged selections are left alone.
 */
package com.cytaria.clock.dingtone.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selStart == selEnd) {
            // For example, tapping at index 2 of "12345" reports 2 and 2, and the caret is moved
            // to 5.
            setSelection(Objects.requireNonNull(getText()).length());
        }
    }

    public LastInputEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LastInputEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
