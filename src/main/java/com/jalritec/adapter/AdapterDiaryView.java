/*
 * Binds a baby's diary timeline. Each row is a LanbaooDiary made of a header, a photo strip, the
 * diary text and a nested comment list. The header takes the age at posting, timestamp, speaker
 * role, device icon, visibility label and record counter from the DiaryView entry. It combines
 * these with the shared AllBabyView (birthdate, attention status, total records) and an optional
 * nickname-to-role map. Rows are recycled through a ViewHolder tag. Each bind builds a fresh
 * AdapterComment for the diary's comments.
 */
package com.jalritec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.makeramen.RoundedImageView;
import com.jalritec.LanbaooView.LanbaooCommentItem;
import com.jalritec.LanbaooView.LanbaooDiary;
import com.jalritec.LanbaooView.LanbaooDiaryItem;
import com.jalritec.LanbaooView.LanbaooPhotoItem;
import com.jalritec.LanbaooView.LanbaooStartItem;
import com.jalritec.data.AllBabyView;
import com.jalritec.data.DiaryView;
import com.jalritec.lanbaoo.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class AdapterDiaryView extends LanbaooAdapter {
	private Context mContext;
	private List<DiaryView> mDiaryView;
	private BitmapUtils bitmapUtils;
	private final SimpleDateFormat dateformat;
	private final SimpleDateFormat timeformat;
	/**
	 * Indexed by public level: 0 gives "- 半公开 -", 1 gives "- 公开 -" and 2 gives "- 私密 -". This
	 * order differs from the array in AdapterAlbumView.
	 */
	private String[] mPublicLevel = { "- 半公开 -", "- 公开 -", "- 私密 -" };

	/**
	 * With no role map given, the map stays null, so the speaker line is always empty.
	 */
	public AdapterDiaryView(Context context, List<DiaryView> diaryMsg,
			AllBabyView allBabyView) {
		mContext = context;
		mDiaryView = diaryMsg;
		bitmapUtils = new BitmapUtils(context);
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEEE");
		mAllBabyView = allBabyView;
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.baby_head_tv);
	}

	/**
	 * Shared by every row. getView reads it unchecked, so it must be non-null before rows are
	 * drawn.
	 */
	private AllBabyView mAllBabyView;
	private HashMap<String, String> mFamilyRoleNameHashMap;

	public AdapterDiaryView(Context context, List<DiaryView> diaryMsg,
			AllBabyView allBabyView, HashMap<String, String> familyRoleNameHashMap) {
		mContext = context;
		mDiaryView = diaryMsg;
		bitmapUtils = new BitmapUtils(
				context);
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEEE");
		mAllBabyView = allBabyView;
		mFamilyRoleNameHashMap = familyRoleNameHashMap;
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.baby_head_tv);
	}

	// 刷新布局
	public void fresh(Context context, List<DiaryView> diaryMsg,
			AllBabyView allBabyView) {
		// The role map is not replaced, so the one passed to the constructor stays in use.
		this.mContext = context;
		mDiaryView = diaryMsg;
		mAllBabyView = allBabyView;
		notifyDataSetChanged();// 这一句是必须有的，它的作用是通知Android更新视图

	}

	public Object getItem(int position) {

		return mDiaryView.get(position);

	}

	public long getItemId(int position) {

		return position;

	}

	public int getCount() {
		return mDiaryView == null ? 0 : mDiaryView.size();

	}

	/**
	 * Filled once when a row is first built. Rebinding only reads these references.
	 */
	public static final class ViewHolder {
		public LanbaooPhotoItem mLanbaooPhotoItem;
		public LanbaooStartItem mLanbaooStartItem;
		public LanbaooDiaryItem mLanbaooDiaryItem;
		public LanbaooCommentItem mLanbaooCommentItem;
		private TextView mAvatar;
		private TextView mBirth;
		private TextView mSayTime;
		private TextView mWhoSay;
		private TextView mDevice;
		public TextView mDiary;
		private TextView mPermission;
		private TextView mRecordNo;

		private RoundedImageView mBabyCirclePhoto, mUserCirclePhoto;

		protected String[] imageResouce;
		protected List<ImageView> imageViews;
		List<LinearLayout> layouts;
	}

	private SpannableString mRecordNoSpannableString;

	/**
	 * Kept as a field but reset at the start of each call, so it is meaningful only inside a
	 * getView call.
	 */
	ViewHolder holder = null;

	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Every sub-view is looked up once here, so later binds avoid walking the LanbaooDiary
			// again.
			convertView = new LanbaooDiary(mContext);
			holder.mAvatar = ((LanbaooDiary) convertView)
					.getmLanbaooStartItem().getmAvatar();
			holder.mBirth = ((LanbaooDiary) convertView).getmLanbaooStartItem()
					.getmBirth();
			holder.mSayTime = ((LanbaooDiary) convertView)
					.getmLanbaooStartItem().getmSayTime();
			holder.mWhoSay = ((LanbaooDiary) convertView)
					.getmLanbaooStartItem().getmWhoSay();
			holder.mDevice = ((LanbaooDiary) convertView)
					.getmLanbaooStartItem().getmDevice();
			holder.mPermission = ((LanbaooDiary) convertView)
					.getmLanbaooStartItem().getmPermission();
			holder.mRecordNo = ((LanbaooDiary) convertView)
					.getmLanbaooStartItem().getmRecordNo();

			holder.mBabyCirclePhoto = ((LanbaooDiary) convertView)
					.getmLanbaooStartItem().getmBabyCirclePhoto();
			holder.mUserCirclePhoto = ((LanbaooDiary) convertView)
					.getmLanbaooStartItem().getmUserCirclePhoto();
			holder.mLanbaooPhotoItem = ((LanbaooDiary) convertView)
					.getmLanbaooPhotoItem();
			holder.mLanbaooStartItem = ((LanbaooDiary) convertView)
					.getmLanbaooStartItem();
			holder.mLanbaooDiaryItem = ((LanbaooDiary) convertView)
					.getmLanbaooDiaryItem();
			holder.mLanbaooCommentItem = ((LanbaooDiary) convertView)
					.getmLanbaooCommentItem();
			holder.mDiary = ((LanbaooDiary) convertView).getmLanbaooDiaryItem()
					.getmDiary();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The age label comes from the inherited getBabyYMD, given the post date and the baby's
		// birthdate.
		holder.mBirth.setText(getBabyYMD(mDiaryView.get(position)
				.getCreatedDate(), mAllBabyView.getBirthdate(), false));
		// The pattern ends with the weekday name, written in the default locale.
		holder.mSayTime.setText(timeformat.format(mDiaryView.get(position)
				.getCreatedDate()));
		// A nickname missing from the map shows no speaker.
		if (mAllBabyView.getAttentionStatus() == null
				&& mFamilyRoleNameHashMap != null
				&& mFamilyRoleNameHashMap.containsKey(mDiaryView.get(position).getUserNickname())) {
			// The label is the role name followed by "说 -". It is set only when the baby's
			// attention status is null. For role "R" it reads "R说 -".
			holder.mWhoSay.setText(mFamilyRoleNameHashMap.get(mDiaryView.get(
					position).getUserNickname())
					+ "说 -");
		} else {
			holder.mWhoSay.setText("");
		}
		// Device id 2 picks the Android icon, and any other id picks the iOS icon. The icon is set
		// only on the left side.
		holder.mDevice.setCompoundDrawablesWithIntrinsicBounds(mDiaryView
				.get(position).getDeviceId() == 2 ? mContext.getResources()
				.getDrawable(R.drawable.icon_android_tv) : mContext
				.getResources().getDrawable(R.drawable.icon_ios_tv), null,
				null, null);
		// Levels outside 0..2 or null show no permission.
		if (mDiaryView.get(position).getPublicLevel() != null
				&& mDiaryView.get(position).getPublicLevel() < 3
				&& mDiaryView.get(position).getPublicLevel() >= 0)
			holder.mPermission.setText(mPublicLevel[mDiaryView.get(position).getPublicLevel()]);
		else
			holder.mPermission.setText("");

		foregroundColorSpan = new ForegroundColorSpan(
				Color.parseColor("#3399FF"));

		// For position 4 and 37 total records the text is "第 5 篇记录 , 共 37 篇". The first number is
		// counted from 1 in list order.
		mRecordNoSpannableString = new SpannableString("第 "
				+ (position + 1) + " 篇记录 , 共 "
				+ mAllBabyView.getTotalRecords() + " 篇");
		// Blue covers only the position number. For position 4 that is characters 2 to 3 ("5"),
		// and for position 9 it is 2 to 4 ("10").
		mRecordNoSpannableString.setSpan(foregroundColorSpan,
				"第 ".length(),
				("第 " + (position + 1)).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mRecordNoSpannableString.setSpan(
				new StyleSpan(android.graphics.Typeface.BOLD), 1, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.mRecordNo.setText(mRecordNoSpannableString);

		holder.mBabyCirclePhoto = ((LanbaooDiary) convertView)
				.getmLanbaooStartItem().getmBabyCirclePhoto();

		// The photo strip is rebound on every call, so a recycled row drops the previous diary's
		// pictures.
		holder.mLanbaooPhotoItem.setImageResouce(bitmapUtils, mDiaryView.get(
				position).getDiaryPictures());

		// Diary content must be non-null. An empty string hides both the diary section and its
		// text view.
		String mDiaryText = mDiaryView.get(position).getDiaryContent();
		if (mDiaryText.length() != 0) {
			holder.mDiary.setText(mDiaryText);
			holder.mDiary.setText(HtmlFliterReverse(Html.fromHtml(mDiaryText)
					.toString()));

			holder.mLanbaooDiaryItem.setVisibility(View.VISIBLE);
			holder.mDiary.setVisibility(View.VISIBLE);
		} else {
			holder.mLanbaooDiaryItem.setVisibility(View.GONE);
			holder.mDiary.setVisibility(View.GONE);
		}

		// A null or zero comment count hides the comment section. Otherwise a new AdapterComment
		// over this diary's comments is attached on every bind.
		if (mDiaryView.get(position).getCommentCount() != null
				&& mDiaryView.get(position).getCommentCount() > 0) {
			holder.mLanbaooCommentItem.setVisibility(View.VISIBLE);
			AdapterComment mAdapterComment = new AdapterComment(mContext,
					mDiaryView.get(position).getDiaryCommentViews());
			holder.mLanbaooCommentItem.getmCommentList().setAdapter(
					mAdapterComment);
		} else {
			holder.mLanbaooCommentItem.setVisibility(View.GONE);
		}

		convertView.setTag(holder);
		// The writer's avatar is loaded by user attachment id, with "/100x100" appended to the
		// address.
		bitmapUtils
				.display(
						holder.mUserCirclePhoto,
						"http://ucenter.accounts.example/gravatar/"
								+ mDiaryView.get(position)
										.getUserAttachmentId() + "/100x100");

		return convertView;
	}

	/**
	 * Rebuilt on each getView call for the record counter, so it holds only the last row's span.
	 */
	private ForegroundColorSpan foregroundColorSpan;
}
