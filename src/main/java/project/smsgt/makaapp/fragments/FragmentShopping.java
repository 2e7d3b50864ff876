/*
 * Only inflates fragment_shopping; the page has no behaviour of its own.
 */
package project.smsgt.makaapp.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import project.smsgt.makaapp.R;

/**
 * The Maka-Shopping tab page of FragmentHome; FragmentHome sets its toolbar title.
 */
public class FragmentShopping extends Fragment {

    public FragmentShopping() {
        // default constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false, because the framework attaches the returned view to container itself.
        return inflater.inflate(R.layout.fragment_shopping, container, false);
    }
}
