/*
 * Builds, entirely in code, a full-screen notice shown when the baby's details cannot be read. A
 * full-window background holds a centred panel, in which RelativeLayout rules stack a message, a
 * download image and a web address from top to bottom. Any key press closes the screen.
 */
package com.jalritec.lanbaoo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class NoBabyFragment extends FragmentActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView runs at the end of
		// onCreate, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);    //全屏显示，不显示标题栏
		
        // Runs before any of the LanbaooHelper size conversions below.
        LanbaooHelper.initAppInfo(this);
		// mainBg is the root that fills the screen, and mainFragment is the panel that wraps the
		// three children.
		RelativeLayout mainBg = new RelativeLayout(this);
		mainBg.setBackgroundResource(R.drawable.bg_tv);
		RelativeLayout mainFragment = new RelativeLayout(this);
		mainFragment.setBackgroundResource(R.drawable.bg_tips_tv);
		
		RelativeLayout.LayoutParams main = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		TextView textViewTop = new TextView(this);
		// Tells the user the baby's details could not be read and asks them to create a baby with
		// the phone client or the web version first.
		textViewTop.setText("系统无法读取您的宝贝信息。\n请下载手机客户端或登陆网页版创建宝贝，\n成功创建后来这里发现精彩吧！");
		textViewTop.setTextSize(LanbaooHelper.px2dip(40))    ; 
		textViewTop.setGravity(Gravity.CENTER);
		textViewTop.setTextColor(Color.rgb(51, 51, 51));

		LayoutParams textViewTopLp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewTopLp.topMargin = LanbaooHelper.dip2px(50);
		textViewTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The id has to be set before getId is passed to the next view's BELOW rule; otherwise
		// that rule gets View.NO_ID and does not anchor to this view.
		textViewTop.setId(99);
		mainFragment.addView(textViewTop, textViewTopLp);
		
		TextView textViewMid = new TextView(this);
		// Shows only its background drawable and has no text.
		textViewMid.setBackgroundResource(R.drawable.download_tv);
		LayoutParams textViewMidLp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewMidLp.addRule(RelativeLayout.BELOW, textViewTop.getId());
		textViewMidLp.topMargin = LanbaooHelper.dip2px(80);
		textViewMidLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textViewMid.setId(100);
		mainFragment.addView(textViewMid, textViewMidLp);

		TextView textViewBottom = new TextView(this);
		textViewBottom.setText("www.babybook.example");
		textViewBottom.setTextSize(LanbaooHelper.px2dip(40))    ; 
		textViewBottom.setGravity(Gravity.CENTER);
		textViewBottom.setTextColor(Color.rgb(51, 51, 51));

		LayoutParams textViewBottomLp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewBottomLp.topMargin = LanbaooHelper.dip2px(30);
		// Anchoring under the download image gives the order message, image, address, with gaps of
		// 80 and 30 dip.
		textViewBottomLp.addRule(RelativeLayout.BELOW, textViewMid.getId());
		textViewBottomLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainFragment.addView(textViewBottom, textViewBottomLp);
		
		// The panel wraps its content and is centred both ways inside the root.
		LayoutParams mainBglp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainBglp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainBg.addView(mainFragment,mainBglp);
		// MATCH_PARENT in both directions lets the root's background cover the whole window.
		setContentView(mainBg,main);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		finish();
		return super.onKeyDown(keyCode, event);
	}
}
