/*
 * Builds a screen entirely in code. A RelativeLayout becomes the content view, and onCreate
 * creates text and rounded image views, gives each an integer id and positions it with
 * RelativeLayout rules. Most views hang in a vertical chain, each placed BELOW the id of the view
 * before it, while the user photo, mWhoSay and mDevice form a row under mSayTime. Margins and text
 * sizes pass through LanbaooHelper.px2dip and px2sp before use. Because rules refer to ids, each
 * view's setId must run before any later view's rule reads that id.
 */
package com.jalritec.lanbaoo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.jalritec.demo.LanbaooBase;

public class demoView extends LanbaooBase {
	
	
	/**
	 * Most view fields sit beside the RelativeLayout.LayoutParams that onCreate builds for them,
	 * and all of them are assigned only in onCreate.
	 */
	private TextView                                   mAvatar;
	private RelativeLayout.LayoutParams mAvatarRLP;
	private TextView                                   mBirth;
	private RelativeLayout.LayoutParams mBirthRLP;
	private TextView                                   mSayTime;
	private RelativeLayout.LayoutParams mSayTimeRLP;
	private RoundedImageView                           mUserCirclePhoto;
	private RelativeLayout.LayoutParams mUserCirclePhotoRLP;
	private TextView                                   mWhoSay;
	private RelativeLayout.LayoutParams mWhoSayRLP;
	private TextView                                   mDevice;
	private RelativeLayout.LayoutParams mDeviceRLP;
	private TextView                                   mRecordNo;
	private RelativeLayout.LayoutParams mRecordNoRLP;
	private RoundedImageView                           mBabyCirclePhoto;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root layout is created first so that every addView below has a parent to attach to;
		// this activity is the context passed to each view.
		RelativeLayout rl = new RelativeLayout(demoView.this);
		setContentView(rl);
		
	
		mAvatar = new TextView(demoView.this);
		mBirth = new TextView(demoView.this);
		mSayTime = new TextView(demoView.this);
		mWhoSay = new TextView(demoView.this);
		mDevice = new TextView(demoView.this);
		mRecordNo = new TextView(demoView.this);
		
		
		mAvatarRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mAvatarRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAvatarRLP.topMargin = LanbaooHelper.px2dip(50f);
		mAvatar.setBackgroundResource(R.drawable.date_tv);
		// Ids 9 to 15 are chosen by hand and must stay distinct, because RelativeLayout finds
		// anchors by id. A view with no id returns View.NO_ID from getId, and a rule naming it
		// would have nothing to anchor to.
		mAvatar.setId(9);
		rl.addView(mAvatar, mAvatarRLP);
		
		
		mBirthRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mBirthRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Stacks the birth label under mAvatar, using the id set just above, with a 40 margin
		// converted by px2dip.
		mBirthRLP.addRule(RelativeLayout.BELOW, mAvatar.getId());
		mBirthRLP.topMargin = LanbaooHelper.px2dip(40f);
	    mBirth.setText("生日");
	    mBirth.setId(10);
	    mBirth.setTextSize(LanbaooHelper.px2sp(80f));
	    mBirth.setTextColor(Color.parseColor("#3399FF"));
	   rl.addView(mBirth,mBirthRLP);
	   
	   mSayTimeRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	   mSayTimeRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
	   mSayTimeRLP.addRule(RelativeLayout.BELOW, mBirth.getId());
	   mSayTimeRLP.topMargin = LanbaooHelper.px2dip(40f);
	   mSayTime.setTextSize(LanbaooHelper.px2sp(40f));
	   mSayTime.setText("who");
	   mSayTime.setTextColor(Color.parseColor("#999999"));
	   mSayTime.setId(11);
	   rl.addView(mSayTime,mSayTimeRLP);
	   
	   mUserCirclePhoto = new RoundedImageView(demoView.this);
	   mUserCirclePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
	   mUserCirclePhoto.setCornerRadius(90);
	   mUserCirclePhoto.setRoundBackground(true);
	   mUserCirclePhoto.setLayoutParams(new ViewGroup.LayoutParams(LanbaooHelper.px2dip(80f),LanbaooHelper.px2dip(80f)));
	   mUserCirclePhotoRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	   mUserCirclePhotoRLP.addRule(RelativeLayout.BELOW, mSayTime.getId());
	   // The user photo goes under mSayTime and shares its left edge, so it shifts whenever the
	   // horizontally centred mSayTime changes width.
	   mUserCirclePhotoRLP.addRule(RelativeLayout.ALIGN_LEFT, mSayTime.getId());
	   mUserCirclePhoto.setBackgroundResource(R.drawable.baby_head_tv);
	   mUserCirclePhoto.setId(12);
	   rl.addView(mUserCirclePhoto,mUserCirclePhotoRLP);

	  
	   mWhoSayRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	   mWhoSayRLP.addRule(RelativeLayout.BELOW, mSayTime.getId());
	   // mWhoSay starts right of the photo and mDevice right of mWhoSay, forming one row. Both
	   // also sit BELOW mSayTime with the same top margin, so their tops line up.
	   mWhoSayRLP.addRule(RelativeLayout.RIGHT_OF, mUserCirclePhoto.getId());
	   mWhoSayRLP.topMargin = LanbaooHelper.px2dip(40f);
	   mWhoSayRLP.leftMargin = LanbaooHelper.px2dip(5f);
	   mWhoSay.setId(13);
	   rl.addView(mWhoSay,mWhoSayRLP);
	   
	   mDeviceRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	   mDeviceRLP.addRule(RelativeLayout.BELOW, mSayTime.getId());
	   mDeviceRLP.addRule(RelativeLayout.RIGHT_OF, mWhoSay.getId());
	   mDeviceRLP.topMargin = LanbaooHelper.px2dip(40f);
	   mDeviceRLP.leftMargin = LanbaooHelper.px2dip(5f);
	   mDevice.setId(14);
	   rl.addView(mDevice,mDeviceRLP);
	   
	   
	  mRecordNoRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	  // mRecordNo is pinned to the parent's bottom, independent of the chain above. It has no
	  // horizontal rule, so it stays at the left edge.
	  mRecordNoRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	  mRecordNoRLP.bottomMargin = LanbaooHelper.px2dip(50f);
	  mRecordNo.setId(15);
	  rl.addView(mRecordNo,mRecordNoRLP);
	  
	  
	  // The baby photo gets a border built by LanbaooHelper.LanbaooColorList from two colour
	  // strings.
	  mBabyCirclePhoto = new RoundedImageView(demoView.this); 
	  mBabyCirclePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
	  mBabyCirclePhoto.setCornerRadius(90);
	  mBabyCirclePhoto.setBorderWidth(LanbaooHelper.px2dip(8f));
	  mBabyCirclePhoto.setBorderColors(LanbaooHelper.LanbaooColorList("#3399FE", "#00000000"));
	  mBabyCirclePhoto.setRoundBackground(true);
	  mBabyCirclePhoto.setLayoutParams(new ViewGroup.LayoutParams(LanbaooHelper.px2dip(158f),LanbaooHelper.px2dip(158f))); 
	  // Unlike the other views, this photo's parameters are a local variable rather than a field;
	  // they request a 158 square centred in the parent.
	  RelativeLayout.LayoutParams mBabyCirclePhotoRLP = new RelativeLayout.LayoutParams(LanbaooHelper.px2dip(158f),LanbaooHelper.px2dip(158f));
	  mBabyCirclePhotoRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
	
	   
	    // The root background is set last and draws behind every child added above.
	    rl.setBackgroundResource(R.drawable.text_bg);
	}
}
