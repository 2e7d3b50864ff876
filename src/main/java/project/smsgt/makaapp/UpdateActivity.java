package project.smsgt.makaapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Tells the user that a newer version is out; its button opens this app's store page.
 */
public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        findViewById(R.id.update_btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStorePage();
            }
        });
    }

    /**
     * The market: page where the Play Store is installed, the web store page otherwise.
     */
    private void showStorePage() {
        try {
            getPackageManager().getPackageInfo("com.android.vending", 0);
            showIntent("market://details?id=" + getPackageName());
        } catch (Exception e) {
            showIntent("https://play.google.com/store/apps/details?id=" + getPackageName());
        }
    }

    private void showIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }
}
