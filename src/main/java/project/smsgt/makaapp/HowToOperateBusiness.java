/*
 * Static information screen with a collapsing toolbar. onCreate sets the layout, installs the
 * toolbar as the action bar with an Up arrow and white titles, and then applies the lemonMilk
 * typeface to the title and requirements text views. The Up arrow behaves like Back.
 */
package project.smsgt.makaapp;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import project.smsgt.makaapp.utilities.AppConfig;

public class HowToOperateBusiness extends AppCompatActivity {

    private TextView txtReqDesc;
    private TextView txtTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_operate_business);
        setupToolbar();
        init();
    }

    private void init(){
        txtTitle = (TextView)findViewById(R.id.operate_title);
                    // Each call creates a new AppConfig and takes the typeface from its
                    // lemonMilkTypeFace using the application context.
                    txtTitle.setTypeface(new  AppConfig().lemonMilkTypeFace(getApplicationContext()));
        txtReqDesc = (TextView)findViewById(R.id.operate_title_req);
                    txtReqDesc.setTypeface(new  AppConfig().lemonMilkTypeFace(getApplicationContext()));

    }

    /**
     * Must run after setContentView because both toolbars are found in that layout. Once
     * setSupportActionBar has received a toolbar, getSupportActionBar returns a value.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.operate_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout)findViewById(R.id.operate_collapseToolbar);
        // Both the collapsed and the expanded title use the framework's white colour resource.
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(android.R.color.white));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()){
            // The Up arrow behaves as Back and the event counts as handled. All other items go to
            // the superclass result.
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
