/*
 * Converts dp to whole pixels using one shared density, rounding half up; at density 2.75, 65 dp
 * gives 179 px.
 */
package feature.toast;

public class DensityUtils {
    public static float density = 1;

    public static int dp(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
