/*
 * Shows a family member's avatar cell: a RelativeLayout with a small centered RoundedImageView
 * with rounded corners, plus a TextView, both reachable through getters, with light padding.
 * Unlike LanbaooBabyItem, it has no border, no badge and no custom measuring.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.jalritec.lanbaoo.LanbaooHelper;

public class LanbaooFamilyMembersItem extends RelativeLayout {

	Context mContext;

	private RoundedImageView mCirclePhotoView;
	private TextView textView;

	public TextView getTextView() {
		return textView;
	}

	public RoundedImageView getmCirclePhotoView() {
		return mCirclePhotoView;
	}

	public LanbaooFamilyMembersItem(Context context) {
		super(context);
		this.mContext = context;

		mCirclePhotoView = new RoundedImageView(context);
		textView = new TextView(context);

		/* 家长圆形头像 */
		mCirclePhotoView = new RoundedImageView(context);

		mCirclePhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mCirclePhotoView.setCornerRadius(10);

		LayoutParams mCirclePhotoViewRlp = new LayoutParams(LanbaooHelper.px2dip(80), LanbaooHelper.px2dip(80));

		mCirclePhotoViewRlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mCirclePhotoView, mCirclePhotoViewRlp);
		// Without layout params, RelativeLayout puts the TextView at the top left. It is added
		// after the image, so it draws on top wherever they overlap.
		addView(textView);
		setPadding(LanbaooHelper.px2dip(5), LanbaooHelper.px2dip(5), LanbaooHelper.px2dip(5), LanbaooHelper.px2dip(5));
	}
}
