/*
 * Feeds a Spinner from two arrays indexed alike. getCount follows items, and getView inflates
 * custom_spinner_row and fills its icon and its text from the same position. An item's id is its
 * position.
 */
package project.smsgt.makaapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import project.smsgt.makaapp.R;

/**
 * Spinner adapter whose rows show an icon beside a text; items and icons go by position.
 */
public class CustomSpinnerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] items;
    private int[] icons;

    /**
     * icons needs at least as many entries as items, or getView throws for the later rows.
     */
    public CustomSpinnerAdapter(Context con, String[] items, int[] icons) {
        this.items = items;
        this.icons = icons;
        inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.custom_spinner_row, parent, false);

        ImageView imgIcon = (ImageView) view.findViewById(R.id.spinner_row_icon);
        TextView txtItem = (TextView) view.findViewById(R.id.spinner_row_text);
        imgIcon.setImageResource(icons[position]);
        txtItem.setText(items[position]);

        return view;
    }
}
