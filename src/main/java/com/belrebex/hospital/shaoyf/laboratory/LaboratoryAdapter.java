/*
 * List adapter that shows each IdEntry's title, with a letter header above the first row of each
 * letter group. The constructor maps each letter, taken from the entry summary by getAlpha, to the
 * index of its first row. It builds a sorted sections array and passes the map to the
 * QuickAlphabeticBar so the bar can jump to those rows. getView compares each row's letter with
 * the previous row's to decide whether to show a header.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.dao.IdEntry;
import com.belrebex.hospital.shaoyf.diesaseanddrug.QuickAlphabeticBar;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

public class LaboratoryAdapter extends BaseAdapter
{
    private ArrayList items;
    /**
     * Maps each letter to its first row index; later rows with the same letter are ignored. For
     * example, summaries "#","A","A","B" give {#:0, A:1, B:3}.
     */
    private HashMap alphaIndexer;
    private String[] sections;
    private LayoutInflater inflater;
    private QuickAlphabeticBar alphaBar;
    private Context context;
    
    public LaboratoryAdapter(final Context context, final ArrayList items, final QuickAlphabeticBar alphaBar) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.alphaIndexer = new HashMap();
        this.sections = new String[items.size()];
        this.alphaBar = alphaBar;
        for (int i = 0; i < items.size(); ++i) {
            final String alpha = this.getAlpha(((IdEntry) items.get(i)).getSummary());
            if (!this.alphaIndexer.containsKey(alpha)) {
                this.alphaIndexer.put(alpha, i);
            }
        }
        final Set keySet = this.alphaIndexer.keySet();
        final ArrayList sections = new ArrayList(keySet);
        // Sorted as strings, so "#" (code 0x23) comes before "A".
        Collections.sort(sections);
        this.sections = new String[sections.size()];
        sections.toArray(this.sections);
        alphaBar.setAlphaIndexer((HashMap<String, Integer>)this.alphaIndexer);
    }
    
    // Upper-case first letter of the given text, or "#" if it does not start with a Latin letter
    private String getAlpha(String s) {
        if (s == null) {
            s = "#";
        }
        else if (s.trim().length() == 0) {
            s = "#";
        }
        else {
            // Only the first character after trimming is tested. For example, " b12" gives "B",
            // while "1x" gives "#".
            final char char1 = s.trim().substring(0, 1).charAt(0);
            s = (Pattern.compile("^[A-Za-z]+$").matcher(new StringBuilder(String.valueOf(char1)).toString()).matches() ? new StringBuilder(String.valueOf(char1)).toString().toUpperCase() : "#");
        }
        return s;
    }
    
    public int getCount() {
        return this.items.size();
    }
    
    public Object getItem(final int n) {
        return this.items.get(n);
    }
    
    public long getItemId(final int n) {
        return n;
    }
    
    /**
     * Reuses a recycled row when one is passed in, taking its views from the ViewHolder stored as
     * the row's tag instead of looking them up again.
     */
    public View getView(final int position, View inflate, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (inflate == null) {
            inflate = this.inflater.inflate(R.layout.list_item, (ViewGroup)null);
            viewHolder = new ViewHolder(this);
            viewHolder.nameView = (TextView)inflate.findViewById(R.id.name);
            viewHolder.alphaView = (TextView)inflate.findViewById(R.id.alpha);
            inflate.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)inflate.getTag();
        }
        final IdEntry entry = (IdEntry) this.items.get(position);
        viewHolder.nameView.setText(entry.getTitle());
        final String alpha = this.getAlpha(((IdEntry) this.items.get(position)).getSummary());
        String previousAlpha = null;
        // Row 0 is compared with " ", which getAlpha never returns, so the first row always shows
        // its header.
        if (position - 1 >= 0) {
            previousAlpha = this.getAlpha(((IdEntry) this.items.get(position - 1)).getSummary());
        }
        else {
            previousAlpha = " ";
        }
        // A header appears only where the letter changes, which relies on items being grouped by
        // letter. With letters "#","A","A","B", rows 0, 1 and 3 show headers and row 2 hides it.
        if (!previousAlpha.equals(alpha)) {
            viewHolder.alphaView.setVisibility(View.VISIBLE);
            viewHolder.alphaView.setText(alpha);
        }
        else {
            viewHolder.alphaView.setVisibility(View.GONE);
        }
        return inflate;
    }
}
