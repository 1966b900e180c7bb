// Stand-in for ByteDance's content widget com.bytedance.sdk.dp.IDPWidget: a Fragment-backed widget.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
