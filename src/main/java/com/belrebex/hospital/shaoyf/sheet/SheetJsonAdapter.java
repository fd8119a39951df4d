/*
 * List adapter that shows one row per object in a JSONArray: a 1-based index, the entry's typeName
 * and its date. Rows are inflated from listview_item_sheet, and a SheetJsonViewHolder is kept so
 * each row view can be reused.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SheetJsonAdapter extends BaseAdapter {
    private JSONArray items;
    private LayoutInflater inflater;

    /**
     * The listView argument is not kept; only the array and an inflater built from the context are
     * stored.
     */
    public SheetJsonAdapter(Context context, JSONArray list, ListView listView) {
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list shows no rows instead of failing.
        return items != null ? items.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed here, so callers read the JSONArray they passed in by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SheetJsonViewHolder holder;
        // The three text views are looked up only for a freshly inflated row; a recycled row gets
        // its holder back from the view tag.
        if (convertView == null) {
            holder = new SheetJsonViewHolder(this);
            convertView = inflater.inflate(R.layout.listview_item_sheet, null);

            holder.indexText = (TextView) convertView.findViewById(R.id.tvText1);
            holder.typeText = (TextView) convertView.findViewById(R.id.tvText2);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvText3);
            convertView.setTag(holder);
        } else {
            holder = (SheetJsonViewHolder) convertView.getTag();
        }
        // The shown index is the position plus one; for example, position 0 shows "1".
        int pos = position + 1;
        // If an entry lacks typeName or date, the exception is printed and that field keeps the
        // text left from the row view's earlier use.
        try {
            holder.indexText.setText("" + pos);
            holder.typeText.setText(this.items.getJSONObject(position).getString("typeName"));
            holder.dateText.setText(this.items.getJSONObject(position).getString("date"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
