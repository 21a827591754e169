/*
 * Hint dialog like LanbaooHint, except that the text sits at the bottom centre of its TextView and
 * its background comes from the sign_tv drawable instead of a drawn shape.
 */
package com.jalritec.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

public class LanbaooHintLast extends ProgressDialog {
	private Context mContext;
	private String msgText;

	public LanbaooHintLast(Context context, String msg) {
		super(context,R.style.TransparentProgressDialog);
		mContext = context;
		msgText = msg;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView msg = new TextView(mContext);
		msg.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		msg.setTextColor(Color.parseColor("#FFFFFF"));
		msg.setBackgroundResource(R.drawable.sign_tv);
		// The text size of 60 and the padding of 30 on each side are pixel values passed through
		// LanbaooHelper's conversions.
		msg.setTextSize(LanbaooHelper.px2sp(60f));
		msg.setText(msgText);

		msg.setPadding(LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(30f));
		setContentView(msg);
	}
}
