/*
 * Blends two packed ARGB colours for Android property animations and returns the mix as a boxed
 * int for a given fraction. getInstance hands out one shared object. evaluate keeps no state
 * between calls, so that object can serve any number of animators.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbGammaEvaluator implements TypeEvaluator {
    private static final ArgbGammaEvaluator INSTANCE = new ArgbGammaEvaluator();

    public static ArgbGammaEvaluator getInstance() {
        return INSTANCE;
    }

    // Interpolates the color channels in linear space (gamma 2.2), alpha linearly
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Each channel is read by shifting and then masking with 0xFF, so the sign bit of a high
        // alpha byte never leaks into a channel value. The start and end values must be Integer
        // objects for the unboxing casts to succeed.
        int startA = (int) startValue >> 24 & 0xFF;
        float startAlpha = (float) startA / 255f;
        int startR = (int) startValue >> 16 & 0xFF;
        float startR_f = (float) Math.pow((float) startR / 255f, 2.2);
        int startG = (int) startValue >> 8 & 0xFF;
        float startG_f = (float) Math.pow((float) startG / 255f, 2.2);
        int startB = (int) startValue & 0xFF;
        float startB_f = (float) Math.pow((float) startB / 255f, 2.2);
        int endR = (int) endValue >> 16 & 0xFF;
        float endR_f = (float) Math.pow((float) endR / 255f, 2.2);
        int endG = (int) endValue >> 8 & 0xFF;
        float endG_f = (float) Math.pow((float) endG / 255f, 2.2);
        int endB = (int) endValue & 0xFF;
        float endB_f = (float) Math.pow((float) endB / 255f, 2.2);
        float resultR = startR_f + fraction * (endR_f - startR_f);
        float resultG = startG_f + fraction * (endG_f - startG_f);
        float resultB = startB_f + fraction * (endB_f - startB_f);
        // Raising to 1/2.2 undoes the earlier decoding. For example, blending a channel of 0 with
        // one of 255 at fraction 0.5 gives 0.5 in linear space, which comes back as about 0.73, or
        // channel 186 rather than 128.
        float resultR_f = (float) Math.pow(resultR, 1.0 / 2.2);
        float resultG_f = (float) Math.pow(resultG, 1.0 / 2.2);
        float resultB_f = (float) Math.pow(resultB, 1.0 / 2.2);

        int endA = (int) endValue >> 24 & 0xFF;
        float endAlpha = (float) endA / 255f;

        // Alpha is rounded and then shifted into the top byte. With alpha 255 this sets the sign
        // bit, which only matters as a bit pattern in the returned int.
        int resultA = ((int) Math.round((startAlpha + (endAlpha - startAlpha) * fraction) * 255f)) << 24;
        return resultA | Math.round(resultR_f * 255f) << 16 | Math.round(resultG_f * 255f) << 8 | Math.round(resultB_f * 255f);
    }
}
