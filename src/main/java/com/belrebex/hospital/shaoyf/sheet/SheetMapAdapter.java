/*
 * List adapter for a list of string maps, such as the report rows in Sheet2.sheetItems. Each row
 * shows a 1-based index, the typeName, the date and a reviewed label. Rows are inflated from
 * listview_item_sheet once, and their four text views are cached in a SheetMapViewHolder for
 * reuse.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.util.List;
import java.util.Map;

public class SheetMapAdapter extends BaseAdapter {

    private List items;

    private LayoutInflater inflater;

    public SheetMapAdapter(Context context, List list) {
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null. It is read directly on every call, so changes to it appear
        // once the view refreshes.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed here, so click handlers read the backing list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SheetMapViewHolder holder;
        // A fresh row is inflated and its views cached; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {

            holder = new SheetMapViewHolder(this);
            convertView = inflater.inflate(R.layout.listview_item_sheet, null);

            holder.indexText = (TextView) convertView.findViewById(R.id.tvText1);
            holder.typeText = (TextView) convertView.findViewById(R.id.tvText2);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvText3);
            holder.reviewedText = (TextView) convertView.findViewById(R.id.tvText4);
            convertView.setTag(holder);
        } else {
            holder = (SheetMapViewHolder) convertView.getTag();
        }
        int pos = position + 1;
        holder.indexText.setText("" + pos);
        // Only the exact text "false" counts as unread and gets the blue "not viewed" label. Any
        // other value, including "true", gets the green "viewed" label. Both branches set the text
        // and the colour, so a recycled row never keeps the other state.
        if (((String) ((Map) this.items.get(position)).get("reviewed")).equals("false")) {
            holder.reviewedText.setText("未查看");
            holder.reviewedText.setTextColor(convertView.getResources().getColor(R.color.bule));
        } else {
            holder.reviewedText.setText("已查看");
            holder.reviewedText.setTextColor(convertView.getResources().getColor(R.color.green));
        }
        // A missing key gives null, which the TextView shows as empty text.
        holder.typeText.setText((CharSequence) ((Map) this.items.get(position)).get("typeName"));
        holder.dateText.setText((CharSequence) ((Map) this.items.get(position)).get("date"));
        return convertView;
    }
}
