/*
 * Backs a list view with an array of tuning names, one row per entry, each row built from the
 * item_tun layout with its name set.
 */
package com.welvenix.saxophone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvenix.saxophone.R;

/**
 * The tunings list of the settings page: one row with the name each.
 */
public class TunAdapter extends BaseAdapter {

    /**
     * Row i shows beans[i], and the array's length is the row count.
     */
    private final String[] beans;
    private final Context context;

    public TunAdapter(String[] beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.length;
    }

    @Override
    public Object getItem(int position) {
        return beans[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the array's order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is kept and only its text replaced; a new row is inflated without
        // attaching, because the list adds it to the parent itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tun, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_tun_name)).setText(beans[position]);
        return convertView;
    }
}
