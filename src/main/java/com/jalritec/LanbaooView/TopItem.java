/*
 * Builds a title bar: a white main text centered horizontally, with two blue texts chained to its
 * left and two to its right. Each text is spaced 100 units apart by LanbaooHelper.px2dip. All five
 * are created and placed in the constructor, and callers fill them through the getters. The side
 * texts share one style from initTextView.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalritec.lanbaoo.LanbaooHelper;

/**
 * Neighbors are positioned relative to the main text, so the side texts move as the title's width
 * changes.
 */
public class TopItem extends RelativeLayout {
    Context mContext;
    private TextView mMainText;
    private TextView mLLeftText;
    private TextView mLeftText;
    private TextView mRightText;
    private TextView mRRightText;

    private RelativeLayout.LayoutParams mMainTextRLP;
    private RelativeLayout.LayoutParams mLeftTextRLP;
    private RelativeLayout.LayoutParams mLLeftTextRLP;
    private RelativeLayout.LayoutParams mRightTextRLP;
    private RelativeLayout.LayoutParams mRRightTextRLP;

    public TextView getmMainText() {
        return mMainText;
    }

    public TextView getmLLeftText() {
        return mLLeftText;
    }

    public TextView getmLeftText() {
        return mLeftText;
    }

    public TextView getmRightText() {
        return mRightText;
    }

    public TextView getmRRightText() {
        return mRRightText;
    }
    public TopItem(Context context) {
        super(context);
        mContext = context;

        // The four side texts are styled alike by initTextView; only their positioning differs.
        mLLeftText = initTextView(context);
        mLeftText = initTextView(context);
        // The main text is created directly, so it keeps its own larger white style and is not
        // limited to one line.
        mMainText = new TextView(context);
        mRightText = initTextView(context);
        mRRightText = initTextView(context);

        mMainText.setTextSize(LanbaooHelper.px2sp(58));
        mMainText.setTextColor(Color.parseColor("#FFFFFF"));
        mMainTextRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The main text is centered only horizontally; the side texts are centered vertically.
        mMainTextRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Id 11 must be set before mLeftTextRLP and mRightTextRLP use it as an anchor.
        mMainText.setId(11);
        this.addView(mMainText, mMainTextRLP);

        mLeftTextRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the inner left text left of the title, with a right margin that keeps the gap.
        mLeftTextRLP.addRule(RelativeLayout.LEFT_OF, mMainText.getId());
        mLeftTextRLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // Id 12 lets the outer left text anchor to this one.
        mLeftTextRLP.rightMargin = LanbaooHelper.px2dip(100);
        mLeftText.setId(12);
        this.addView(mLeftText, mLeftTextRLP);
        mLLeftTextRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLLeftTextRLP.addRule(RelativeLayout.LEFT_OF, mLeftText.getId());
        mLLeftTextRLP.addRule(RelativeLayout.CENTER_VERTICAL);
        mLLeftTextRLP.rightMargin = LanbaooHelper.px2dip(100);
        // The outer left text gets no id, because no other view is positioned against it.
        this.addView(mLLeftText, mLLeftTextRLP);

        mRightTextRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Mirrors the left side: the inner right text follows the title, and its id 13 anchors the
        // outer right text.
        mRightTextRLP.addRule(RelativeLayout.RIGHT_OF, mMainText.getId());
        mRightTextRLP.addRule(RelativeLayout.CENTER_VERTICAL);
        mRightTextRLP.leftMargin = LanbaooHelper.px2dip(100);
        mRightText.setId(13);
        this.addView(mRightText, mRightTextRLP);

        mRRightTextRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The outer right text chains after the inner right text, which completes the symmetric
        // layout.
        mRRightTextRLP.addRule(RelativeLayout.RIGHT_OF, mRightText.getId());
        mRRightTextRLP.addRule(RelativeLayout.CENTER_VERTICAL);
        mRRightTextRLP.leftMargin = LanbaooHelper.px2dip(100);
        this.addView(mRRightText, mRRightTextRLP);
    }
    /**
     * Side text style: one line, cut with an ellipsis at the end when too long, in blue at the
     * smaller size.
     */
    private TextView initTextView(Context context){
        TextView textView =new TextView(context);
        textView.setTextSize(LanbaooHelper.px2sp(48));
        textView.setTextColor(Color.parseColor("#0099FF"));
        // The end ellipsis takes effect together with the single-line setting below.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        return textView;
    }
}
