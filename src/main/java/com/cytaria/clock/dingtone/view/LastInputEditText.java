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
    public void onSelectionChanged(int i, int i2) {
        super.onSelectionChanged(i, i2);
        // When the cursor collapses to a single point it is moved to the end of the text; ranged
        // selections are left unchanged.
        if (i == i2) {
            setSelection(Objects.requireNonNull(getText()).length());
        }
    }

    public LastInputEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LastInputEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
