/*
 * Builds a vertically centred row with a 50×50 rounded image at the left and a text label to its
 * right. Callers fill both parts through the two getters.
 */
package com.jalritec.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;

public class OptionBabyItem extends RelativeLayout{

	/**
	 * Fixed ids let the label's RIGHT_OF rule refer to the image; they only need to be unique
	 * within this layout.
	 */
	private static final int ID_VACTOR = 1;
	private static final int ID_NAME = 2;

	private RoundedImageView vactor;
	private TextView name;

	public RoundedImageView getVactor() {
		return vactor;
	}

	public TextView getName() {
		return name;
	}
	
	public OptionBabyItem(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		
		vactor = new RoundedImageView(context);
		vactor.setId(ID_VACTOR);
		// The size is in raw pixels, so the image's on-screen size varies with screen density.
		RelativeLayout.LayoutParams lp_vactor = new RelativeLayout.LayoutParams(50, 50);
		vactor.setLayoutParams(lp_vactor);
        addView(vactor);
        
        name = new TextView(context);
        name.setId(ID_NAME);
        RelativeLayout.LayoutParams lp_name = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Without this rule the RelativeLayout would stack the label on top of the image at the
        // top-left.
        lp_name.addRule(RelativeLayout.RIGHT_OF, ID_VACTOR);
        addView(name, lp_name);
	}
}
