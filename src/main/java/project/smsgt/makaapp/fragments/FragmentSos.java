/*
 * Replaces the host activity's action bar title with a centred custom view and wires the emergency
 * button. onCreateView inflates the page and the custom title view. onViewCreated then writes
 * "SOS" into that title view, so it relies on onCreateView having run first. The host must be an
 * AppCompatActivity with a support action bar.
 */
package project.smsgt.makaapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import project.smsgt.makaapp.EmergencyDetailsActivity;
import project.smsgt.makaapp.R;

/**
 * The SOS tile's page: its button opens EmergencyDetailsActivity.
 */
public class FragmentSos extends Fragment {
    private ViewGroup rootView;
    private View actionBarView;

    public FragmentSos() {
        // default constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_sos, container, false);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Inflated with a null parent, so the layout params are given explicitly to setCustomView
        // below.
        actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_title_layout, null);
        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayShowCustomEnabled(true);
        // Turns off the built-in title so only the custom view shows.
        actionBar.setDisplayShowTitleEnabled(false);

        rootView.findViewById(R.id.sos_btnEmergency).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EmergencyDetailsActivity.class));
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // actionBarView was set in onCreateView, which runs before this.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) actionBarView.findViewById(R.id.actionbar_textview)).setText("SOS");
    }
}
