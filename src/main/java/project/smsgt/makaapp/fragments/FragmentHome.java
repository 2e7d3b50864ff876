/*
 * Builds the home screen: a custom centred title view in the action bar and a four-page ViewPager
 * whose tabs show icons. initComponents installs the title view, then initializeTabs wires the
 * pager, the tabs and a listener that swaps icons, indicator colour and title text for the chosen
 * page. The icons and selected_icon arrays, the pages added in setUpViewPager and the titles in
 * the listener all share one index order. onViewCreated depends on onCreateView having already
 * created actionBarView.
 */
package project.smsgt.makaapp.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.adapters.CustomFragmentPagerAdapter;

public class FragmentHome extends Fragment {
    private float x,y;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewGroup rootView;
    private ActionBar actionBar;
    private View actionBarView;
    private static final int FIRST_COLOR = Color.parseColor("#39dec5");   //   39dec5
    private static final int SECOND_COLOR = Color.parseColor("#4648df");  //   4648df

    /**
     * Indexed by tab position, so each array needs an entry for every page the adapter holds, or
     * the icon loop in initializeTabs goes out of bounds.
     */
    private int[] icons = {R.mipmap.ic_gimik,R.mipmap.ic_bus,R.mipmap.cahier2,R.mipmap.ic_negosyo};
    private int[] selected_icon = {R.mipmap.ic_gimik_selected,R.mipmap.ic_ride_selected,R.mipmap.cashier1,
    R.mipmap.ic_negosyo_selected};

    private int mTabClicked = -1;

    public FragmentHome(){
        // default constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_home, container,false);
        // Must run before the view is returned so that actionBarView exists when onViewCreated
        // sets the title.
        initComponents(rootView);
        return rootView;

    }

    private void initComponents(ViewGroup v) {
        // The cast requires the host to be an AppCompatActivity, and setUpToolbar assumes this
        // returns an action bar rather than null.
        actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        // Inflated without a parent; its sizing comes from the LayoutParams passed to
        // setCustomView instead.
        actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_title_layout,null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        setUpToolbar(actionBarView, params);

        initializeTabs(v);

    }

    private void initializeTabs(ViewGroup v) {
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        setUpViewPager(viewPager);

        // Moves the tab indicator when the user swipes between pages rather than tapping a tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which drops any
        // icons, so icons are set here right after it, in a posted task on the UI thread.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
                for (int x =0 ; x < tabLayout.getTabCount() ; x++){
                    tabLayout.getTabAt(x).setIcon(icons[x]);
                }
                // Page 0 is shown first, so its tab starts with the highlighted icon instead of
                // the plain one.
                tabLayout.getTabAt(0).setIcon(selected_icon[0]);
            }
        });

        // Each of the four if/else blocks either highlights its own tab or resets it to the plain
        // icon. For example, pos 2 resets tabs 0, 1 and 3, gives tab 2 its selected icon, uses
        // indicator3 and sets the title to "Maka-Shopping".
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());

                if (pos == 0){
                    setToolbarTitle(actionBarView,"Maka-Update");
                    tabLayout.getTabAt(pos).setIcon(selected_icon[pos]);
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.indicator4));
                }else{
                    tabLayout.getTabAt(0).setIcon(icons[0]);
                }if(pos == 1){
                    setToolbarTitle(actionBarView,"Maka-Ride");
                    tabLayout.getTabAt(pos).setIcon(selected_icon[pos]);
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.indicator2));
                }else{
                    if(tabLayout.getTabCount() > 1){
                        tabLayout.getTabAt(1).setIcon(icons[1]);
                    }
                }if(pos == 2){
                    setToolbarTitle(actionBarView,"Maka-Shopping");
                    tabLayout.getTabAt(pos).setIcon(selected_icon[pos]);
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.indicator3));
                }else{
                    if(tabLayout.getTabCount() > 1){
                        tabLayout.getTabAt(2).setIcon(icons[2]);
                    }
                }if(pos == 3){
                    setToolbarTitle(actionBarView,"Maka-Negosyo");
                    tabLayout.getTabAt(pos).setIcon(selected_icon[pos]);
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.indicator1));
                }else{
                    if(tabLayout.getTabCount() > 1){
                        tabLayout.getTabAt(3).setIcon(icons[3]);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Pages are nested inside this fragment, so they go through the child fragment manager; the
     * insertion order fixes each page's position and tab title.
     */
    private void setUpViewPager(ViewPager pager) {
        CustomFragmentPagerAdapter customPager = new CustomFragmentPagerAdapter(getChildFragmentManager());
        customPager.addFragment(new FragmentGimik(), "Maka-Update");
        customPager.addFragment(new FragmentRide(), "Maka-Ride");
        customPager.addFragment(new FragmentShopping(), "Maka-Shopping");
        customPager.addFragment(new FragmentNegosyo(), "Maka-Negosyo");

        pager.setAdapter(customPager);

    }

    /**
     * Hides the default title and icon so that only the inflated custom view shows in the action
     * bar.
     */
    private void setUpToolbar(View v, ActionBar.LayoutParams layoutParams) {
        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(android.R.color.transparent);
    }

    /**
     * v must be the inflated actionbar_title_layout; the text view is looked up again on every
     * call.
     */
    private void setToolbarTitle(View v, String title){
        TextView tvTitle = (TextView) v.findViewById(R.id.actionbar_textview);
        tvTitle.setText(title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so actionBarView is already set; the tab listener later
        // replaces this title with a page name.
        setToolbarTitle(actionBarView,"Home");
    }
}
