/*
 * Shows a thank-you screen whose close view finishes the activity. ButterKnife.bind, run after
 * setContentView, wires that click to onClose.
 */
package project.smsgt.makaapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class ThankYouCaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you_case);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.case_bottomsheet_close)
    public void onClose(){
        finish();
    }
}
