/*
 * Builds the home dashboard: it inflates the layout, binds eight tiles into a list, sets a custom
 * action bar title and makes itself the click listener for every tile. It then reads the
 * "home_modules" object from the settings JSON held by PrefManager. For each web module it saves a
 * URL and shows or hides that module's tile by its status. Clicks on the first four tiles replace
 * the content frame with a native fragment after emptying the back stack. Clicks on the other four
 * open TravelRegionDetails with the saved URL as the "url" extra. The URL fields are filled only
 * by loadSettings.
 */
package project.smsgt.makaapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.TravelRegionDetails;
import project.smsgt.makaapp.dbhandler.PrefManager;

public class NewHomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Indexes 0 to 7 follow this id order, from 0 makaupdate to 7 makatulong, and loadSettings
     * addresses tiles by these positions, so reordering the ids changes which tile each status
     * hides or resizes.
     */
    @BindViews({R.id.new_home_makaupdate,
            R.id.new_home_makanegosyo,
            R.id.new_home_sos,
            R.id.new_home_howcanhelp,
            R.id.new_home_makatindahan,
            R.id.new_home_spes_registration,
            R.id.new_home_gip_registration,
            R.id.new_home_makatulong
    }) List<RelativeLayout> dashBoardButton;

    private ActionBar actionBar;
    private View actionBarView;

    private ViewGroup rootView;

    private PrefManager prefManager;

    private String urlMakatindahan;
    private String urlSpes;
    private String urlGip;
    private String urlMakatulong;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Puts both strings into the argument bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads them back only when arguments were set.
     */
    public static NewHomeFragment newInstance(String param1, String param2) {
        NewHomeFragment fragment = new NewHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public NewHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_new_home,container,false);
        // Binding must come before main(), because main and loadSettings index dashBoardButton,
        // which stays null until bind fills it.
        ButterKnife.bind(this,rootView);

        prefManager = new PrefManager(getActivity());

        // main also creates actionBarView, which onViewCreated needs when it sets the title after
        // this method returns.
        main();

        return rootView;
    }

    private void main() {
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Inflated with no parent, so its size and placement in the action bar come from the
        // explicit params built next.
        actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_title_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        setUpToolbar(actionBarView, params);

        // Every tile gets the same listener; onClick tells them apart by view id, not by list
        // position.
        for(int x = 0; x < dashBoardButton.size(); x++){
            dashBoardButton.get(x).setOnClickListener(this);
        }

        // loadSettings runs after the listeners are set, so a settings failure still leaves every
        // tile clickable.
        loadSettings();
    }

    /**
     * Reads the settings JSON and, for each known module key under "home_modules", saves its url
     * and applies its status to the tiles. Any JSONException is caught below and ends the
     * remaining keys; it comes from unparseable text, a missing "home_modules", a module object
     * without "url" or "status", or a non-integer status. Modules already handled stay applied,
     * and later URL fields stay null.
     */
    private void loadSettings(){


        try{
            String strSettings = prefManager.getSettings();
            JSONObject settingobj = new JSONObject(strSettings);

            Log.e("MAKATIZEN",strSettings);

            // getString also accepts a nested object here and returns its JSON text, so
            // "home_modules" may be stored either as an object or as an encoded string before it
            // is reparsed.
            String strHomeModules = settingobj.getString("home_modules");
            JSONObject homeModulesObj = new JSONObject(strHomeModules);

            Iterator<?> keys = homeModulesObj.keys();

            while(keys.hasNext()){
                String key = (String)keys.next();

                // Keys whose value is not an object, such as strings, numbers, arrays or null, are
                // skipped without touching any tile.
                if(homeModulesObj.get(key) instanceof JSONObject){

                    JSONObject homeModuleItems = new JSONObject(homeModulesObj.get(key).toString());

                    // Both fields are read here for every object-valued key, unknown ones
                    // included, so a module object lacking "url" or "status" throws before the
                    // switch and stops the loop.
                    Log.e("MAKATIZEN",homeModuleItems.getString("url"));
                    Log.e("MAKATIZEN",homeModuleItems.getString("status"));

                    // Matching lowercases the key, so "GIP" and "gip" both reach the gip case;
                    // unrecognised keys fall to default and change nothing.
                    switch (key.toLowerCase()){
                        case "makatindahan":
                            urlMakatindahan = homeModuleItems.getString("url");
                            // getInt accepts a number or a numeric string; only 1 shows the tile,
                            // and any other integer hides it.
                            if(homeModuleItems.getInt("status") == 1){
                                dashBoardButton.get(4).setVisibility(View.VISIBLE);
                            }else{
                                // A disabled makatindahan tile is hidden, and its neighbour at
                                // index 3 (howcanhelp) gets wrap-content width, zero margins and a
                                // 140dp height in pixels. For example, at a display density of 2.0
                                // that height is 280 px, truncated by the int cast.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,140, getResources().getDisplayMetrics()));
                                params.setMargins(0, 0, 0, 0);
                                dashBoardButton.get(3).setLayoutParams(params);
                                dashBoardButton.get(4).setVisibility(View.GONE);
                            }
                            break;

                        case "spes":
                            urlSpes = homeModuleItems.getString("url");
                            if(homeModuleItems.getInt("status") == 1){
                                dashBoardButton.get(5).setVisibility(View.VISIBLE);
                            }
                            else{
                                // spes and gip, at indexes 5 and 6, act as partners: disabling one
                                // resizes the other the same way, so the one left visible gets a
                                // fixed 140dp height.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,140, getResources().getDisplayMetrics()));
                                params.setMargins(0, 0, 0, 0);
                                dashBoardButton.get(6).setLayoutParams(params);
                                dashBoardButton.get(5).setVisibility(View.GONE);
                            }


                            break;

                        case "gip":
                            urlGip = homeModuleItems.getString("url");
                            if(homeModuleItems.getInt("status") == 1){
                                dashBoardButton.get(6).setVisibility(View.VISIBLE);
                            }
                            else{
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,140, getResources().getDisplayMetrics()));
                                params.setMargins(0, 0, 0, 0);
                                dashBoardButton.get(5).setLayoutParams(params);
                                dashBoardButton.get(6).setVisibility(View.GONE);
                            }

                            break;


                        case "makatulong":

                            // A JSON null url is stored as "" here, not as the text "null".
                            urlMakatulong = homeModuleItems.isNull("url") ? "" : homeModuleItems.getString("url");

                            if(homeModuleItems.getInt("status") == 1){
                                dashBoardButton.get(7).setVisibility(View.VISIBLE);
                            }
                            else{
                                // Makatulong has no partner tile, so a disabled makatulong is
                                // resized itself and hidden.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,140, getResources().getDisplayMetrics()));
                                params.setMargins(0, 0, 0, 0);
                                dashBoardButton.get(7).setLayoutParams(params);
                                dashBoardButton.get(7).setVisibility(View.GONE);
                            }


                            break;
                        default:
                            break;
                    }

                }

            }


        } catch (JSONException e) {
            // The error is only printed; tiles keep the visibility they had when the exception
            // occurred, and any URL not yet read stays null.
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now onCreateView has run main(), so actionBarView exists and holds the inflated title
        // view.
        showToolbarTitle(true);

    }

    /**
     * Only true sets the title; false leaves the current text in place.
     */
    private void showToolbarTitle(boolean show) {
        if (show) {
            setToolbarTitle(actionBarView, "Home");
        }
    }

    private void setUpToolbar(View v, ActionBar.LayoutParams layoutParams) {
        // Replaces any custom view set before on the activity's shared action bar, so the title
        // view belongs to this fragment until another one sets its own.
        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true); //show custom title
        actionBar.setDisplayShowTitleEnabled(false); // hide the default title
        actionBar.setIcon(android.R.color.transparent);
    }

    private void setToolbarTitle(View v, String title) {
        // The lookup runs inside the view passed in, which must come from actionbar_title_layout
        // or findViewById returns null.
        TextView tvTitle = (TextView) v.findViewById(R.id.actionbar_textview);
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Stays null for the four web tiles, which then skip the fragment transaction at the end.
        Fragment fragment = null;
        String backStack = "";

        // Built on every click; the four web tiles give it a "url" extra, which is null if
        // loadSettings never read that module.
        Intent webActivity = new Intent(getActivity(), TravelRegionDetails.class);

        switch (viewId) {
            case R.id.new_home_makaupdate:
                fragment = new FragmentGimik();
                backStack = "_makaupdate";
                break;
            case R.id.new_home_makanegosyo:
                fragment = new FragmentNegosyo();
                backStack = "_makanegosyo";
                break;
            case R.id.new_home_sos:
                fragment = new FragmentSos();
                backStack = "_makasos";
                break;
            case R.id.new_home_howcanhelp:
                fragment = new CaseReportFragment();
                backStack = "_help";
                break;
            case R.id.new_home_makatindahan:
                webActivity.putExtra("url",urlMakatindahan);
                startActivity(webActivity);
                break;
            case R.id.new_home_spes_registration:
                webActivity.putExtra("url",urlSpes);
                // Log.d throws on a null message, so a URL that settings did not give is logged as
                // "null".
                Log.d("MAKATIZEN", String.valueOf(urlSpes));
                startActivity(webActivity);
                break;
            case R.id.new_home_makatulong:
                webActivity.putExtra("url",urlMakatulong);
                Log.d("MAKATIZEN", String.valueOf(urlMakatulong));
                startActivity(webActivity);
                break;
            case R.id.new_home_gip_registration:
                webActivity.putExtra("url",urlGip);
                Log.d("MAKATIZEN", String.valueOf(urlGip));
                startActivity(webActivity);
                break;
        }

        if (fragment != null) {
            // Pops every back stack entry, the bottom one included, so after the commit the stack
            // holds only the single entry named by backStack, and Back undoes just this replace.
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.addToBackStack(backStack);
            ft.replace(R.id.content_frame, fragment);
            // commit is asynchronous, so the replacement takes effect on a later pass of the main
            // thread.
            ft.commit();
        }

    }
}
