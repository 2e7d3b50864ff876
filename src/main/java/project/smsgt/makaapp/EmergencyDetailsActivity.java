/*
 * Shows a one-screen emergency prompt. onCreate binds the views, builds the message from the
 * emergency_hotline resource and wires both images: the main image hands a tel: URI to the dialer,
 * and cancel finishes the activity.
 */
package project.smsgt.makaapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * SOS page: a message and a main image that dials the emergency hotline (the emergency_hotline
 * string); the cancel image closes the page.
 */
public class EmergencyDetailsActivity extends AppCompatActivity {

    @BindView(R.id.activity_emergency_rel_container)
    RelativeLayout parentRelativeContainer;

    @BindView(R.id.activity_emergency_linear_container)
    LinearLayout childLinearContainer;

    @BindView(R.id.fr_layout)
    FrameLayout fmLayout;

    @BindView(R.id.sos_tvMessage)
    TextView tvMessage;

    @BindView(R.id.act_emergency_img_cancel)
    ImageView cancelImage;

    @BindView(R.id.act_emergency_img_main)
    ImageView mainImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_details);
        ButterKnife.bind(this);

        // Declared final so the click listener below can capture it.
        final String hotline = getString(R.string.emergency_hotline);
        tvMessage.setText("Tap to call the emergency hotline " + hotline);

        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves the user to
                // place the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline)));
            }
        });

        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous screen.
                finish();
            }
        });
    }
}
