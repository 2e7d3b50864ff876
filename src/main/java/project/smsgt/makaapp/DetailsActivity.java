/*
 * Shows one item's details taken from intent extras: category, date, title, HTML content and an
 * optional header image. setUpToolbar runs first and picks one of two toolbars depending on
 * whether the "main_image" extra is empty. init then fills the views, sets the shared-element
 * transition name on the image when there is one, and either loads the image with Picasso or hides
 * the collapsing toolbar. The Up arrow behaves like Back.
 */
package project.smsgt.makaapp;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import project.smsgt.makaapp.utilities.AppConfig;

public class DetailsActivity extends AppCompatActivity {

    private TextView tvCategory, tvTitle, tvContent, tvDate;
    private ImageView imageView,thumbImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Must run before init, because the toolbar choice here and the hiding of the collapsing
        // layout in init both depend on the same main_image extra.
        setUpToolbar();
        init();
    }


    private void init() {
        /*get id of views*/
        imageView = (ImageView)findViewById(R.id.announce_detail_main_image);
        thumbImageView = (ImageView)findViewById(R.id.announce_detail_image);
        tvCategory = (TextView)findViewById(R.id.announce_detail_cat);
        tvDate = (TextView)findViewById(R.id.announce_detail_date);
        tvTitle =(TextView)findViewById(R.id.announce_detail_title);
        tvContent =(TextView)findViewById(R.id.announce_detail_content);
        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.app_bar);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.toolbar_layout);

        /*get the bundle from extras*/
        Bundle bundle = getIntent().getExtras();
        // The transition name is only applied to imageView later, when there is an image to share.
        String transitionName = bundle.getString("mtransition");
        tvCategory.setText(bundle.getString("mcategory"));
        tvDate.setText(bundle.getString("mdate"));
        tvTitle.setText(bundle.getString("mtitle"));
        /*
            devices >= 24 take the flags overload,
            older versions use Html.fromHtml(bundle.getString("mcontent"))
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(bundle.getString("mcontent"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            //for version below 24
            tvContent.setText(Html.fromHtml(bundle.getString("mcontent")));
        }

        Log.e("MAKATIZEN", "" + Build.VERSION.SDK_INT);


        // setTransitionName exists from API 21, so older devices skip the shared-element name. An
        // empty main_image also skips it and only logs a message.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if(bundle.getString("main_image").equals("")){
                Log.e("MAKATIZEN","Sorry transition is not supported in your android version. File: "+this.getLocalClassName());
            }
            else
            {
                imageView.setTransitionName(transitionName);
            }
        }


        if(!bundle.getString("main_image").equals("")){
            // The URL is AppConfig.IMG_PATH, then "3000/", then the image file name, with the
            // mToken extra appended as the token query parameter.
            Picasso.with(this)
                    .load(AppConfig.IMG_PATH+"3000/"+bundle.getString("main_image") + "?token=" + bundle.getString("mToken"))
                    .into(imageView);
        }else{
            // With no image, the header bitmap is cleared and the collapsing toolbar layout is
            // taken out of the layout. That leaves the plain toolbar chosen in setUpToolbar.
            imageView.setImageBitmap(null);
            collapsingToolbarLayout.setVisibility(View.GONE);
        }
    }


    private void setUpToolbar(){
        Bundle bundle = getIntent().getExtras();
        // With no extras, no toolbar is set as the action bar, so no Up arrow appears.
        if(bundle != null){
            if(!bundle.getString("main_image").equals("")){
                Toolbar toolbar = (Toolbar) findViewById(R.id.details_activity_toolbar);
                setSupportActionBar(toolbar);
            }
            else
            {
                Toolbar toolbar = (Toolbar) findViewById(R.id.def_details_toolbar);
                // This plain toolbar is set visible here and used as the action bar only when the
                // item has no header image.
                toolbar.setVisibility(View.VISIBLE);
                setSupportActionBar(toolbar);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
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
