/*
 * Shows a business menu of four cards, each of which opens its own activity through startActivity.
 * While its view is created it installs its own custom title view in the host's action bar, and
 * onViewCreated titles it "Maka-Negosyo". The nested ImageButtonHandler maps three of the same
 * card ids to activities with a switch on the view id.
 */
package project.smsgt.makaapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import project.smsgt.makaapp.HowToOperateBusiness;
import project.smsgt.makaapp.MainActivity;
import project.smsgt.makaapp.MakatiFormsActivity;
import project.smsgt.makaapp.R;
import project.smsgt.makaapp.WhyInvestMakati;

public class FragmentNegosyo extends Fragment {
    ViewGroup rootView;
    private ActionBar actionBar;
    private View actionBarView;

    private CardView bInvest;
    private CardView bHowto;
    private CardView bOperate;
    private CardView bForms;

    public FragmentNegosyo(){
        // default constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_negosyo,container,false);
        initComponents(rootView);
        return rootView;

    }

    private void initComponents(ViewGroup v) {
        // Requires an AppCompatActivity host that has an action bar, as the setUpToolbar calls use
        // it directly.
        actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        // setCustomView replaces whatever custom view the action bar held before, including one
        // installed by another fragment sharing the same activity.
        actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_title_layout,null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        setUpToolbar(actionBarView, params);

        bInvest = (CardView) v.findViewById(R.id.btnInvest);
        bInvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent investIntent = new Intent(getContext(), WhyInvestMakati.class);
                showActivity(investIntent);
            }
        });

        bHowto = (CardView) v.findViewById(R.id.btnHowto);
        bHowto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "how to" card opens MainActivity, not a screen of its own.
                Intent howto = new Intent(getContext(), MainActivity.class);
                showActivity(howto);
            }
        });

        bOperate = (CardView) v.findViewById(R.id.btnOperate);
        bOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent operateBusiness = new Intent(getContext(), HowToOperateBusiness.class);
                showActivity(operateBusiness);
            }
        });

        bForms = (CardView) v.findViewById(R.id.btnForms);
        bForms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card builds a fresh explicit Intent from the fragment's context at click
                // time.
                Intent formIntent = new Intent(getContext(), MakatiFormsActivity.class);
                showActivity(formIntent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the text on this fragment's own title view, which is the one installed in the
        // action bar by initComponents.
        setToolbarTitle(actionBarView,"Maka-Negosyo");
    }

    /**
     * Single launch point for all four cards, so any change in how activities are started goes
     * here.
     */
    private void showActivity(Intent intent){
        startActivity(intent);
    }

    /**
     * Hides the default title and icon so that only the custom view is visible.
     */
    private void setUpToolbar(View v, ActionBar.LayoutParams layoutParams) {
        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(android.R.color.transparent);
    }

    private void setToolbarTitle(View v, String title){
        TextView tvTitle = (TextView) v.findViewById(R.id.actionbar_textview);
        tvTitle.setText(title);
    }

    /**
     * Dispatches on v.getId(); btnInvest, btnHowto and btnOperate launch the same activities as
     * the card listeners, while btnForms and any other id fall to the default branch and do
     * nothing.
     */
    protected class ImageButtonHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch(id){
                case R.id.btnInvest:
                    startActivity(new Intent(getActivity(), WhyInvestMakati.class));
                    break;
                case R.id.btnHowto:
                    startActivity( new Intent(getActivity(), MainActivity.class));
                    break;
                case R.id.btnOperate:
                    startActivity(new Intent(getActivity(), HowToOperateBusiness.class));
                    break;
                default:
                    break;
            }
        }
    }
}
