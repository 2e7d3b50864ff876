package project.smsgt.makaapp.safetureservice;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.adapters.TravelAdapter;
import project.smsgt.makaapp.fragments.TravelFragment;
import project.smsgt.makaapp.models.TravelRegion;
import project.smsgt.makaapp.utilities.PermissionRequests;

import safetureprovider.Safeture;

/**
 * Connects the travel screen to the travel-safety provider: asks for the location permission the
 * provider needs, loads its regions into the travel list and stops the refresh spinner.
 */
public class SafetureService {

    /**
     * TravelFragment.onRequestPermissionsResult retries on this code.
     */
    public static final int LOCATION_REQUEST_CODE = 5;

    private Activity activity;
    private SwipeRefreshLayout refreshLayout;

    public SafetureService(Activity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The travel fragment is the one in content_frame. Without the location permission the
     * fragment asks for it (so the answer reaches the fragment) and nothing is loaded; otherwise
     * the regions load in the background, after the fragment has started the spinner.
     */
    public void initializeSafeture() {
        TravelFragment travelFragment = (TravelFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if (!new PermissionRequests(activity).canAccessLocation()) {
            travelFragment.requestPermissions(PermissionRequests.LOCATION_PERMS, LOCATION_REQUEST_CODE);
            return;
        }

        new RegionTask(travelFragment).execute();
    }

    private class RegionTask extends AsyncTask<Void, Void, ArrayList<TravelRegion>> {
        private TravelFragment travelFragment;

        RegionTask(TravelFragment travelFragment) {
            this.travelFragment = travelFragment;
        }

        @Override
        protected ArrayList<TravelRegion> doInBackground(Void... params) {
            ArrayList<TravelRegion> regions = new ArrayList<>();
            for (Safeture.Region region : Safeture.getRegions()) {
                byte[] flag = region.getFlag();
                regions.add(new TravelRegion(region.getName(), BitmapFactory.decodeByteArray(flag, 0, flag.length)));
            }
            return regions;
        }

        @Override
        protected void onPostExecute(ArrayList<TravelRegion> regions) {
            // The list in the asking fragment's own layout, still there if the user has left it.
            RecyclerView rv = (RecyclerView) refreshLayout.findViewById(R.id.fragment_travel_rv);
            rv.setAdapter(new TravelAdapter(regions, travelFragment));
            refreshLayout.setRefreshing(false);
        }
    }
}
