/*
 * Builds a menu bar as a LinearLayout with the menu_blue_tv background and no gravity, so its
 * children take their default placement.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalritec.lanbaoo.R;

public class popmenubar extends LinearLayout {

	
    public popmenubar(Context context) {
        super(context);
        this.setBackgroundResource(R.drawable.menu_blue_tv);
        this.setGravity(Gravity.NO_GRAVITY);
        Button button = new Button(context);
        
    }

}
