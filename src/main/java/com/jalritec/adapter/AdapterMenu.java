/*
 * Shows a menu as one MenuItem row per map in the list, each map giving the row's background,
 * label and top icon. Child focus is blocked on every row, so the row itself takes focus rather
 * than its text view.
 */
package com.jalritec.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalritec.LanbaooView.MenuItem;

import java.util.List;
import java.util.Map;

public class AdapterMenu extends BaseAdapter {

    private List<Map<String, Object>> menuItemData;
    private Context mContext;

    public AdapterMenu(Context context, List<Map<String, Object>> lMap) {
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

        // Each map must hold a StateListDrawable under "Bg" and "drawableTop" and an Integer
        // string resource id under "text". Any other value type makes these casts throw
        // ClassCastException.
        holder.mTextView
                .setBackgroundDrawable((StateListDrawable) menuItemData
                        .get(position).get("Bg"));

        holder.mTextView.setText((Integer) menuItemData.get(position).get(
                "text"));

        // The icon sits above the label at its intrinsic size; the left, right and bottom slots
        // are cleared.
        holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                (StateListDrawable) menuItemData.get(position).get(
                        "drawableTop"), null, null);

        ((MenuItem) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return convertView;
    }

    /**
     * Caches the row's text view, the only child this adapter fills.
     */
    public final class ViewHolder {

        public TextView mTextView;

    }

}
