/*
 * Keeps process-wide display metrics and main-thread hooks in static fields, plus helpers for unit
 * conversion, full-screen windows, toasts and state-based colors and drawables. initAppInfo must
 * run first, on the thread that posted work should reach. It records the activity, that thread's
 * id and a Handler for it, then the screen size, densities, orientation and a scale factor against
 * a 1920 by 1080 design. The converters read density and scaleFactor, while LanbaooRunnable and
 * LanbaooToast use the stored handler and activity.
 */
package com.jalritec.lanbaoo;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class LanbaooHelper {
	

	public static float density = 0;
	public static int densityDpi = 0;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Stays 0 until initAppInfo runs, so every converter returns 0 before then.
	 */
	public static float scaleFactor;

	public static float scaledDensity = 0;

	private static float defaultDensity = 1.5F;

	public static final int SCREEN_ORIENTATION_VERTICAL = 1;
	public static final int SCREEN_ORIENTATION_HORIZONTAL = 2;
	public static int screenOrientation;
	public static Activity CurrentActivity = null;
	public static final int designWidth = 1920;
	public static final int designHight = 1080;

	public static void initAppInfo(Activity activity) {
		CurrentActivity = activity;
		MainThreadID = Thread.currentThread().getId();
		mainHandler = new Handler();
		final DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		LanbaooHelper.screenWidth = dm.widthPixels;
		LanbaooHelper.screenHeight = dm.heightPixels;
		
		if (DebugConfig.debug) {
			Log.v("QiLog", "LanbaooHelper.initAppInfo screenWidth ~~~ "
					+ screenWidth);
		}
		if (DebugConfig.debug) {
			Log.v("QiLog", "LanbaooHelper.initAppInfo screenHeight ~~~ "
					+ screenHeight);
		}
		LanbaooHelper.density = dm.density;
		LanbaooHelper.densityDpi = dm.densityDpi;
		
		if (DebugConfig.debug) {
			Log.v("QiLog", "LanbaooHelper.initAppInfo densityDpi&density ~~~ "
					+ densityDpi + "&" + density);
		}
		LanbaooHelper.scaledDensity = dm.scaledDensity;

		// A square screen counts as horizontal.
		screenOrientation = (screenHeight > screenWidth ? SCREEN_ORIENTATION_VERTICAL
				: SCREEN_ORIENTATION_HORIZONTAL);

		// Taking the smaller ratio keeps a design-sized layout fully on screen. For example, a
		// 1080 wide by 1920 high screen gives min(1920/1080, 1080/1920) = 0.5625.
		float mScale = Math.min((float) screenHeight / (float) designHight, (float) screenWidth
				/ (float) designWidth);
		// Guards against a zero width or height, which would otherwise turn every converted size
		// into 0.
		if (mScale == 0) {
			mScale = 1;
		}
		LanbaooHelper.scaleFactor = mScale;
		if (DebugConfig.debug) {
			Log.v("QiLog","com.jalritec.lanbaoo.LanbaooHelper.initAppInfo scaleFactor ~~~ " + LanbaooHelper.scaleFactor);
		}
	}

	public static int px2dip(float pxValue) {
		// Writes the fallback back into the field, so a density of 0 becomes 1.5 for all later
		// calls.
		density = (density == 0 ? defaultDensity : density);
		return Math.round((pxValue / density) * scaleFactor);
	}

	public static int dip2px(float dipValue) {
		density = (density == 0 ? defaultDensity : density);

		// Example: with density 3 and scaleFactor 0.5625, dip2px(100) gives round(168.75) = 169.
		return Math.round((dipValue * density) * scaleFactor);
	}

	public static int px2sp(float pxValue) {
		scaledDensity = (scaledDensity == 0 ? defaultDensity : scaledDensity);

		return Math.round((pxValue / scaledDensity) * scaleFactor);
	}

	public static int sp2px(float spValue) {
		scaledDensity = (scaledDensity == 0 ? defaultDensity : scaledDensity);
		return Math.round((spValue * scaledDensity) * scaleFactor);
	}

	public static void setFullScreen(Activity activity) {
		// requestWindowFeature must come before the activity sets its content, or the platform
		// throws.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

		activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static Handler mainHandler;

	private static long MainThreadID;

	/**
	 * Runs the task at once when called on the thread that ran initAppInfo, and otherwise queues
	 * it on that thread's handler.
	 */
	public static void LanbaooRunnable(Runnable nowRun) {
		if (MainThreadID == Thread.currentThread().getId()) {
			nowRun.run();
		} else {
			mainHandler.post(nowRun);
		}
	}
	public static void LanbaooRunnable(Runnable nowRun, long delayMillis) {
		// Always posts, even from the main thread.
		mainHandler.postDelayed(nowRun, delayMillis);
	}

	public static void LanbaooToast(final String message) {
		Runnable ToastRunnable = new Runnable() {
			@Override
			public void run() {
				// Uses the activity stored by the last initAppInfo call.
				Toast.makeText(LanbaooHelper.CurrentActivity, message,
						Toast.LENGTH_LONG).show();
			}
		};
		LanbaooHelper.LanbaooRunnable(ToastRunnable);
	}

	/**
	 * ColorStateList takes the first state set that matches, so the empty set must come last as
	 * the catch-all. Pressed, focused and selected all map to change. Color.parseColor throws on a
	 * string it cannot parse.
	 */
	public static ColorStateList LanbaooColorList(String change, String normal) {
       int[] colors = {
    		   Color.parseColor(change),
    		   Color.parseColor(change),
    		   Color.parseColor(change),
    		   Color.parseColor(normal)
    		  };
    		  int[][] states = new int[4][];
    		  states[0] = new int[]{android.R.attr.state_pressed};
    		  states[1] =new int[]{android.R.attr.state_focused};
    		  states[2] =new int[]{android.R.attr.state_selected};
    		  states[3] =new int[]{};
    	ColorStateList colorList = new ColorStateList(states, colors);

		return colorList;
	}
	
	
		/**
		 * Loads the change drawable three times, so each state has its own instance. Entries are
		 * tried in order: focused, then selected, then pressed while not focused (the minus sign
		 * negates a state), and the empty set last as the default.
		 */
		public static StateListDrawable LanbaooDrawableList(Context mContext,int change, int normal){
			Drawable pressed = mContext.getResources().getDrawable(change);
		     Drawable focused = mContext.getResources().getDrawable(change);
		     Drawable selected = mContext.getResources().getDrawable(change);
		     Drawable normalDrawable = mContext.getResources().getDrawable(normal);
			int st_pressed = android.R.attr.state_pressed;
		    int st_focused = android.R.attr.state_focused;
		    int st_selected = android.R.attr.state_selected;
		    StateListDrawable stateListDrawable = new StateListDrawable();
		    stateListDrawable.addState(new int[] { st_focused }, focused);
		    stateListDrawable.addState(new int[] { st_selected }, selected);
		    stateListDrawable.addState(new int[] { st_pressed, -st_focused },pressed);
		    stateListDrawable.addState(new int[]{}, normalDrawable);
		   return stateListDrawable;
		}
	
		/**
		 * Uses the same state order as LanbaooDrawableList, but all three highlighted states share
		 * the one change drawable.
		 */
		public static StateListDrawable LanbaooShapeDrawableList(Drawable change, Drawable normal){
			
		    int st_pressed = android.R.attr.state_pressed;
		    int st_focused = android.R.attr.state_focused;
		    int st_selected = android.R.attr.state_selected;
		    StateListDrawable stateListDrawable = new StateListDrawable();
		    stateListDrawable.addState(new int[] { st_focused }, change);
		    stateListDrawable.addState(new int[] { st_selected }, change);
		    stateListDrawable.addState(new int[] { st_pressed, -st_focused },change);
		    stateListDrawable.addState(new int[]{}, normal);
		   return stateListDrawable;
				
		}
		

}
