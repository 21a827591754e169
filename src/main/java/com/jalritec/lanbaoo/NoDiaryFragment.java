/*
 * Builds, in code, a full-screen notice shown when no diary entries exist yet. A header strip
 * shows the baby's age, worked out from a cached AllBabyView, or a fixed title when none is
 * cached. A centred panel asks the parents to start recording. Any key press closes the screen.
 */
package com.jalritec.lanbaoo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jalritec.data.AllBabyView;
import com.jalritec.demo.LanbaooBase;

import java.util.Date;

public class NoDiaryFragment extends LanbaooBase {
	
	/**
	 * Each view field is created and used only inside onCreate.
	 */
	private RelativeLayout mainBg;
	private AllBabyView mAllBabyView;
	private TextView mMainTopText;
	private LayoutParams mMainTopRLP;
	private RelativeLayout mTop;
	private RelativeLayout midLayout;
	private TextView midText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, just as in any activity that drops the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);    //全屏显示，不显示标题栏
        
        // Reads the object cached under the key "AllBabyView" through the inherited mCache. The
        // result may be null, which the header text handles.
        mAllBabyView = (AllBabyView) mCache.getAsObject("AllBabyView");
		
        LanbaooHelper.initAppInfo(this);
		mainBg = new RelativeLayout(this);
		mainBg.setBackgroundResource(R.drawable.bg_tv);
		mTop = new RelativeLayout(this);
		mTop.setBackgroundResource(R.drawable.timeline_tv);
		// The header spans the full width but is only as tall as its content.
		mainBg.addView(mTop,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		mMainTopText = new TextView(this);
		mMainTopText.setTextSize(LanbaooHelper.px2sp(48))    ; 
		mMainTopText.setTextColor(Color.parseColor("#FFFFFF"));
		// The age text needs both a cached view and a birthdate. It comes from the inherited
		// getBabyYMD, given the current time, the birthdate and true; otherwise the fixed title is
		// shown.
		if (mAllBabyView != null && mAllBabyView.getBirthdate() != null) {
			mMainTopText.setText(getBabyYMD(new Date(System.currentTimeMillis()), mAllBabyView.getBirthdate(), true));
		} else {
			mMainTopText.setText("印象宝贝");
		}
		
		mMainTopRLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mMainTopRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mMainTopText.setId(11);
		mTop.addView(mMainTopText,mMainTopRLP);
		
		midLayout = new RelativeLayout(this);
		midLayout.setBackgroundResource(R.drawable.bg_login_tv);
		RelativeLayout.LayoutParams main = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		midText = new TextView(this);
		midText.setText("爸爸妈妈还没有为宝贝记录哦～\n现在开始为宝贝写一部成长史吧！");
		// Tells the parents nothing has been recorded yet and invites them to start writing the
		// baby's growth story.
		midText.setTextSize(LanbaooHelper.px2dip(60))    ; 
		midText.setGravity(Gravity.CENTER);
		midText.setTextColor(Color.rgb(51, 51, 51));
		// All four padding values go through px2dip: 30 on the sides and 10 on top and bottom.
		midText.setPadding(LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(10), LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(10));

		LayoutParams textViewTopLp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewTopLp.topMargin = LanbaooHelper.dip2px(50);
		textViewTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textViewTopLp.addRule(RelativeLayout.BELOW, mMainTopText.getId());
		midText.setId(99);
		midLayout.addView(midText, textViewTopLp);
		
		LayoutParams mainBglp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainBglp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The panel is centred in the root, while the header has no position rules and stays at
		// the top.
		mainBg.addView(midLayout,mainBglp);
		setContentView(mainBg,main);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key finishes the activity, then the event is passed to the superclass.
		finish();
		return super.onKeyDown(keyCode, event);
	}


}
