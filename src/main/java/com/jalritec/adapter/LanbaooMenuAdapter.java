/*
 * Shows a menu as one MenuItem row per map, as AdapterMenu does, but each map holds Integer
 * resource ids. These are a background drawable under "Bg", a string under "text" and a top icon
 * drawable under "drawableTop".
 */
package com.jalritec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalritec.LanbaooView.MenuItem;

import java.util.List;
import java.util.Map;

public class LanbaooMenuAdapter extends BaseAdapter {

    private List<Map<String, Object>> menuItemData;
    private Context mContext;

    public LanbaooMenuAdapter(Context context, List<Map<String, Object>> lMap) {
        mContext = context;
        menuItemData = lMap;
    }

    @Override
    public Object getItem(int position) {

        return this.menuItemData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getCount() {
        return this.menuItemData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = new MenuItem(mContext);
            holder.mTextView = ((MenuItem) convertView).getmTextView();
            convertView.setTag(holder);
        } else {
            // 已经创建过了的，该ViewHolder已存在，无需再次findViewById获取对象
            holder = (ViewHolder) convertView.getTag();
        }

        // These Integer casts throw ClassCastException for any other value type, and a missing key
        // throws NullPointerException when its null is unboxed.
        holder.mTextView
                .setBackgroundResource((Integer) menuItemData.get(position)
                        .get("Bg"));

        holder.mTextView.setText((Integer) menuItemData.get(position).get(
                "text"));

        // The icon is loaded from its resource id each time a row is filled and placed above the
        // text.
        holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getResources().getDrawable(
                        (Integer) menuItemData.get(position).get(
                                "drawableTop")), null,
                null);

        // Makes the text view focusable, whereas AdapterMenu blocks focus on a row's children.
        holder.mTextView.setFocusable(true);
        return convertView;
    }

    /**
     * Caches the row's single text view for reuse.
     */
    public final class ViewHolder {

        public TextView mTextView;

    }

}
