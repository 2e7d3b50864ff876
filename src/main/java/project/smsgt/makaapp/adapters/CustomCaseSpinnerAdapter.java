/*
 * Supplies spinner rows for a list of CaseReport items, each showing the case title in a
 * custom_case_spinner row. The closed spinner and its dropdown inflate the same layout. The
 * dropdown variant also turns the text black and strips compound drawables. Only the constructor
 * taking a CaseReport list sets the context, list and inflater that getCount, getView and
 * getDropDownView read.
 */
package project.smsgt.makaapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.models.CaseReport;

public class CustomCaseSpinnerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<CaseReport> caseItems;
    private Bitmap bitmapIcons[];

    public CustomCaseSpinnerAdapter(Context con, String[] items, Bitmap[] icon) {
    }

    public CustomCaseSpinnerAdapter(Context con, ArrayList<CaseReport> items){
        context = con;
        caseItems = items;

        inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        // The count follows the caller's list, which the adapter holds without copying.
        return caseItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, with no parent, and the title is read from the
        // list at the given position.
        View view = inflater.inflate(R.layout.custom_case_spinner, null);

        TextView txtType = (TextView) view.findViewById(R.id.case_item_textview);
        txtType.setText(caseItems.get(position).getCaseTitle());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = inflater.inflate(R.layout.custom_case_spinner, null);

        TextView txtType = (TextView) view.findViewById(R.id.case_item_textview);
        txtType.setText(caseItems.get(position).getCaseTitle());
        // Dropdown rows use black text, which need not match the closed spinner's text colour in
        // the layout.
        txtType.setTextColor(context.getResources().getColor(android.R.color.black));

        // Clearing all four compound drawables leaves dropdown rows with text only, whatever icon
        // the layout puts beside the text.
        txtType.setCompoundDrawables(null, null, null, null);

        return view;
    }


}
