/*
 * Downloads one image on a background thread and shows it as the fading-in background of an
 * ImageView. doInBackground fetches and decodes the first URL argument. onPostExecute, on the UI
 * thread, crops the result to a square, sets it as the view background and runs an 800 ms fade
 * from transparent to opaque. A failed download yields null and leaves the view untouched.
 */
package com.jalritec.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class LoadImageTaskForChooseBabyParents extends AsyncTask<String, Void, Bitmap> {
	
	ImageView imageview_parent;
	int width;
	
    /**
     * width is passed as both sides of the crop, so the crop always has a 1:1 aspect.
     */
    public LoadImageTaskForChooseBabyParents(ImageView imageview_parent,int width) {
        this.imageview_parent = imageview_parent;
        this.width = width;
       
    }

    public View resultView;
    
    protected void onPostExecute(Bitmap bitmap) {
    	if (bitmap != null) {
    		imageview_parent.setAlpha(0);
    		AlphaAnimation aa = new AlphaAnimation(0f, 1f);
            // Keeps alpha at 1 after the animation ends instead of reverting.
            aa.setFillAfter(true);
            aa.setDuration(800);
            Drawable drawable = new BitmapDrawable(bitmapResize(bitmap,width,width));
            imageview_parent.setBackgroundDrawable(drawable);

            imageview_parent.startAnimation(aa);
            		
    		if(! bitmap.isRecycled() )
    			System.gc();
    		
    	
    	}
    }

    protected Bitmap doInBackground(String... imgurl) {
    	Bitmap image = null;
        try {
            // Only the first URL is read; any further arguments are ignored.
            URL url = new URL(imgurl[0]);
            // Open a stream to the image
            URLConnection con = url.openConnection();
            con.connect();
            InputStream is = con.getInputStream();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha channel, half the memory of
            // ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            image = BitmapFactory.decodeStream(is,null,opt);
            System.gc();
            is.close();
             
        } catch (Exception e) {
        	 // Any failure is printed and swallowed. image stays null unless decoding finished
        	 // before the error.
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

    	if (srcAspect > outAspect) {
    		// A taller source loses equal strips at top and bottom. For example, a 400 wide by 600
    		// high image with square output gives srcAspect 1.5 and ratio (1 - 1/1.5)/2 ≈ 0.167,
    		// so rows 100 to 500 remain, a 400x400 crop.
    		float ratio = (1.0f - outAspect / srcAspect) / 2.0f;
    		Bitmap bitmap = Bitmap.createBitmap(image, 0, (int)(height * ratio), width, (int)(height * (1 - 2 * ratio)));
    		return bitmap;
    	} else {
    		// A wider or equal source loses equal strips at left and right. For 600x400 to square,
    		// ratio ≈ 0.167 keeps columns 100 to 500. When the aspects match, ratio is 0 and the
    		// whole image is kept.
    		float ratio = (1.0f - srcAspect / outAspect) / 2.0f;
    		Bitmap bitmap = Bitmap.createBitmap(image, (int)(width * ratio), 0, (int)(width * (1 - 2 * ratio)), height);
    		return bitmap;

    	}
    }

}
