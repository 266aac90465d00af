/*
 * Returns current divided by sum, clamped to 0..1. For example, 3 of 4 gives 0.75 and 5 of 4 gives
 * 1; a non-positive value for either gives 0.
 */
package app.ratio;

public class RatioCalculator {
    public float ratio(int current, int sum) {
        if (sum <= 0 || current <= 0) {
            return 0.0f;
        }
        float ratio = (float) current / sum;
        if (ratio > 1) {
            return 1;
        }
        return ratio;
    }
}
