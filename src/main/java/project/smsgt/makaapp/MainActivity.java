/*
 * Shows a screen with a collapsing toolbar, a title in a custom typeface, and an up arrow that
 * acts like back. prepareListData builds five office headings and, for each, the ordered steps of
 * a business permit application. It stores them in listDataHeader and in listDataChild, keyed by
 * heading text.
 */
package project.smsgt.makaapp;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import project.smsgt.makaapp.adapters.ExpandableListAdapter;
import project.smsgt.makaapp.utilities.AppConfig;

public class MainActivity extends AppCompatActivity {

    private TextView txtTitle;

    ExpandableListAdapter listAdapter;
    ExpandableListView expandableListView;
    List<String> listDataHeader;
    /**
     * Keyed by the exact heading strings, so each heading must be unique; a repeated heading would
     * overwrite the earlier step list.
     */
    HashMap<String, List<String>> listDataChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setupToolbar();
        init();
    }

    private void init() {
        txtTitle = (TextView) findViewById(R.id.howto_title);
        // The typeface comes from a new AppConfig instance, using the application context.
        txtTitle.setTypeface(new AppConfig().lemonMilkTypeFace(getApplicationContext()));

        expandableListView = (ExpandableListView) findViewById(R.id.howto_expandable_list);
        prepareListData();
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expandableListView.setAdapter(listAdapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.howto_toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar; before that, getSupportActionBar has no toolbar to
        // return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.howto_collapseToolbar);
        // The collapsed and expanded titles are both white, so the title keeps its colour while
        // the toolbar collapses.
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(android.R.color.white));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back key and returns to the previous screen, not to a
            // declared parent.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void prepareListData() {
        // Both collections are made new on each call, so calling it again replaces earlier data.
        listDataHeader = new ArrayList<>(); listDataChild = new HashMap<>();

        listDataHeader.add("Business Permits Office");
        listDataHeader.add("Business Tax Division / Treasury");
        listDataHeader.add("Bureau of Fire Department");
        listDataHeader.add("Health Department");
        // The "(End)" suffix makes this heading differ from the first one, so it stays a separate
        // key in listDataChild.
        listDataHeader.add("Business Permits Office (End)");

        List<String> bpo1 = new ArrayList<>();
        bpo1.add("Go to the Business Permits Office, located at the G/F of the New Makati City Hall Building II, and have the receiving or processing clerks furnish you an application form and inform you of the requirements & procedure/processes.");
        bpo1.add("Have the Business Permits Office check your requirements and accepts application. Officials will evaluate and assess taxes, fees and charges and the OIC Head shall recommend approval.");
        bpo1.add("The City Administrator shall sign the building statement & application to indicate approval.");

        List<String> treasury = new ArrayList<>();
        treasury.add("Get the approved application and billing statement at window 7 of Business Tax Division located at the G/F of the New Makati City Hall Building II and pay the same at the designated payment windows.");

        List<String> bfd = new ArrayList<>();
        bfd.add("Proceed to Bureau of Fire Department and get fire safety inspection notice located at the G/F of the New Makati City Hall Building II.");

        List<String> healthdept = new ArrayList<>();
        healthdept.add("Get the Health/Sanitation Certificate at the Health Department, located at the 7/F of the New Makati City Hall Building I.");

        List<String> bpo2 = new ArrayList<>();
        bpo2.add("Go back to the Business Permits Office for the Mayos's / Business Permit Card and approved business permit/license.");

        // Steps are attached by heading position, so the header order and these puts must stay in
        // step. The lists hold 3, 1, 1, 1 and 1 steps.
        listDataChild.put(listDataHeader.get(0), bpo1);
        listDataChild.put(listDataHeader.get(1), treasury);
        listDataChild.put(listDataHeader.get(2), bfd);
        listDataChild.put(listDataHeader.get(3), healthdept);
        listDataChild.put(listDataHeader.get(4), bpo2);
    }
}
