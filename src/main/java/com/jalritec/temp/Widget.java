/*
 * Declares that a widget supplies its Android Context, and nests two callback interfaces: one for
 * flings in four directions and one for a refresh request.
 */
package com.jalritec.temp;

import android.content.Context;
import android.view.MotionEvent;

public interface Widget {

	Context getContext();
	
	public interface OnGestureListener{
		public boolean onFlingUp(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		public boolean onFlingLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		public boolean onFlingDown(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
	}
	
	public interface OnRefreshListener{
		public void onRefresh();
	}
	
}
