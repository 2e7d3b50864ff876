/*
 * Shows a ride screen whose button opens a separate app by its package name, or sends the user to
 * that app's store page when it is not installed. init finds the views, applies the same typeface
 * to the button, title and date text, and wires the button. showMakaride first checks for the app,
 * and otherwise tries the store's market link. If any step throws, it falls back to the web link.
 */
package project.smsgt.makaapp.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.utilities.AppConfig;

public class FragmentRide extends Fragment
{
    private Button rideBtn;
    ViewGroup rootView;
    private ActionBar actionBar;
    private View actionBarView;
    private TextView txtTitle, txtSub;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ride, container, false);
        init();

        return rootView;
    }

    private void init()
    {
        rideBtn = (Button) rootView.findViewById(R.id.btnRide);
        // A new AppConfig is created for each typeface lookup; the same font is applied to all
        // three views.
        rideBtn.setTypeface(new AppConfig().lemonMilkTypeFace(getContext()));
        rideBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showMakaride();
            }
        });


        txtTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        txtTitle.setTypeface(new AppConfig().lemonMilkTypeFace(getContext()));

        txtSub = (TextView) rootView.findViewById(R.id.tvDate);
        txtSub.setTypeface(new AppConfig().lemonMilkTypeFace(getContext()));
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    private void showMakaride()
    {
        try {
            // Returns false only when the package manager does not know the package name.
            boolean isInstalled = isAppInstalled("com.psi.merchant.makaride");
            if (isInstalled) {
                // When no launch intent is available, startActivity throws and the catch below
                // opens the web link instead.
                Intent intentLauncher = getActivity().getPackageManager().getLaunchIntentForPackage("com.psi.merchant.makaride");
                startActivity(intentLauncher);
                Log.e("MAKATIZEN", "installed");
            } else {
                Log.e("MAKATIZEN", "not installed");
                // Used only for its exception: if the store app is absent, NameNotFoundException
                // jumps to the catch and the https link is used instead of the market link.
                getActivity().getPackageManager().getPackageInfo("com.android.vending", 0);
                String url = "market://details?id=com.psi.merchant.makaride";
                showIntent(url);
            }

        } catch (Exception e) {
            // Reached by any exception in the try, including a missing store app or a failed
            // launch.
            String url = "https://play.google.com/store/apps/details?id=com.psi.merchant.makaride";
            showIntent(url);
        }
    }

    private void showIntent(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK opens the target in its own task; RESET_TASK_IF_NEEDED resets that task if it
        // is already open.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    private boolean isAppInstalled(String packageName)
    {
        boolean installed;
        PackageManager packageManager = getActivity().getPackageManager();
        try
        {
            // Used only for whether it throws; the returned info and the activity list are not
            // used.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    private void setUpToolbar(View v, ActionBar.LayoutParams layoutParams)
    {
        // Shows the given view in place of the title, with the default title hidden and the icon
        // transparent.
        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(android.R.color.transparent);
    }

    private void setToolbarTitle(View v, String title)
    {
        // v must contain actionbar_textview, as in the inflated actionbar_title_layout; otherwise
        // findViewById returns null.
        TextView tvTitle = (TextView) v.findViewById(R.id.actionbar_textview);
        tvTitle.setText(title);
    }
}
