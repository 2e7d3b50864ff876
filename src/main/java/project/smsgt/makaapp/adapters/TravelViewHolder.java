package project.smsgt.makaapp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import project.smsgt.makaapp.R;

/**
 * Caches the name text, flag image and RelativeLayout container of one travel region row for
 * TravelAdapter. The adapter sets the text and bitmap and attaches the row's click listener to the
 * container.
 */
class TravelViewHolder extends RecyclerView.ViewHolder {
    TextView tvCountryName;
    ImageView imgCountryFlag;
    RelativeLayout relCountryCont;

    TravelViewHolder(View view) {
        super(view);

        tvCountryName = (TextView) view.findViewById(R.id.travel_item_countryName);
        imgCountryFlag = (ImageView) view.findViewById(R.id.travel_item_countryFlag);
        relCountryCont = (RelativeLayout) view.findViewById(R.id.travel_item_relativeLayout);
    }
}
