/*
 * Shows a single message as centred white text on a rounded blue box inside a progress-dialog
 * window styled by TransparentProgressDialog. The text is captured in the constructor, and the
 * view is built in onCreate when the dialog is first shown.
 */
package com.jalritec.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

public class LanbaooMsg extends ProgressDialog {

	private Context mContext;
	private String msgText;

	public LanbaooMsg(Context context,String msg) {
		super(context,R.style.TransparentProgressDialog);
		mContext = context;
		this.msgText=msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window spans the screen width, and its height wraps the message.
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView msg=new TextView(mContext);
        msg.setGravity(Gravity.CENTER);
        msg.setTextColor(Color.parseColor("#FFFFFF"));
        GradientDrawable shape = new GradientDrawable();
        // The corner radius is in pixels and is not scaled by px2dip.
        shape.setCornerRadius(8);
        shape.setColor(Color.parseColor("#3399FE"));
        msg.setBackgroundDrawable(shape);
        msg.setTextSize(LanbaooHelper.px2sp(120));
        msg.setText(this.msgText);
        msg.setPadding(LanbaooHelper.px2dip(50),LanbaooHelper.px2dip(50),LanbaooHelper.px2dip(50),LanbaooHelper.px2dip(50));

        // The text view replaces the progress dialog's usual spinner content.
        setContentView(msg);
	}
}
