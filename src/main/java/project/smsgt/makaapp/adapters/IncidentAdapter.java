/*
 * Binds incident reports to cards that show a severity colour strip, the date, the heading and a
 * 100-character preview of the content rendered as HTML. Tapping a card passes all seven fields of
 * that incident, including the full content rather than the preview, to
 * IncidentFragment.startActivityTransaction. The list is the caller's own object, read at every
 * count and bind.
 */
package project.smsgt.makaapp.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.fragments.IncidentFragment;
import project.smsgt.makaapp.models.Incidents;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class IncidentAdapter extends RecyclerView.Adapter<IncidentViewHolder> {

    private List<Incidents> incidentsList;
    private IncidentFragment incidentFragment;

    public IncidentAdapter(List<Incidents> incidents, IncidentFragment incidentFragment) {
        this.incidentsList = incidents;
        this.incidentFragment = incidentFragment;
    }

    @Override
    public int getItemCount() {
        return incidentsList.size();
    }

    @Override
    public IncidentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_incident,
                parent, false);
        return new IncidentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(IncidentViewHolder holder, int position) {


        // Fields are copied into finals so the card's click listener keeps this incident's values
        // after the holder is recycled.
        final String strHead = incidentsList.get(position).getIncidentHeading();
        final String strCont = incidentsList.get(position).getIncidentContent();
        final String strColor = incidentsList.get(position).getIncidentColor();
        final String strDate = incidentsList.get(position).getDate();
        final String strSev = incidentsList.get(position).getIncidentSeverity();
        final String strType = incidentsList.get(position).getThreatType();
        final String strAdvice = incidentsList.get(position).getIncidentAdvice();


        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name and
        // throws IllegalArgumentException on anything else, so a malformed colour string fails the
        // bind.
        holder.tvSeverityColor.setBackgroundColor(Color.parseColor(strColor));
        holder.tvDate.setText(strDate);
        holder.tvHeading.setText(strHead);
        // The cut happens on the raw string before Html.fromHtml, so markup counts toward the 100
        // characters. Example: "<b>" uses 3 of them without showing any text.
        holder.tvContent.setText(Html.fromHtml(MyTextUtil.ellipsize(strCont, 100)));

        // The whole card is the click target, and the listener is replaced on each bind so it
        // always points at the current incident.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incidentFragment.startActivityTransaction(strHead, strCont, strColor, strDate, strSev, strType, strAdvice);
            }
        });

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only delegates to the superclass.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
