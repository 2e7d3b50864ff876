/*
 * Shows the working-permit form layout with an up arrow in the action bar. The empty onBackPressed
 * swallows the system back key, so the up arrow is the exit: it calls super.onBackPressed, which
 * bypasses the override and runs the default back handling.
 */
package project.smsgt.makaapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class MakatiWorkingPermitApplicationForm extends AppCompatActivity {
    public MakatiWorkingPermitApplicationForm() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_makati_working_permit_application_form);
    }

    private void init() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
