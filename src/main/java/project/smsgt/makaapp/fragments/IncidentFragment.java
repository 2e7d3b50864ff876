/*
 * Shows the incident list. onCreateView sets a centred custom title view in the action bar and
 * copies each Safeture incident into an Incidents model. It then hands the list to IncidentAdapter
 * with this fragment as its callback. onViewCreated writes "Incidents" into the title view created
 * earlier. When a card is tapped, the adapter calls startActivityTransaction, which packs the
 * seven values into extras and opens the details screen.
 */
package project.smsgt.makaapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import project.smsgt.makaapp.IncidentDetailsActivity;
import project.smsgt.makaapp.R;
import project.smsgt.makaapp.adapters.IncidentAdapter;
import project.smsgt.makaapp.models.Incidents;

import safetureprovider.Safeture;

/**
 * Incidents screen: lists the travel-safety provider's incidents; a card opens
 * IncidentDetailsActivity.
 */
public class IncidentFragment extends Fragment {
    private ViewGroup rootView;
    private View actionBarView;

    public IncidentFragment() {
        // default constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_incident, container, false);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_title_layout, null);
        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // A fresh list is built each time the view is created, so returning to this screen reads
        // the incidents from Safeture again.
        ArrayList<Incidents> incidents = new ArrayList<>();
        for (Safeture.Incident i : Safeture.getIncidents()) {
            // The argument order must match the Incidents constructor; all seven values are copied
            // as given.
            incidents.add(new Incidents(i.getHeading(), i.getContent(), i.getColor(), i.getDate(),
                    i.getSeverity(), i.getThreatType(), i.getAdvice()));
        }

        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.fragment_incident_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this fragment lets the adapter call startActivityTransaction back.
        rv.setAdapter(new IncidentAdapter(incidents, this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) actionBarView.findViewById(R.id.actionbar_textview)).setText("Incidents");
    }

    /**
     * Called by IncidentAdapter with the tapped incident's values, in the adapter's order.
     */
    public void startActivityTransaction(String heading, String content, String color, String date,
                                         String severity, String threatType, String advice) {
        // Uses getActivity() as the context, so this must run while the fragment is attached.
        Intent intent = new Intent(getActivity(), IncidentDetailsActivity.class);
        intent.putExtra("incident_heading", heading);
        intent.putExtra("incident_content", content);
        intent.putExtra("incident_color", color);
        intent.putExtra("incident_date", date);
        intent.putExtra("incident_severity", severity);
        intent.putExtra("incident_threatType", threatType);
        intent.putExtra("incident_advice", advice);
        startActivity(intent);
    }
}
