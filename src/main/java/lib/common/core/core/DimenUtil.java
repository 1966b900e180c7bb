package lib.common.core.core;

import com.blankj.utilcode.util.SizeUtils;

public final class DimenUtil {
    private DimenUtil() {
    }

    /** dp to px. */
    public static int dp(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
