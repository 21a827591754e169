/*
 * Wraps one TextView as a menu entry whose text color follows the view state, using
 * LanbaooHelper's color list, a fixed size and padding. It also has a static helper that builds a
 * ColorStateList from two hex colors.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritec.lanbaoo.LanbaooHelper;

/**
 * Callers set the label and listeners through getmTextView.
 */
public class MenuItem extends LinearLayout {
    private TextView mTextView;
    Context mContext;

    public TextView getmTextView() {
        return mTextView;
    }

    public MenuItem(Context context) {
        super(context);
        mContext=context;
        mTextView = new TextView(context);
        // The first color is used in the active states and the second in the normal state, as
        // LanbaooHelper builds it.
        mTextView.setTextColor(LanbaooHelper.LanbaooColorList("#0099FF", "#FFFFFF"));
        mTextView.setTextSize(LanbaooHelper.px2sp(48));
        mTextView.setPadding(LanbaooHelper.px2dip(44), LanbaooHelper.px2dip(8), LanbaooHelper.px2dip(44), LanbaooHelper.px2dip(2));
        this.addView(mTextView);
    }

    /**
     * Maps the pressed, focused and selected states to change, and every other state to normal.
     * Both strings must be colors that Color.parseColor accepts, or it throws.
     */
    public static ColorStateList LanbaooColorStateList(String change, String normal) {
        int[] colors = new int[]{
                Color.parseColor(change),
                Color.parseColor(change),
                Color.parseColor(change),
                Color.parseColor(normal),};


        // ColorStateList uses the first state set that matches, so the empty set, which matches
        // any state, must stay last. Each row lines up with the same index in colors.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_selected},
                new int[]{},};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }
}
