/*
 * Stand-in for com.bumptech.glide.RequestBuilder (Glide 4 image loading).
 * One image request: placeholder shown while loading (and kept if loading fails), optional circle
 * crop, and into(view), which loads off the main thread and shows the result on the main thread.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class RequestBuilder<TranscodeType> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String model;
    private int placeholderId;
    private boolean circleCrop;

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** Crops the image to the centred circle of its smaller side (transparent outside). */
    public RequestBuilder<TranscodeType> circleCrop() {
        circleCrop = true;
        return this;
    }

    /** Loads the image into the view, replacing any earlier request of the view. Main thread only. */
    public void into(final ImageView view) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
        final Object request = new Object();
        Glide.TARGETS.put(view, request);
        // The cache key is only the model string plus the crop flag, so every view gets the same
        // full-size bitmap for a URL; Glide instead keys its memory cache on the target size as
        // well.
        final String key = model + (circleCrop ? "#circleCrop" : "");
        Bitmap cached = Glide.MEMORY_CACHE.get(key);
        if (cached != null) {
            view.setImageDrawable(new BitmapDrawable(context.getResources(), cached));
            return;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        final boolean crop = circleCrop;
        Glide.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The image is decoded at full size, where Glide downsamples to the size of the
                // target view.
                Bitmap bitmap = model == null ? null : Glide.fetch(context, Uri.parse(model));
                if (bitmap != null && crop) {
                    bitmap = circle(bitmap);
                }
                if (bitmap == null) {
                    return;
                }
                Glide.MEMORY_CACHE.put(key, bitmap);
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Glide.TARGETS.get(view) == request) {
                            view.setImageDrawable(new BitmapDrawable(context.getResources(), result));
                        }
                    }
                });
            }
        });
    }

    private static Bitmap circle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix shift = new android.graphics.Matrix();
        shift.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(shift);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
