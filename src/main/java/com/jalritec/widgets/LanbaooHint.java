/*
 * Hint dialog built on a ProgressDialog with a transparent style. Its content is swapped for one
 * centred TextView showing the message passed in. super.onCreate runs first, and then
 * setContentView replaces the ProgressDialog's own layout with white text on a rounded dark grey
 * box.
 */
package com.jalritec.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

public class LanbaooHint extends ProgressDialog {
	private Context mContext;
	private String msgText;

	public LanbaooHint(Context context, String msg) {
		super(context,R.style.TransparentProgressDialog);
		mContext = context;
		msgText = msg;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView msg = new TextView(mContext);
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.parseColor("#FFFFFF"));
		GradientDrawable shape = new GradientDrawable();
		// GradientDrawable takes the radius in pixels, so the corners are 8 px at any density.
		shape.setCornerRadius(8f);
		shape.setColor(Color.parseColor("#333333"));
		msg.setBackgroundDrawable(shape);

		msg.setTextSize(LanbaooHelper.px2sp(60f));
		msg.setText(msgText);
		msg.setPadding(LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(30f));
		setContentView(msg);
	}
}
