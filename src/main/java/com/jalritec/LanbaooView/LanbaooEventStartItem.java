/*
 * Shows the event start panel as a RelativeLayout. Three TextViews are stacked down the center:
 * the date badge, the birth text and the time text. Each is placed BELOW the one above, found by
 * fixed ids. A record-number text sits on its own, anchored at the bottom left. Callers fill the
 * views through the getters, and the panel uses the same fixed width as the other panels.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

/**
 * 自定义开始页面
 */
public class LanbaooEventStartItem extends RelativeLayout {

	private Context mContext;
	/**
	 * 母亲圆形头像
	 */
	private RoundedImageView mUserCirclePhoto;

	private RoundedImageView mBabyCirclePhoto;

	private TextView mAvatar;
	private TextView mBirth;
	private TextView mSayTime;
	private TextView mWhoSay;
	private TextView mRecordNo;
	private RelativeLayout.LayoutParams mAvatarRLP;
	private RelativeLayout.LayoutParams mBirthRLP;
	private RelativeLayout.LayoutParams mSayTimeRLP;
	private RelativeLayout.LayoutParams mRecordNoRLP;

	public TextView getmAvatar() {
		return mAvatar;
	}

	public TextView getmBirth() {
		return mBirth;
	}

	public TextView getmSayTime() {
		return mSayTime;
	}

	public TextView getmWhoSay() {
		return mWhoSay;
	}

	public TextView getmRecordNo() {
		return mRecordNo;
	}

	public RoundedImageView getmUserCirclePhoto() {
		return mUserCirclePhoto;
	}

	public RoundedImageView getmBabyCirclePhoto() {
		return mBabyCirclePhoto;
	}

	public LanbaooEventStartItem(Context context) {
		super(context);
		this.mContext = context;

		mAvatar = new TextView(context);
		mBirth = new TextView(context);
		mSayTime = new TextView(context);
		mWhoSay = new TextView(context);
		mRecordNo = new TextView(context);
		/*--mAvatar开始--*/
		mAvatarRLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mAvatarRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAvatarRLP.topMargin = LanbaooHelper.px2dip(50);
		mAvatar.setBackgroundResource(R.drawable.date_tv);
		// The ids 9, 10, 11 and 16 exist so RelativeLayout rules can refer to these views. Each
		// setId must come before the next view's addRule reads getId. If it didn't, the rule would
		// get View.NO_ID and the stacking would fall apart.
		mAvatar.setId(9);
		addView(mAvatar, mAvatarRLP);

		/*--mBirth开始--*/
		mBirthRLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mBirthRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mBirthRLP.addRule(RelativeLayout.BELOW, mAvatar.getId());
		mBirthRLP.topMargin = LanbaooHelper.px2dip(40);
		mBirth.setId(10);
		mBirth.setTextSize(LanbaooHelper.px2sp(80));
		mBirth.setTextColor(Color.parseColor("#3399FF"));
		addView(mBirth, mBirthRLP);

		/*--mSayTime开始--*/
		mSayTimeRLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mSayTimeRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// mBirth got id 10 above, before this rule reads it, so the time text is placed under the
		// birth text.
		mSayTimeRLP.addRule(RelativeLayout.BELOW, mBirth.getId());
		mSayTimeRLP.topMargin = LanbaooHelper.px2dip(40);
		mSayTime.setTextSize(LanbaooHelper.px2sp(40));
		mSayTime.setTextColor(Color.parseColor("#999999"));
		mSayTime.setId(11);
		addView(mSayTime, mSayTimeRLP);

		/*--mRecordNo开始--*/
		mRecordNoRLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The record number isn't linked to the stack above. With no horizontal rule it sits at
		// the left, offset by leftMargin, and the bottom margin lifts it off the panel's bottom
		// edge.
		mRecordNoRLP.addRule(ALIGN_PARENT_BOTTOM);
		mRecordNoRLP.bottomMargin = LanbaooHelper.px2dip(50);
		mRecordNoRLP.leftMargin = LanbaooHelper.px2dip(50);
		mRecordNo.setTextSize(LanbaooHelper.px2sp(80));
		mRecordNo.setTextColor(Color.parseColor("#3399FF"));
		mRecordNo.setId(16);
		addView(mRecordNo, mRecordNoRLP);

		setBackgroundResource(R.drawable.bg_item);
		setLayoutParams(new LayoutParams(LanbaooHelper.px2dip(594), LayoutParams.MATCH_PARENT));
	}

}
