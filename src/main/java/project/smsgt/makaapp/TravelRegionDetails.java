/*
 * Opens one web page in a WebView. onCreate picks the URL from the extras, turns on JavaScript,
 * installs a WebViewClient that hides the progress bar and then loads the page.
 */
package project.smsgt.makaapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Web page screen: loads the "url" extra (dashboard tiles) or else the "travel_url" extra (travel
 * regions); the progress bar hides once the page has loaded.
 */
public class TravelRegionDetails extends AppCompatActivity {

    @BindView(R.id.travel_region_webView)
    WebView travelDetail;

    @BindView(R.id.travel_region_progress)
    ProgressBar travelProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_region_details);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // The url extra wins when it is present: with url "a" and travel_url "b", "a" is loaded.
        // With neither extra, url is null.
        String url = extras.getString("url") != null ? extras.getString("url") : extras.getString("travel_url");

        travelDetail.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient also keeps taps on links inside this WebView instead of handing
        // them to a browser.
        travelDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Can fire for more than one page load; hiding a bar that is already gone does
                // nothing.
                travelProgress.setVisibility(View.GONE);
            }
        });
        travelDetail.loadUrl(url);
    }
}
