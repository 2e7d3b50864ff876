package project.smsgt.makaapp.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import project.smsgt.makaapp.R;

/**
 * Caches the views of one incident card for IncidentAdapter. tvSeverityColor is held as a plain
 * View because the adapter only sets its background colour. cv is the card that receives the click
 * listener forwarding the incident's fields.
 */
public class IncidentViewHolder extends RecyclerView.ViewHolder {

    CardView cv;
    View tvSeverityColor;
    TextView tvDate, tvHeading, tvContent;

    IncidentViewHolder(View view) {
        super(view);

        cv = (CardView) view.findViewById(R.id.incident_cardView);
        tvSeverityColor = view.findViewById(R.id.incident_item_severityColor);
        tvDate = (TextView) view.findViewById(R.id.incident_item_date);
        tvHeading = (TextView) view.findViewById(R.id.incident_item_heading);
        tvContent = (TextView) view.findViewById(R.id.incident_item_content);

    }
}
