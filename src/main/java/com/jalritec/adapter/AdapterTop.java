/*
 * Fills a list with TopItem rows, each showing five text fields read by key from one map per row:
 * mLLeftText, mLeftText, mMainText, mRightText and mRRightText. A row's five TextViews are fetched
 * once, when the row is created, and kept in a ViewHolder tag for reuse. When DebugConfig.debug is
 * set, every getView call also logs those five values under the QiLog tag.
 */
package com.jalritec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalritec.LanbaooView.TopItem;
import com.jalritec.lanbaoo.DebugConfig;

import java.util.List;
import java.util.Map;

public class AdapterTop extends BaseAdapter {

    private List<Map<String, Object>> TopItemData;
    private Context mContext;

    public AdapterTop(Context context, List<Map<String, Object>> lMap) {
        mContext = context;
        TopItemData = lMap;
    }

    /**
     * Only replaces the list reference, without calling notifyDataSetChanged. The new entries
     * appear when the list view next calls getCount and getView.
     */
    public void fresh(List<Map<String, Object>> lSpace) {
        this.TopItemData = lSpace;
    }

    @Override
    public Object getItem(int position) {

        return this.TopItemData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since both the constructor and fresh store it without a
        // check.
        return this.TopItemData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = new TopItem(mContext);
            holder.mLLeftText = ((TopItem) convertView).getmLLeftText();
            holder.mLeftText = ((TopItem) convertView).getmLeftText();
            holder.mMainText = ((TopItem) convertView).getmMainText();
            holder.mRightText = ((TopItem) convertView).getmRightText();
            holder.mRRightText = ((TopItem) convertView).getmRRightText();

            convertView.setTag(holder);
        } else {
            // 已经创建过了的，该ViewHolder已存在，无需再次findViewById获取对象
            holder = (ViewHolder) convertView.getTag();
        }

        // Each value must be a String or absent; another type under these keys makes the cast
        // throw ClassCastException.
        holder.mLLeftText.setText((String) this.TopItemData.get(position).get(
                "mLLeftText"));

        holder.mLeftText.setText((String) this.TopItemData.get(position).get(
                "mLeftText"));
        holder.mMainText.setText((String) this.TopItemData.get(position).get(
                "mMainText"));
        holder.mRightText.setText((String) this.TopItemData.get(position).get(
                "mRightText"));
        holder.mRRightText.setText((String) this.TopItemData.get(position).get(
                "mRRightText"));

        // Runs only when DebugConfig.debug is true. The five blocks each print one key's value, in
        // the same order the text views were filled.
        if (DebugConfig.debug) {
            Log.v("QiLog", "com.jalritec.adapter.AdapterTop.getView ~~~ "
                    + TopItemData.get(position).get("mLLeftText"));
        }

        if (DebugConfig.debug) {
            Log.v("QiLog", "com.jalritec.adapter.AdapterTop.getView ~~~ "
                    + TopItemData.get(position).get("mLeftText"));
        }

        if (DebugConfig.debug) {
            Log.v("QiLog", "com.jalritec.adapter.AdapterTop.getView ~~~ "
                    + TopItemData.get(position).get("mMainText"));
        }

        if (DebugConfig.debug) {
            Log.v("QiLog", "com.jalritec.adapter.AdapterTop.getView ~~~ "
                    + TopItemData.get(position).get("mRightText"));
        }

        if (DebugConfig.debug) {
            Log.v("QiLog", "com.jalritec.adapter.AdapterTop.getView ~~~ "
                    + TopItemData.get(position).get("mRRightText"));
        }

        return convertView;
    }

    /**
     * Caches the five text views so a recycled TopItem is refilled without calling its getters
     * again.
     */
    public final class ViewHolder {

        private TextView mLLeftText;
        private TextView mLeftText;
        private TextView mMainText;
        private TextView mRightText;
        private TextView mRRightText;

    }

}
