// Stand-in for xUtils' com.lidroid.xutils.BitmapUtils: loads an image over HTTP and shows it in a view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * display() downloads and decodes on a background thread, then on the main thread sets the bitmap
 * as an ImageView's image or as any other view's background. On failure the resource given to
 * configDefaultLoadFailedImage is shown instead (nothing, if none was given). Decoded bitmaps are
 * kept in a small memory cache shared by all instances.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 64L * 1024 * 1024)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** The URL each view should show last; touched on the main thread only. */
    private static final Map<View, String> WANTED = new WeakHashMap<View, String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadFailedImage;

    /**
     * The context is ignored, so this stub keeps only a memory cache, unlike xUtils, which also
     * caches downloads on disk.
     */
    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void display(final View view, final String url) {
        if (view == null) {
            return;
        }
        WANTED.put(view, url);
        if (url == null) {
            showFailed(view);
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            show(view, cached);
            return;
        }
        final int failedImage = loadFailedImage;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            CACHE.put(url, bitmap);
                        }
                        // A later display() call on the same view wins.
                        if (!url.equals(WANTED.get(view))) {
                            return;
                        }
                        if (bitmap != null) {
                            show(view, bitmap);
                        } else if (failedImage != 0) {
                            showResource(view, failedImage);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
                return null;
            }
            InputStream in = new BufferedInputStream(connection.getInputStream());
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    Log.w(TAG, "cannot decode " + url);
                }
                return bitmap;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot load " + url + ": " + e);
            return null;
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "out of memory loading " + url);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    private void showFailed(View view) {
        if (loadFailedImage != 0) {
            showResource(view, loadFailedImage);
        }
    }

    private static void showResource(View view, int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }
}
