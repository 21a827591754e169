/*
 * Downloads one image on a background thread, caches it, and shows it cropped as an ImageView
 * background. doInBackground decodes the first URL, stores a SoftReference to the bitmap in the
 * static map from ImageCacheManager.getImageCache, and passes the bitmap to is_manager.savebitmap
 * keyed by the URL. onPostExecute crops the bitmap centrally to the aspect height/width and sets
 * it as the view background. If the static map was never set, put throws, the catch absorbs the
 * exception and savebitmap is skipped, but the bitmap is still returned and shown.
 */
package com.jalritec.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.jalritec.data.ImageStorageManagement;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;

public class LoadImageTaskForMainPhoto extends AsyncTask<String, Void, Bitmap> {
	
	ImageView imageview_main;
	int height;
	int width;
	
	ImageStorageManagement is_manager;
	
    public LoadImageTaskForMainPhoto(ImageView imageview_main,int height,int width, ImageStorageManagement is_manager) {
        this.imageview_main = imageview_main;
        this.height = height;
        this.width = width;
        this.is_manager = is_manager;
    }

    public View resultView;
    
    protected void onPostExecute(Bitmap bitmap) {
    	if (bitmap != null) {
    		// For example, height 300, width 400 and an 800x800 download give outAspect 0.75,
    		// below srcAspect 1.0. The ratio of 0.125 then keeps rows 100 to 700, an 800x600
    		// region.
    		Drawable drawable = new BitmapDrawable(bitmapResize(bitmap,height,width));
    		imageview_main.setBackgroundDrawable(drawable);  
    		if(! bitmap.isRecycled() )
    			System.gc();

    	}
    }

    protected Bitmap doInBackground(String... imgurl) {
    	Bitmap image = null;
        try {
            URL url = new URL(imgurl[0]);
            // Open a stream to the image
            URLConnection con = url.openConnection();
            con.connect();
            InputStream is = con.getInputStream();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            image = BitmapFactory.decodeStream(is,null,opt);
            System.gc();
            is.close(); 
            // The cache put runs before the disk save, so a failure here also skips savebitmap.
            // Both are keyed by the full URL string.
            ImageCacheManager.getImageCache().put(imgurl[0], new SoftReference<Bitmap>(image));  
            is_manager.savebitmap(imgurl[0],image);
        } catch (Exception e) {
        	 // Errors are only printed; image is returned as decoded so far, possibly null.
        	 e.printStackTrace();
        }
        return image;
    }
    
    // Crops the image centrally to the aspect ratio outHeight / outWidth
    private Bitmap bitmapResize(Bitmap image, int outHeight,int outWidth){
    	int width = image.getWidth();
    	int height = image.getHeight();
    	float srcAspect = (float)height/(float)width;
    	float outAspect = (float)outHeight/(float)outWidth;

    	// Taller sources lose top and bottom strips; all others lose side strips, exactly as in
    	// LoadImageTaskForChooseBabyParents.
    	if (srcAspect > outAspect) {
    		float ratio = (1.0f - outAspect / srcAspect) / 2.0f;
    		Bitmap bitmap = Bitmap.createBitmap(image, 0, (int)(height * ratio), width, (int)(height * (1 - 2 * ratio)));
    		return bitmap;
    	} else {
    		float ratio = (1.0f - srcAspect / outAspect) / 2.0f;
    		Bitmap bitmap = Bitmap.createBitmap(image, (int)(width * ratio), 0, (int)(width * (1 - 2 * ratio)), height);
    		return bitmap;

    	}
    }
    
    

}
