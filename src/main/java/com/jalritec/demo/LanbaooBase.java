/*
 * In onCreate, sets up what every screen shares: screen info through LanbaooHelper, a
 * LanbaooCache, and request headers that accept JSON. Subclasses must call super.onCreate before
 * they touch mCache or requestHeaders. One loading dialog is created once and reused. Message
 * dialogs close through delayed posts on a single Handler, which onDestroy clears. Each touch
 * reaches the GestureDetector before normal dispatch; all gesture callbacks here return false, so
 * a subclass overrides onFling or another callback to react.
 */
package com.jalritec.demo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalritec.adapter.LanbaooAdapter;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.widgets.LanbaooHint;
import com.jalritec.widgets.LanbaooHintLast;
import com.jalritec.widgets.LanbaooMsg;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * Base of every screen: screen metrics, the cache, the JSON request headers, the loading dialog,
 * the short messages and the baby's age labels. Touch events go through a GestureDetector, so a
 * screen receives swipes in onFling.
 */
public class LanbaooBase extends FragmentActivity implements GestureDetector.OnGestureListener {

	/** How long a message shows when no time is given, in seconds. */
	private static final int MSG_SECONDS = 2;

	protected LanbaooCache mCache;
	protected HttpHeaders requestHeaders;
	/**
	 * Subclass requests record the last HTTP status here; LanbaooLogin uses -1 for a request that
	 * got no response.
	 */
	protected int mHttpStatusCode;
	protected Timer mTimer;
	protected TimerTask mTimerTask;
	protected long delay = 1000;
	protected long period = 1000;

	private ProgressDialog mProgressDialog;
	private GestureDetector mGestureDetector;
	/**
	 * One handler holds every pending dismissal, so onDestroy can cancel them all at once.
	 */
	private final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LanbaooHelper.initAppInfo(this);
		mCache = new LanbaooCache(this);
		requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
		mGestureDetector = new GestureDetector(this, this);
	}

	public void showLoadingProgressDialog() {
		// The first call creates an indeterminate dialog with no title; later calls show the same
		// one again instead of stacking new dialogs.
		if (mProgressDialog == null)
			mProgressDialog = ProgressDialog.show(this, null, "加载中…", true);
		else
			mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		// While the activity is finishing the dialog is left alone, and onDestroy dismisses it.
		if (mProgressDialog != null && !isFinishing())
			mProgressDialog.dismiss();
	}

	public void showMsg(String msg) {
		showMsg(msg, MSG_SECONDS);
	}

	public void showMsg(String msg, int seconds) {
		showFor(new LanbaooMsg(this, msg), seconds);
	}

	public void showLanbaooToast(String msg) {
		showFor(new LanbaooHint(this, msg), MSG_SECONDS);
	}

	public void showLanbaooToastLast(String msg) {
		showFor(new LanbaooHintLast(this, msg), MSG_SECONDS);
	}

	private void showFor(final Dialog dialog, int seconds) {
		if (isFinishing())
			return;
		dialog.show();
		// Example: showMsg("x") posts the dismissal 2 × 1000 = 2000 ms later; the long literal
		// makes the product a long.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				if (dialog.isShowing() && !isFinishing())
					dialog.dismiss();
			}
		}, seconds * 1000L);
	}

	public String getBabyYMD(Date recordDate, Date birthDate, boolean YMDOnly) {
		return LanbaooAdapter.getBabyYMD(recordDate, birthDate, YMDOnly);
	}

	/**
	 * The label of slot offset (-2 to 2) of the top age strip: the baby's age in years and months
	 * at recordDate moved by offset months.
	 */
	public String getBabyTopTime(Date recordDate, Date birthDate, int offset) {
		// Example: record date 15 March with offset -2 gives 15 January. Calendar clamps the day,
		// so 31 March with offset -1 gives the last day of February.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(recordDate);
		calendar.add(Calendar.MONTH, offset);
		return getBabyYMD(calendar.getTime(), birthDate, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event first; its result is ignored, so views still get the touch
		// through super.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	protected void onDestroy() {
		// Drops pending message dismissals so none runs after destruction, and closes the loading
		// dialog that dismissProgressDialog skips while finishing.
		mHandler.removeCallbacksAndMessages(null);
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
		super.onDestroy();
	}
}
