/*
 * Fills a list with one row per ActivityView, each row a LanbaooEvent whose start item, photo item
 * and diary item are cached in a ViewHolder when the row is first built. A row shows the baby's
 * age at the activity date, the full timestamp, an optional picture loaded through BitmapUtils and
 * optional HTML content decoded to plain text. The age comes from the inherited getBabyYMD,
 * measured against the birthdate passed to fresh. fresh must run before any row is drawn, because
 * getView reads mAllBabyView and neither constructor sets it.
 */
package com.jalritec.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.jalritec.LanbaooView.LanbaooDiaryItem;
import com.jalritec.LanbaooView.LanbaooEvent;
import com.jalritec.LanbaooView.LanbaooEventPhotoItem;
import com.jalritec.data.ActivityView;
import com.jalritec.data.AllBabyView;
import com.jalritec.lanbaoo.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class AdapterEventView extends LanbaooAdapter {

    private List<ActivityView> mActivityView;
    private AllBabyView mAllBabyView;
    private Context mContext;
    private BitmapUtils bitmapUtils;
    private String[] mPublicLevel = {"- 公开 -", "- 半公开 -", "- 私密 -"};
    
    /**
     * One formatter is shared by every getView call; EEEE appends the full weekday name, in the
     * default locale, after the date and time.
     */
    private final SimpleDateFormat timeformat;
    
    public AdapterEventView(Context context, List<ActivityView> activityViews) {
        mContext = context;
        mActivityView = activityViews;
        bitmapUtils = new BitmapUtils(mContext);
        timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEEE");
        // Rows whose picture fails to load show the baby_head_tv drawable instead.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.baby_head_tv);

    }
    
    private HashMap<String, String> mFamilyRoleNameHashMap;

    public AdapterEventView(Context context, List<ActivityView> lActivityViews,
            ActivityView aLanBaoo, HashMap<String, String> roleNameHashMap) {
        mContext = context;
        mActivityView = lActivityViews;
        bitmapUtils = new BitmapUtils(mContext);
        timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEEE");
        this.mActivityView = lActivityViews;
        this.mFamilyRoleNameHashMap = roleNameHashMap;
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.baby_head_tv);
    }
    /**
     * ListView刷新
     * 
     * @param context
     * @param actv
     *            ：活动列表
     * @param aAllBabyView
     *            ：宝宝信息（含生日）
     */
    public void fresh(Context context, List<ActivityView> actv,
            AllBabyView aAllBabyView) {
        // Swaps in new data and the birthdate used for every row's age, then notifyDataSetChanged
        // makes the list call getCount and getView again.
        mContext = context;
        mActivityView = actv;
        mAllBabyView = aAllBabyView;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mActivityView.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list, for example one passed to fresh, shows an empty list instead of throwing.
        return mActivityView == null ? 0 : mActivityView.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A LanbaooEvent is built only when the list has no recycled row to offer. Its child views
        // are looked up once and cached in the tag, so reused rows skip those lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = new LanbaooEvent(mContext);
            holder.mAvatar = ((LanbaooEvent) convertView)
                    .getLanbaooEventStartItem().getmAvatar();
            holder.mBirth = ((LanbaooEvent) convertView)
                    .getLanbaooEventStartItem().getmBirth();
            holder.mSayTime = ((LanbaooEvent) convertView)
                    .getLanbaooEventStartItem().getmSayTime();
            holder.mWhoSay = ((LanbaooEvent) convertView)
                    .getLanbaooEventStartItem().getmWhoSay();
            holder.mRecordNo = ((LanbaooEvent) convertView)
                    .getLanbaooEventStartItem().getmRecordNo();
            holder.mLanbaooEventPhotoItem = ((LanbaooEvent) convertView)
                    .getLanbaooPhotoItem();
            holder.mLanbaooDiaryItem = ((LanbaooEvent) convertView)
                    .getLanbaooDiaryItem();
            holder.mDiary = ((LanbaooEvent) convertView)
                    .getLanbaooDiaryItem().getmDiary();
            convertView.setTag(holder);
        } else {
            // 已经创建过了的，该ViewHolder已存在，无需再次findViewById获取对象
            holder = (ViewHolder) convertView.getTag();
        }

        // Passing false asks getBabyYMD for the day count as well as years and months.
        holder.mBirth.setText(getBabyYMD(
                this.mActivityView.get(position).getActivityDate(),
                this.mAllBabyView.getBirthdate(),
                false));
        // 标明标准的时间格式
        holder.mSayTime
                .setText(timeformat.format(
                     this.mActivityView.get(position).getActivityDate()));

        // 添加图片（如果有）
        if (this.mActivityView.get(position).getActivityPicture()==null) {
            holder.mLanbaooEventPhotoItem.setVisibility(View.GONE);
        } else {
            holder.mLanbaooEventPhotoItem.setVisibility(View.VISIBLE);
            // 设置图片
            holder.mLanbaooEventPhotoItem.setImageResouce(bitmapUtils, 
                    this.mActivityView.get(position).getActivityPicture());
        }

        String mDiaryText = this.mActivityView.get(position).getActivityContent();
        // 添加内容（如果有）
        if (mDiaryText == null) {
            holder.mLanbaooDiaryItem.setVisibility(View.GONE);
            holder.mDiary.setVisibility(View.GONE);
        } else {
            // fromHtml strips tags and decodes one level of entities, and HtmlFliterReverse then
            // decodes what is left. For example, stored text "&amp;lt;br&amp;gt;" becomes
            // "&lt;br&gt;", then "<br>", then a newline.
            holder.mDiary.setText(HtmlFliterReverse(Html
                    .fromHtml(mDiaryText).toString()));
            holder.mLanbaooDiaryItem.setVisibility(View.VISIBLE);
            holder.mDiary.setVisibility(View.VISIBLE);
        }

        convertView.setTag(holder);

        return convertView;
    }



    /**
     * Holds a row's child views so getView can refill a recycled LanbaooEvent without fetching
     * them again.
     */
    public final static class ViewHolder {
        private TextView mAvatar;
        private TextView mBirth;
        private TextView mSayTime;
        private TextView mWhoSay;
        private TextView mRecordNo;
        private LanbaooEventPhotoItem mLanbaooEventPhotoItem;
        private LanbaooDiaryItem mLanbaooDiaryItem;
        private TextView mDiary;
        protected String[] imageResouce;
        protected List<ImageView> imageViews;
       
        
        private TextView mDevice;
        List<LinearLayout> layouts;
    }
}
