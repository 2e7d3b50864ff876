/*
 * Shows a screen with a collapsing toolbar and a title set in a custom font, and returns to the
 * previous screen when the toolbar's up arrow is tapped. onCreate sets the layout first, because
 * setupToolbar and init then look up views inside it and would get null without it. The title
 * typeface comes from AppConfig.lemonMilkTypeFace, built with the application context.
 */
package project.smsgt.makaapp;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import project.smsgt.makaapp.utilities.AppConfig;

public class WhyInvestMakati extends AppCompatActivity {

    private TextView iTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_why_invest_makati);

        setupToolbar();
        init();
    }

    private void init(){
        iTitle = (TextView) findViewById(R.id.invest_title);
        iTitle.setTypeface(new AppConfig().lemonMilkTypeFace(getApplicationContext()));
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.invest_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar has run on the
        // line above, so these two steps must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout)findViewById(R.id.invest_collapseToolbar);
        // Collapsed and expanded titles both use white, so the title keeps one colour while the
        // toolbar collapses and expands.
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(android.R.color.white));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {

            // android.R.id.home is the up arrow enabled in setupToolbar; it acts as a back press
            // and returns true so the framework does not handle it again.
            case android.R.id.home:
                super.onBackPressed();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

}
