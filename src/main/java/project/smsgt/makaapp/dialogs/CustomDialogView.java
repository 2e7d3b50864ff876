/*
 * Shows the app's dialogs: a plain message box, a colored result dialog, a shared non-cancelable
 * spinner, an exit confirmation and two entry forms for dependents. The static helpers need only
 * an activity. The form methods use the instance's RecyclerView, adapter and person list, so the
 * object must be built with the three-argument constructor before they are called. When Add is
 * pressed, each form appends a PersonDependent to the shared list and puts a new adapter over that
 * list into the RecyclerView. It then shows the success dialog. Civil status and relationship text
 * are turned into numeric-string codes by one private lookup.
 */
package project.smsgt.makaapp.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.adapters.DependentAdapter;
import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.models.PersonDependent;

public class CustomDialogView {

    private RecyclerView rv;
    private DependentAdapter adapter;
    private ArrayList<PersonDependent> personList;
    /**
     * The field is static, so one progress dialog is tracked for all instances and activities at a
     * time.
     */
    private static ProgressDialog pdialog;

    public CustomDialogView(){

    }

    /**
     * Here personList stays null, so only the static dialogs and the exit confirmation work with
     * this object.
     */
    public CustomDialogView(RecyclerView rv, DependentAdapter dependentAdapter){
        this.adapter = dependentAdapter;
        this.rv = rv;
    }

    /**
     * The list is kept by reference, so dependents added by the forms also appear in the caller's
     * own list object.
     */
    public CustomDialogView(RecyclerView rv, DependentAdapter dependentAdapter,
                            ArrayList<PersonDependent> personList){
        this.adapter = dependentAdapter;
        this.rv = rv;
        this.personList = personList;
    }

    /**
     * The message is a string resource id, not text. The Ok listener is empty because the
     * AlertDialog closes itself when a button is clicked.
     */
    public static void showMessageDialog(Activity activity,int message){
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                    }
                });

        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();

        dialog.show();
    }


    /**
     * Both branches inflate the same layout and differ only in the background colors of the text
     * and the button: true picks the success colors and false picks the failed ones.
     */
    public static void showDialog(final Activity activity, String msg, boolean success){
        final Dialog dialog = new Dialog(activity);
        Button btnDialog;
        // Android requires window features to be requested before setContentView, which is why
        // this comes ahead of both branches.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps are ignored, so the button listener below is the only way
        // to close it.
        dialog.setCancelable(false);

        if(success){
            dialog.setContentView(R.layout.custom_dialog_error);
            TextView tvText = (TextView)dialog.findViewById(R.id.dialog_text);
            tvText.setText(msg);
            tvText.setBackgroundResource(R.color.colorSuccess);
            btnDialog= (Button) dialog.findViewById(R.id.dialog_btn);
            btnDialog.setBackgroundResource(R.drawable.style_fancy_button_success);
        }else{
            dialog.setContentView(R.layout.custom_dialog_error);
            TextView tvText = (TextView)dialog.findViewById(R.id.dialog_text);
            tvText.setText(msg);
            tvText.setBackgroundResource(R.color.colorFailed);
            btnDialog= (Button) dialog.findViewById(R.id.dialog_btn);
            btnDialog.setBackgroundResource(R.drawable.style_fancy_button_error);
        }

        // btnDialog is assigned in both branches, so it is set here provided the layout contains
        // R.id.dialog_btn.
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }
    /**
     * Keeps the dialog in one static field; a dialog this activity still shows from an earlier call
     * is dismissed first, so it is not left up.
     */
    public static void showProgressDialog(Activity act) {
        // Only a dialog owned by the same activity is dismissed. One owned by another activity is
        // just replaced in the field and stays as it is.
        if (pdialog != null && pdialog.getOwnerActivity() == act)
            hideProgressDialog();
        pdialog = new ProgressDialog(act);
        // The owner is stored so the next call can make the comparison above.
        pdialog.setOwnerActivity(act);
        pdialog.setMessage("Please wait...");
        pdialog.setCancelable(false);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.show();
    }
    /**
     * Does nothing when no dialog is stored. The field is cleared, so it keeps no activity alive.
     */
    public static void hideProgressDialog() {
        // The isShowing check means a dialog that has already been closed is not dismissed again.
        if (pdialog != null && pdialog.isShowing())
            pdialog.dismiss();
        pdialog = null;
    }

    /**
     * Yes starts the given intent without finishing the current activity. No has a null listener,
     * so it only closes the dialog.
     */
    public void showConfirmationDialog(final Activity activity, final Intent intent){

        new AlertDialog.Builder(activity)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                activity.startActivity(intent);
                            }
                        })
                .setNegativeButton("No", null)
                .show();

    }


    public void showHealthPlusForm(final Activity activity){
        // The layout is inflated with no parent because the AlertDialog supplies its own container
        // through setView.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.custom_dialog_health_plus_frm, null);

        // The fields are looked up once before the dialog is shown, and the listener reads their
        // text only when Add is pressed.
        final EditText fName = (EditText)layout.findViewById(R.id.hp_dependentName);
        final EditText fRelationship = (EditText)layout.findViewById(R.id.hp_dependentRelation);
        final EditText fGender = (EditText)layout.findViewById(R.id.hp_dependentGender);
        final EditText fDOB = (EditText)layout.findViewById(R.id.hp_dependentDOB);
        final EditText fOccupation = (EditText)layout.findViewById(R.id.hp_dependentOccupation);
        final EditText fMonthlyIncome = (EditText)layout.findViewById(R.id.hp_dependentMonthlyIncome);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);
        // Relationship text goes through getCivilRelationId, so "Mother" becomes "80" and any
        // unlisted word becomes an empty string.
        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                    // Needs the constructor that takes personList; with the other constructors
                    // personList is null and pressing Add throws.
                    personList.add(new PersonDependent(
                            fName.getText().toString(),
                            getCivilRelationId(fRelationship.getText().toString()),
                            fGender.getText().toString(),
                            fDOB.getText().toString(),
                            fOccupation.getText().toString(),
                            fMonthlyIncome.getText().toString()));

                    // A fresh adapter over the same list replaces the previous one each time, so
                    // the RecyclerView redraws with the new entry.
                    adapter = new DependentAdapter(personList,activity);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The AlertDialog closes itself after the positive button, so the success
                    // dialog appears once the form is gone.
                    CustomDialogView.showDialog(activity,"Dependent added!",true);

             }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public void showFormDialog(final Activity activity){

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_dialog_unified_registration_frm, null);

        final PrefManager prefManager = new PrefManager(activity);
        prefManager.setKeyJson("dependent_json");

        // Eleven inputs are read. The Add handler passes them in a different order from the one
        // they are looked up in here.
        final EditText et_name = (EditText)layout.findViewById(R.id.dependentName);
        final EditText et_age = (EditText)layout.findViewById(R.id.dependentAge);
        final EditText et_civilStatus = (EditText)layout.findViewById(R.id.dependentCivilStatus);
        final EditText et_relationship = (EditText)layout.findViewById(R.id.dependentRelationship);
        final EditText et_bloodType = (EditText)layout.findViewById(R.id.dependentBloodType);
        final EditText et_occupation = (EditText)layout.findViewById(R.id.dependentOccupation);
        final EditText et_yearLevel = (EditText)layout.findViewById(R.id.dependentYearLevel);
        final EditText et_course = (EditText)layout.findViewById(R.id.dependentCourse);
        final EditText et_studentIdNo = (EditText)layout.findViewById(R.id.dependentStudentIdNumber);
        final EditText et_monthlyIncome = (EditText)layout.findViewById(R.id.dependentMontlyIncome);
        final EditText et_pwdIdNo = (EditText)layout.findViewById(R.id.dependentPwdIdNo);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Add the buttons
        builder.setView(layout);
        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // An empty age or monthly income becomes "0", while other empty fields are passed
                // through as empty strings. Civil status and relationship share one lookup, so
                // civil "Married" gives "332" and relationship "Father" gives "81". A relationship
                // word typed into the civil status field would also map, for example "mother"
                // gives "80".
                personList.add(new PersonDependent(
                        et_age.getText().toString().equals("") ? "0" :et_age.getText().toString(),
                        et_pwdIdNo.getText().toString(),
                        et_name.getText().toString(),
                        getCivilRelationId(et_civilStatus.getText().toString()),
                        getCivilRelationId(et_relationship.getText().toString()),
                        et_bloodType.getText().toString(),
                        et_occupation.getText().toString(),
                        et_yearLevel.getText().toString(),
                        et_course.getText().toString(),
                        et_monthlyIncome.getText().toString().equals("") ? "0" : et_monthlyIncome.getText().toString(),
                        et_studentIdNo.getText().toString()));


                adapter = new DependentAdapter(personList,activity);
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                CustomDialogView.showDialog(activity,"Dependent added!",true);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * The input is lowercased first, so "SINGLE" and "Single" both give "331". Text matching no
     * case returns "", and the input must not be null because toLowerCase is called on it.
     */
    private String getCivilRelationId(String civil){
        String val = "";
        switch (civil.toLowerCase()){
            case "single":
                val = "331";
                break;
            case "married":
                val = "332";
                break;
            case "divorced":
                val = "333";
                break;
            case "widowed":
                val = "334";
                break;
            case "mother":
                val = "80";
                break;
            case "father":
                val="81";
                break;
            case "sibling":
                val="82";
                break;
            case "grandmother":
                val="83";
                break;
        }

        return val;
    }
}
