/*
 * Shows a spinner of registration types with icons. When register is pressed, it opens
 * MakatiRegistrationForm with a user_type_id extra chosen from the spinner position. Positions 0
 * to 3 map to CITIZEN, WORKER, STUDENT and GUEST, and any other position shows a toast. Window
 * setup lets content draw behind a transparent status bar, and back always goes to HomeActivity.
 */
package project.smsgt.makaapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import project.smsgt.makaapp.adapters.CustomSpinnerAdapter;
import project.smsgt.makaapp.utilities.UserType;

public class MakatiAppRegistrationActivity extends AppCompatActivity {

    @BindView(R.id.spinner_makati_regtype)
    Spinner registerType;
    @BindView(R.id.btn_register)
    TextView btnRegister;

    /**
     * Four icons, in the same order as positions 0 to 3 in the click switch; when adding a type,
     * keep them aligned with the makati_registration_type array.
     */
    int[] icon = {
            R.mipmap.mktzen_reg_heart,
            R.mipmap.mktzen_reg_work,
            R.mipmap.mktzen_reg_study,
            R.mipmap.mktzen_reg_people
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNotificationBarLayout();
        changeStatusBarColor();
        setContentView(R.layout.activity_makati_app_registration);

        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The order of this string array decides which UserType each spinner position maps to in
        // the switch below.
        String[] registerTypeItems = getResources().getStringArray(R.array.makati_registration_type);

        registerType.setAdapter(new CustomSpinnerAdapter(getApplicationContext(), registerTypeItems, icon));

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns -1 (AdapterView.INVALID_POSITION) when nothing is selected, which falls
                // through to the default toast.
                int item = registerType.getSelectedItemPosition();
                Intent intent = new Intent(MakatiAppRegistrationActivity.this, MakatiRegistrationForm.class);

                // For example, choosing the third entry gives position 2, which puts
                // UserType.STUDENT.id() in the intent.
                switch (item) {
                    case 0:
                        intent.putExtra("user_type_id", UserType.CITIZEN.id());
                        startActivityById(intent);
                        break;
                    case 1:
                        intent.putExtra("user_type_id", UserType.WORKER.id());
                        startActivityById(intent);
                        break;
                    case 2:
                        intent.putExtra("user_type_id", UserType.STUDENT.id());
                        startActivityById(intent);
                        break;
                    case 3:
                        intent.putExtra("user_type_id", UserType.GUEST.id());
                        startActivityById(intent);
                        break;
                    // Reached for any position outside 0 to 3, such as -1 or a fifth array entry;
                    // no screen opens.
                    default:
                        Toast.makeText(getApplicationContext(), "Sorry this is not a valid choice.", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Every valid case opens the form through this one method.
     */
    private void startActivityById(Intent intent) {
        startActivity(intent);
    }

    private void changeNotificationBarLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Together with the layout flags, this lets the background show through the status
            // bar.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity and finishes this screen, whichever screen opened it.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Shows a toast with the text of the chosen entry, read from the adapter at that position.
     */
    private class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Toast.makeText(parent.getContext(),
                    "Selected item: " + parent.getItemAtPosition(position).toString(),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    }
}
