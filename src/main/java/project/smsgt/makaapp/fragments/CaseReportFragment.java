/*
 * Shows eight case layouts and, when one is tapped, opens CaseReportDetailsActivity with a numeric
 * case type and that layout's title text. onCreateView inflates the layout and calls init, which
 * binds the case views, installs a centered custom action bar view and registers the fragment as
 * click listener on each case. onViewCreated then writes the title into that custom view. The
 * order matters because the custom view and the bound list exist only after init has run.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.List;

import project.smsgt.makaapp.CaseReportDetailsActivity;
import project.smsgt.makaapp.R;

public class CaseReportFragment extends Fragment implements View.OnClickListener {

    private ActionBar actionBar;
    /**
     * Custom action bar view inflated in init; onViewCreated looks up its title TextView, so it
     * must be set before that callback runs.
     */
    private View actionBarView;
    private ViewGroup rootView;

    /**
     * Filled by ButterKnife.bind in the order listed, so index 0 is case1 and index 7 is
     * case_others; onClick reads each title by these indices.
     */
    @BindViews({R.id.case1, R.id.case2, R.id.case3, R.id.case4, R.id.case5, R.id.case6, R.id.case7, R.id.case_others})
    List<RelativeLayout> cases;

    public CaseReportFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_case_report, container, false);
        init();
        return rootView;
    }

    void init() {
        // Binding has to come before the loop below, because cases stays null until bind fills it.
        ButterKnife.bind(this, rootView);
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_title_layout, null);
        // The custom view is as wide as its content, fills the bar's height and is centered.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        setUpToolbar(actionBarView, params);

        // All eight layouts route to this fragment's onClick, which tells them apart by view id.
        for (int x = 0; x < cases.size(); x++) {
            RelativeLayout caseLayout = cases.get(x);
            caseLayout.setOnClickListener(this);
        }
    }

    /**
     * Swaps the default title for the custom view and sets a transparent icon, so the custom view
     * is the visible header.
     */
    private void setUpToolbar(View v, ActionBar.LayoutParams layoutParams) {
        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(android.R.color.transparent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(actionBarView, "REPORT");
    }

    private void setToolbarTitle(View v, String title) {
        TextView tvTitle = (TextView) v.findViewById(R.id.actionbar_textview);
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The intent is built before the id is checked; an id not handled below falls through the
        // switch and nothing is started.
        Intent caseIntent = new Intent(getActivity(), CaseReportDetailsActivity.class);
        switch (id) {
            // Ids case1 to case7 map to case_type_id 1 to 7 and read the title from the matching
            // list index; for example, tapping case3 sends type 3 and the text of cases.get(2).
            case R.id.case1:
                caseIntent.putExtra("case_type_id", 1);
                // The title comes from the layout's second child; if that child is not a TextView,
                // case_title is left out of the intent.
                View titleView = cases.get(0).getChildAt(1);
                if (titleView instanceof TextView) {
                    caseIntent.putExtra("case_title", ((TextView) titleView).getText());
                }
                showCaseReport(caseIntent);
                break;
            case R.id.case2:
                caseIntent.putExtra("case_type_id", 2);
                titleView = cases.get(1).getChildAt(1);
                if (titleView instanceof TextView) {
                    caseIntent.putExtra("case_title", ((TextView) titleView).getText());
                }
                showCaseReport(caseIntent);
                break;
            case R.id.case3:
                caseIntent.putExtra("case_type_id", 3);
                titleView = cases.get(2).getChildAt(1);
                if (titleView instanceof TextView) {
                    caseIntent.putExtra("case_title", ((TextView) titleView).getText());
                }
                showCaseReport(caseIntent);
                break;
            case R.id.case4:
                caseIntent.putExtra("case_type_id", 4);
                titleView = cases.get(3).getChildAt(1);
                if (titleView instanceof TextView) {
                    caseIntent.putExtra("case_title", ((TextView) titleView).getText());
                }
                showCaseReport(caseIntent);
                break;
            case R.id.case5:
                caseIntent.putExtra("case_type_id", 5);
                titleView = cases.get(4).getChildAt(1);
                if (titleView instanceof TextView) {
                    caseIntent.putExtra("case_title", ((TextView) titleView).getText());
                }
                showCaseReport(caseIntent);
                break;
            case R.id.case6:
                caseIntent.putExtra("case_type_id", 6);
                titleView = cases.get(5).getChildAt(1);
                if (titleView instanceof TextView) {
                    caseIntent.putExtra("case_title", ((TextView) titleView).getText());
                }
                showCaseReport(caseIntent);
                break;
            case R.id.case7:
                caseIntent.putExtra("case_type_id", 7);
                titleView = cases.get(6).getChildAt(1);
                if (titleView instanceof TextView) {
                    caseIntent.putExtra("case_title", ((TextView) titleView).getText());
                }
                showCaseReport(caseIntent);
                break;
            // The catch-all layout sends case_type_id 0 rather than 8, with its title taken from
            // the last list entry.
            case R.id.case_others:
                caseIntent.putExtra("case_type_id", 0);
                View caseOthers = cases.get(7).getChildAt(1);
                if (caseOthers instanceof TextView) {
                    caseIntent.putExtra("case_title", ((TextView) caseOthers).getText());
                }
                showCaseReport(caseIntent);
                break;
        }
    }

    void showCaseReport(Intent intent) {
        startActivity(intent);
    }
}
