/*
 * Shows a text page: a RelativeLayout holding one TextView that fills it, centered, with a
 * background, dark text and in-view scrolling. Callers set the text through getmDiary.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

/**
 * 文字模板效果
 */
public class LanbaooDiaryItem extends RelativeLayout {

	private Context mContext;
	private TextView mDiary;

	public TextView getmDiary() {
		return mDiary;
	}

	public LanbaooDiaryItem(Context context) {
		super(context);
		this.mContext = context;
		mDiary = new TextView(context);
		LayoutParams mLeftTopRLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mLeftTopRLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLeftTopRLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		LayoutParams mRightBottomRLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mRightBottomRLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRightBottomRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        
		LayoutParams mDiaryRLP = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mDiaryRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		mDiary.setBackgroundResource(R.drawable.bg_log);
		mDiary.setTextSize(LanbaooHelper.px2sp(48));
		mDiary.setTextColor(Color.parseColor("#333333"));
		mDiary.setGravity(Gravity.CENTER);
		// ScrollingMovementMethod lets text longer than the view scroll inside its bounds instead
		// of being cut off.
		mDiary.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		addView(mDiary, mDiaryRLP);

		// The fixed px2dip(594) width matches the other panels; the height fills the parent.
		this.setLayoutParams(new LayoutParams(LanbaooHelper.px2dip(594), LayoutParams.MATCH_PARENT));
	}

}
