/*
 * Builds a fixed card layout: three text views stacked and centered, a nested row below them, and
 * a record-count text at the bottom left. The nested row holds a rounded user photo, then a
 * who-said text, a device text and a permission text, placed left to right. All views are created
 * and positioned in the constructor. Callers reach them through the getters to fill in text and
 * images. Positions depend on RelativeLayout rules that point to sibling ids, so each referenced
 * id is set before any rule uses it.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

/**
 * Callers do not set the card's content through this class; they use the getters and write into
 * the returned views.
 */
public class LanbaooStartItem extends RelativeLayout {


    /**
     * Each view keeps its own LayoutParams field, filled and added once in the constructor.
     */
    private RelativeLayout.LayoutParams mAvatarRLP;
    private TextView mAvatar;
    private RelativeLayout.LayoutParams mBirthRLP;
    private TextView mBirth;
    private RelativeLayout.LayoutParams mSayTimeRLP;
    private TextView mSayTime;
    /**
     * The nested row is final because it is created once in the constructor and only filled with
     * children there.
     */
    private final RelativeLayout mDiaryInfoLayout;
    private final RelativeLayout.LayoutParams mDiaryInfoLayoutRLP;
    private RoundedImageView mUserCirclePhoto;
    private RelativeLayout.LayoutParams mUserCirclePhotoRLP;
    private RelativeLayout.LayoutParams mWhoSayRLP;
    private TextView mWhoSay;
    private RelativeLayout.LayoutParams mDeviceRLP;
    private TextView mDevice;
    private RelativeLayout.LayoutParams mPermissionRLP;
    private TextView mPermission;
    private RoundedImageView mBabyCirclePhoto;
    private RelativeLayout.LayoutParams mRecordNoRLP;
    private TextView mRecordNo;
    private RelativeLayout.LayoutParams mFocusRLP;
    private Button mFocus;

    /**
     * Returns the top centered text, drawn on the date_tv background.
     */
    public TextView getmAvatar() {
        return mAvatar;
    }

    public TextView getmBirth() {
        return mBirth;
    }

    public TextView getmSayTime() {
        return mSayTime;
    }

    public TextView getmWhoSay() {
        return mWhoSay;
    }

    public TextView getmDevice() {
        return mDevice;
    }

    public TextView getmRecordNo() {
        return mRecordNo;
    }

    public RoundedImageView getmUserCirclePhoto() {
        return mUserCirclePhoto;
    }

    public TextView getmPermission() {
        return mPermission;
    }

    public RoundedImageView getmBabyCirclePhoto() {
        return mBabyCirclePhoto;
    }
    /**
     * Context from construction, used to create the child text views and the button.
     */
    private Context mContext;
    public LanbaooStartItem(Context context) {
        super(context);
        mContext = context;
        mAvatar = new TextView(mContext);
        mBirth = new TextView(mContext);
        mSayTime = new TextView(mContext);
        mWhoSay = new TextView(mContext);
        mDevice= new TextView(mContext);
        mPermission=new TextView(mContext);
        mRecordNo= new TextView(mContext);
        mFocus =new Button(mContext);

        mAvatarRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mAvatarRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAvatarRLP.topMargin = LanbaooHelper.px2dip(50);
        mAvatar.setBackgroundResource(R.drawable.date_tv);
        // The id must be set before mBirthRLP reads it at the BELOW rule; an unset id would leave
        // that rule without an anchor.
        mAvatar.setId(9);
        this.addView(mAvatar, mAvatarRLP);

        mBirthRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mBirthRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Stacks the second text under the first, with both centered horizontally.
        mBirthRLP.addRule(RelativeLayout.BELOW, mAvatar.getId());
        mBirthRLP.topMargin = LanbaooHelper.px2dip(40);
        mBirth.setId(10);
        mBirth.setTextSize(LanbaooHelper.px2sp(80));
        mBirth.setTextColor(Color.parseColor("#3399FF"));
        this.addView(mBirth,mBirthRLP);

        mSayTimeRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mSayTimeRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // mBirth's id was set a few lines earlier, so this BELOW rule resolves and mSayTime sits
        // third in the stack.
        mSayTimeRLP.addRule(RelativeLayout.BELOW, mBirth.getId());
        mSayTimeRLP.topMargin =LanbaooHelper.px2dip(40);
        mSayTime.setTextSize(LanbaooHelper.px2sp(40));
        mSayTime.setTextColor(Color.parseColor("#999999"));
        mSayTime.setId(11);
        this.addView(mSayTime,mSayTimeRLP);
        // Nested RelativeLayout that holds the photo and three texts as one row under mSayTime.
        mDiaryInfoLayout = new RelativeLayout(context);

        mDiaryInfoLayoutRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the row under mSayTime with its left edge aligned to mSayTime's, so the row
        // starts where that text starts.
        mDiaryInfoLayoutRLP.addRule(RelativeLayout.BELOW, mSayTime.getId());
        mDiaryInfoLayoutRLP.addRule(RelativeLayout.ALIGN_LEFT, mSayTime.getId());
        mDiaryInfoLayoutRLP.topMargin = LanbaooHelper.px2dip(40);
        this.addView(mDiaryInfoLayout,mDiaryInfoLayoutRLP);

        mUserCirclePhoto =new RoundedImageView(context);
        mUserCirclePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Center-crop fills the square photo box, and the corner radius rounds its edges.
        mUserCirclePhoto.setCornerRadius(90);
        mUserCirclePhoto.setRoundBackground(true);

        // The square photo box is LanbaooHelper.px2dip(80) on each side, centered vertically in
        // the nested row.
        mUserCirclePhotoRLP = new RelativeLayout.LayoutParams(LanbaooHelper.px2dip(80), LanbaooHelper.px2dip(80));
        mUserCirclePhotoRLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // Id 12 must be set before mWhoSayRLP uses it in its RIGHT_OF rule.
        mUserCirclePhoto.setId(12);
        mDiaryInfoLayout.addView(mUserCirclePhoto,mUserCirclePhotoRLP);
        mWhoSayRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mWhoSayRLP.addRule(RelativeLayout.BELOW, mSayTime.getId());
        // The who-said text sits right of the photo, with a small left margin set below.
        mWhoSayRLP.addRule(RelativeLayout.RIGHT_OF, mUserCirclePhoto.getId());
        mWhoSayRLP.addRule(RelativeLayout.CENTER_VERTICAL);
        mWhoSay.setTextSize(LanbaooHelper.px2sp(40));
        mWhoSay.setTextColor(Color.parseColor("#999999"));
        mWhoSayRLP.leftMargin =LanbaooHelper.px2dip(5);
        mWhoSay.setId(13);
        mDiaryInfoLayout.addView(mWhoSay,mWhoSayRLP);
        mDeviceRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mDeviceRLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // Chains the device text after the who-said text, whose id 13 was set just before.
        mDeviceRLP.addRule(RelativeLayout.RIGHT_OF, mWhoSay.getId());
        mDeviceRLP.leftMargin =LanbaooHelper.px2dip(5);
        mDevice.setId(14);
        mDiaryInfoLayout.addView(mDevice,mDeviceRLP);

        mPermissionRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPermissionRLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // The permission text ends the chain; it follows the device text, whose id is 14.
        mPermissionRLP.addRule(RelativeLayout.RIGHT_OF, mDevice.getId());
        mPermissionRLP.leftMargin =LanbaooHelper.px2dip(5);
        mPermission.setTextSize(LanbaooHelper.px2sp(40));
        mPermission.setTextColor(Color.parseColor("#999999"));
        mPermission.setId(15);
        mDiaryInfoLayout.addView(mPermission,mPermissionRLP);

        mRecordNoRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The record-count text is pinned to the card's bottom with a left margin, independent of
        // the stacked views above.
        mRecordNoRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRecordNoRLP.bottomMargin=LanbaooHelper.px2dip(50);
        mRecordNoRLP.leftMargin =LanbaooHelper.px2dip(50);
        mRecordNo.setTextSize(LanbaooHelper.px2sp(40));
        mRecordNo.setTextColor(Color.parseColor("#999999"));
        mRecordNo.setId(16);
        this.addView(mRecordNo, mRecordNoRLP);

        mFocusRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mFocusRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mFocusRLP.bottomMargin=LanbaooHelper.px2dip(50);
        mFocusRLP.rightMargin=0;
        mFocus.setTextSize(LanbaooHelper.px2sp(80));
        mFocus.setTextColor(Color.TRANSPARENT);
        // Makes the whole card focusable, so it can take focus as one item.
        this.setFocusable(true);
        this.setBackgroundResource(R.drawable.bg_item);
        // Gives the card a fixed width of LanbaooHelper.px2dip(594) and the full height of its
        // parent. Here LayoutParams means RelativeLayout.LayoutParams.
        this.setLayoutParams(new LayoutParams(LanbaooHelper.px2dip(594), LayoutParams.MATCH_PARENT));

    }

}
