package com.jalritec.tasks;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 图片内存缓存管理类
 */
public class ImageCacheManager {
	
	/**
	 * Static, so every instance and the static getters share one map. The constructor replaces
	 * that map for all callers.
	 */
	private static Map<String, SoftReference<Bitmap>> imageCache;
	
	public ImageCacheManager(Map<String, SoftReference<Bitmap>> cache) {
		setImageCache(cache);
	}
	
	/**
	 * get bitmap from memory
	 * @param url
	 */
	public static Bitmap getBitmapFromMemory(String url) {
		Bitmap bitmap = null;
		// Must not be called before a map has been set through the constructor or setImageCache,
		// or this line throws NullPointerException. Returns null when the url is absent or the
		// bitmap behind the soft reference has been collected.
		if (getImageCache().containsKey(url)) {
			//get bitmap from local memory
			synchronized (getImageCache()) {			
				SoftReference<Bitmap> bitmapRef = getImageCache().get(url);
				if (bitmapRef != null) {
					bitmap = bitmapRef.get();
				} else {
					// No reference is stored for this url
					imageCache.remove(bitmapRef);
				}
			}
					
		}
		return bitmap;
	}
	
	/**
	 * put bitmap to memory
	 * @param url
	 * @param bitmap
	 */
	public void putBitmapToMemory(String url, Bitmap bitmap) {
		// Not synchronized, unlike the read path. It writes to whichever map was set last.
		getImageCache().put(url, new SoftReference<Bitmap>(bitmap));
	}

	public static Map<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public static void setImageCache(Map<String, SoftReference<Bitmap>> imageCache) {
		ImageCacheManager.imageCache = imageCache;
	}
	
	
}
