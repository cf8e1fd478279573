/*
 * Stand-in for com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor (Fresco).
 * Blurs the image in place with a box blur of the given radius, repeated (3 times by default),
 * which comes close to a gaussian blur.
 */
package com.facebook.imagepipeline.postprocessors;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.Postprocessor;

public class IterativeBoxBlurPostProcessor implements Postprocessor {
    private static final int DEFAULT_ITERATIONS = 3;

    private final int iterations;
    private final int blurRadius;

    public IterativeBoxBlurPostProcessor(int blurRadius) {
        if (blurRadius <= 0) {
            throw new IllegalArgumentException("blurRadius must be > 0");
        }
        this.iterations = DEFAULT_ITERATIONS;
        this.blurRadius = blurRadius;
    }

    @Override
    public String getName() {
        return "IterativeBoxBlurPostProcessor";
    }

    @Override
    public String getPostprocessorCacheKey() {
        return "i" + iterations + "r" + blurRadius;
    }

    @Override
    public void process(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] line = new int[Math.max(w, h)];
        for (int it = 0; it < iterations; it++) {
            for (int y = 0; y < h; y++) {
                blurLine(pixels, line, y * w, 1, w);
            }
            for (int x = 0; x < w; x++) {
                blurLine(pixels, line, x, w, h);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Box-blurs n pixels starting at offset, step apart; edges are repeated beyond the ends. */
    private void blurLine(int[] pixels, int[] out, int offset, int step, int n) {
        int r = blurRadius;
        int size = 2 * r + 1;
        long a = 0, red = 0, g = 0, b = 0;
        for (int i = -r; i <= r; i++) {
            int p = pixels[offset + clamp(i, n) * step];
            a += p >>> 24;
            red += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < n; i++) {
            out[i] = (int) (a / size) << 24 | (int) (red / size) << 16 | (int) (g / size) << 8 | (int) (b / size);
            int leaving = pixels[offset + clamp(i - r, n) * step];
            int entering = pixels[offset + clamp(i + r + 1, n) * step];
            a += (entering >>> 24) - (leaving >>> 24);
            red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
            g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
            b += (entering & 0xff) - (leaving & 0xff);
        }
        for (int i = 0; i < n; i++) {
            pixels[offset + i * step] = out[i];
        }
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : i >= n ? n - 1 : i;
    }
}
