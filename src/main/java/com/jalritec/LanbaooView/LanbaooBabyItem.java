/*
 * Shows a child's avatar cell: a RelativeLayout with a centered, bordered RoundedImageView, a
 * small badge TextView pinned top-right that starts hidden, and a plain TextView, all reachable
 * through getters. onMeasure measures the avatar again at half the layout's measured height. A
 * static helper builds a ColorStateList from two color strings.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

public class LanbaooBabyItem extends RelativeLayout {
	Context mContext;
	/**
	 * 儿童圆形头像
	 */
	private RoundedImageView mCirclePhotoView;
	private final RelativeLayout.LayoutParams mFamilybabyRlp;
	private final TextView mFamilybaby;
	private TextView textView;
	
	public TextView getmFamilybaby() {
		return mFamilybaby;
	}

	public TextView getTextView() {
		return textView;
	}

	public RoundedImageView getmCirclePhotoView() {
		return mCirclePhotoView;
	}

	public LanbaooBabyItem(Context context) {
		super(context);
		this.mContext = context;
		
		mCirclePhotoView = new RoundedImageView(context);
		textView = new TextView(context);
	
		// This second instance replaces the one created above. Only this one is configured and
		// added as a child.
		mCirclePhotoView = new RoundedImageView(context);

		mCirclePhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mCirclePhotoView.setCornerRadius(90);
		mCirclePhotoView.setBorderWidth(LanbaooHelper.px2dip(12));
		// 描边颜色
		mCirclePhotoView.setBorderColors(LanbaooHelper.LanbaooColorList("#3399FE",
				"#00000000"));
		mCirclePhotoView.setRoundBackground(true);
		
		mFamilybaby = new TextView(context);
		// The badge starts GONE; callers show it through getmFamilybaby. It keeps a fixed square
		// size in the top-right corner.
		mFamilybaby.setVisibility(GONE);
		mFamilybaby.setBackgroundResource(R.drawable.familybaby_tv);
		mFamilybabyRlp = new LayoutParams(LanbaooHelper.px2dip(50),  LanbaooHelper.px2dip(50));
		mFamilybabyRlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mFamilybabyRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mFamilybabyRlp.rightMargin = 0;
		
		LayoutParams mCirclePhotoViewRlp = new LayoutParams(
				LanbaooHelper.px2dip(158), LanbaooHelper.px2dip(158));
		
		mCirclePhotoViewRlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The avatar must be added first: onMeasure measures getChildAt(0) again, so a different
		// add order would resize a different view.
		addView(mCirclePhotoView, mCirclePhotoViewRlp);
		addView(mFamilybaby, mFamilybabyRlp);
		addView(textView);
		setPadding(LanbaooHelper.px2dip(10), LanbaooHelper.px2dip(10), LanbaooHelper.px2dip(10), LanbaooHelper.px2dip(10));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After the normal pass, the avatar is measured with an EXACTLY spec of half this layout's
		// measured height. For example, height 200 gives 100. Either way the branch goes, the
		// avatar ends at that height. This layout's own size does not change.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View child =  getChildAt(0);
		 int newHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight()/2,MeasureSpec.EXACTLY);
		 if(child.getMeasuredHeight() > (getMeasuredHeight()/2)){
			 measureChild(child, widthMeasureSpec, newHeightSpec);
		 }
		 measureChild(child, widthMeasureSpec, newHeightSpec);
	}
	
	/**
	 * 颜色状态
	 * @param change
	 * @param normal
	 * @return 颜色状态
	 */
	public static ColorStateList LanbaooColorStateList(String change,String normal) {
		int[] colors = new int[] {
				Color.parseColor(change),
	        	Color.parseColor(change),
	        	Color.parseColor(change),
	        	Color.parseColor(normal)
	       	};
		int[][] states = new int[][] {
	       	new int[] {android.R.attr.state_pressed},
	       	new int[] {android.R.attr.state_focused},
	       	new int[] {android.R.attr.state_selected},
	       	new int[] {}
	    };
		ColorStateList  colorList = new ColorStateList(states, colors);
		return colorList;
	}
}
