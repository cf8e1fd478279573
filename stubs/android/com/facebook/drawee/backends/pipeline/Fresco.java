/*
 * Stand-in for com.facebook.drawee.backends.pipeline.Fresco (Fresco).
 * Sets up the image pipeline once per process: a few background threads that fetch images (http,
 * https with HttpURLConnection; file, content and android.resource through the ContentResolver),
 * decode them, apply the request's postprocessor, and a memory cache of the results.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Fresco {
    private static final String TAG = "Fresco";

    private static Context appContext;
    private static ExecutorService executor;
    private static LruCache<String, Bitmap> memoryCache;

    private Fresco() {
    }

    public static synchronized void initialize(Context context) {
        if (appContext != null) {
            Log.w(TAG, "Fresco has already been initialized!");
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "FrescoDecodeExecutor");
                t.setDaemon(true);
                return t;
            }
        });
        int maxKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    private static synchronized boolean hasBeenInitialized() {
        return appContext != null;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (!hasBeenInitialized()) {
            throw new NullPointerException("Fresco.initialize() was not called");
        }
        return new PipelineDraweeControllerBuilder(appContext);
    }

    static ExecutorService executor() {
        return executor;
    }

    static String cacheKey(ImageRequest request) {
        Postprocessor p = request.getPostprocessor();
        return request.getSourceUri() + (p == null ? "" : "#" + p.getName() + ":" + p.getPostprocessorCacheKey());
    }

    static Bitmap getCached(ImageRequest request) {
        return memoryCache.get(cacheKey(request));
    }

    /** Fetches, decodes and postprocesses the image of the request (background thread); null on failure. */
    static Bitmap load(ImageRequest request) {
        // The same fetch and decode as the Glide stand-in's.
        Bitmap bitmap = Glide.fetch(appContext, request.getSourceUri());
        if (bitmap == null) {
            return null;
        }
        Postprocessor postprocessor = request.getPostprocessor();
        if (postprocessor != null) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            postprocessor.process(copy);
            bitmap = copy;
        }
        memoryCache.put(cacheKey(request), bitmap);
        return bitmap;
    }
}
