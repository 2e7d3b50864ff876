/*
 * Lists travel regions as rows with a flag image and a name. Tapping a row sends only the region's
 * name to TravelFragment.startActivityTransaction. Each TravelRegion already carries its flag as a
 * Bitmap, so binding sets it directly without loading anything.
 */
package project.smsgt.makaapp.adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.fragments.TravelFragment;
import project.smsgt.makaapp.models.TravelRegion;

public class TravelAdapter extends RecyclerView.Adapter<TravelViewHolder> {


    private List<TravelRegion> travelRegionList;
    private TravelFragment travelFragment;

    public TravelAdapter(List<TravelRegion> list, TravelFragment tf) {
        this.travelRegionList = list;
        this.travelFragment = tf;
    }

    @Override
    public int getItemCount() {
        // The count is the size of the caller's list, held without copying.
        return travelRegionList.size();
    }

    @Override
    public TravelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_region, parent, false);
        return new TravelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TravelViewHolder holder, int position) {
        final String regionName = travelRegionList.get(position).getRegionName();
        final Bitmap regionFlag = travelRegionList.get(position).getRegionFlag();

        holder.tvCountryName.setText(regionName);
        // The flag is set on every bind so a recycled row never shows the previous region's
        // bitmap.
        holder.imgCountryFlag.setImageBitmap(regionFlag);

        // The click target is the row's RelativeLayout container. regionName is captured as a
        // final, so the tap reports the region bound at that time.
        holder.relCountryCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                travelFragment.startActivityTransaction(regionName);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only delegates to the superclass.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
