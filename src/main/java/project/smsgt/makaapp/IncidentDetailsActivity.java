/*
 * Shows one incident from intent extras: heading, HTML content, date, severity drawn in a supplied
 * colour, threat type, and advice rendered as HTML in a WebView.
 */
package project.smsgt.makaapp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.List;

public class IncidentDetailsActivity extends AppCompatActivity {

    /**
     * The list keeps the order of these ids, from index 0 for the heading to index 4 for the
     * threat type, and init writes to the views by these positions.
     */
    @BindViews(value = {R.id.incidentDtl_tvHeading, R.id.incidentDtl_tvContent, R.id.incidentDtl_tvDate,
            R.id.incidentDtl_tvSeverity, R.id.incidentDtl_tvThreatType})
    List<TextView> textViews;

    @BindView(R.id.incidentDtl_webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_details);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        String strHead, strContent, strColor, strDate, strSeve, strTtype, strAdvice;
        Bundle data = getIntent().getExtras();

        strHead = data.getString("incident_heading");
        strContent= data.getString("incident_content");
        strColor= data.getString("incident_color");
        strDate= data.getString("incident_date");
        strSeve= data.getString("incident_severity");
        strTtype= data.getString("incident_threatType");
        strAdvice= data.getString("incident_advice");

        textViews.get(0).setText(strHead);
        textViews.get(1).setText(Html.fromHtml(strContent));
        textViews.get(2).setText(strDate);
        textViews.get(3).setText(strSeve);
        // incident_color must be a string Color.parseColor accepts, such as #RRGGBB or a named
        // colour like red; otherwise it throws IllegalArgumentException.
        textViews.get(3).setTextColor(Color.parseColor(strColor));
        textViews.get(4).setText(strTtype);
        // loadDataWithBaseURL reads the HTML as UTF-8 text and not as URL-encoded data.
        webView.loadDataWithBaseURL(null, strAdvice, "text/html", "UTF-8", null);
    }
}
