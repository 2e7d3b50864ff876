/*
 * Shows the travel screen: a custom action bar titled "Travel", a swipe-to-refresh container and a
 * vertical RecyclerView with dividers. It then hands the refresh layout to a new SafetureService
 * and starts the refresh spinner. Pulling to refresh clears the adapter and runs that start-up
 * again, and a fully granted location permission result does the same. startActivityTransaction
 * builds a region URL and opens TravelRegionDetails with it under the "travel_url" extra.
 */
package project.smsgt.makaapp.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.TravelRegionDetails;
import project.smsgt.makaapp.models.TravelRegion;
import project.smsgt.makaapp.safetureservice.SafetureService;

public class TravelFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ViewGroup rootView;
    private RecyclerView rv;
    private ArrayList<TravelRegion> travelRegions;

    private ActionBar actionBar;
    private View actionBarView;
    private SwipeRefreshLayout refreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =(ViewGroup) inflater.inflate(R.layout.fragment_travel, container, false);

        initializeToolbar();

        // refreshLayout must be assigned before init(), since initSafeture passes it to
        // SafetureService and initSafetureRegions calls setRefreshing on it.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_travel_refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);

        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // actionBarView was created by initializeToolbar in onCreateView, which runs before this
        // method.
        setToolbarTitle(actionBarView, "Travel");
    }

    private void initializeToolbar() {
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_title_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        setUpToolbar(actionBarView, params);
    }

    private void setUpToolbar(View v, ActionBar.LayoutParams layoutParams) {
        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true); //show custom title
        actionBar.setDisplayShowTitleEnabled(false); // hide the default title
        actionBar.setIcon(android.R.color.transparent);
    }

    private void setToolbarTitle(View v, String title) {
        TextView tvTitle = (TextView) v.findViewById(R.id.actionbar_textview);
        tvTitle.setText(title);
    }

    private void init()
    {
        rv = (RecyclerView)rootView.findViewById(R.id.fragment_travel_rv);
        // Tells the RecyclerView its own size does not depend on adapter contents, so item changes
        // skip a full relayout.
        rv.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider orientation is taken from the layout manager, so the lines fall between the
        // vertically stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv.getContext(), llm.getOrientation());

        rv.addItemDecoration(dividerItemDecoration);
        rv.setLayoutManager(llm);

        initSafeture();
    }

    private void initSafeture()
    {
        // A new service is created on each call and receives the refresh layout. initSafeture runs
        // at view creation, on each pull-to-refresh and after a granted location request.
        SafetureService safetureService = new SafetureService(getActivity(), refreshLayout);
        safetureService.initializeSafeture();

        initSafetureRegions();
    }

    /**
     * region is joined into the query as given, without encoding, so callers must pass a value
     * already fit for a URL.
     */
    public void startActivityTransaction(String region)
    {
        String url = "https://g.safeture.com/client/regiondisplay/index.php?language=en&brand=YOUR_BRAND_ID&region="+ region +"&version=2";

        Intent intent = new Intent(getActivity(),TravelRegionDetails.class);
        intent.putExtra("travel_url",url);

        startActivity(intent);
    }

    private void initSafetureRegions()
    {
        // This class only ever sets the spinner on; the same layout was handed to SafetureService
        // just before.
        refreshLayout.setRefreshing(true);
    }

    /**
     * Drops the current adapter and reloads the regions into the list that init() set up.
     */
    @Override
    public void onRefresh() {
        // Clearing the adapter first empties the visible list while the reload runs.
        rv.setAdapter(null);
        initSafeture();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the location request is handled here; any denied permission stops initialization,
        // and only full approval retries initSafeture.
        if(requestCode == SafetureService.LOCATION_REQUEST_CODE){
            // An empty grantResults array, which Android delivers when the request is cancelled,
            // passes this loop and is treated as granted, so initSafeture runs again.
            for (int i :
                    grantResults) {
                if(i == PackageManager.PERMISSION_DENIED){
                    Log.e("MAKATIZEN", "Safeture: Permissions not granted. Initialization failed.");
                    return;
                }
            }

            Log.e("MAKATIZEN", "Safeture: Permissions granted.");

            initSafeture();
        }
    }
}
