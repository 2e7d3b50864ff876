/*
 * Builds and sends one case report. onCreate binds the views, and init reads the intent extras and
 * the access token from the stored user_details JSON, then starts a GET for the case sub-types.
 * Both network calls go through API with this activity as listener. onTaskComplete tells their
 * answers apart by the key string given to API ("getCaseSubTypes" or "submitCaseReport"). The
 * sub-types fill caseReports, which backs the spinner, so on submit the spinner position indexes
 * that list. caseBitmap is set only in onActivityResult and read in onSubmitClicked, and it stays
 * null until an image is picked.
 */
package project.smsgt.makaapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.adapters.CustomCaseSpinnerAdapter;
import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.dialogs.CustomDialogView;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.models.CaseReport;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.PermissionRequests;

/**
 * Report form for one case type (extras case_type_id and case_title): the case's sub-types from
 * the server, a radio choice, title and comment, an optional image from the camera or gallery;
 * submit posts it with the stored token and opens ThankYouCaseActivity.
 */
public class CaseReportDetailsActivity extends AppCompatActivity implements AsyncTaskListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell a camera result from a gallery result, so the two values must differ.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    @BindView(R.id.case_details_image)
    ImageView caseImage;

    @BindView(R.id.case_details_spinner)
    Spinner caseSpinner;

    @BindView(R.id.case_title)
    TextView tvCaseTitle;

    @BindView(R.id.case_details_submit)
    Button btnSubmit;

    @BindView(R.id.case_radiogrp)
    RadioGroup caseRadioGroup;

    /**
     * Index 0 is the title field, index 1 the comment field.
     */
    @BindViews({R.id.case_etCaseTitle, R.id.case_etCaseComment})
    List<EditText> fields;

    /**
     * Taken from the case_type_id extra and sent both in the sub-type query and in the report
     * body.
     */
    private int caseTypeId;
    /**
     * accessToken from the stored user_details; it stays null if that JSON can't be parsed or has
     * no accessToken, and it is passed to API as it is.
     */
    private String token;
    /**
     * Last image taken or picked; null means no image, and the report then sends an empty image
     * value.
     */
    private Bitmap caseBitmap;
    /**
     * Sub-types in the order the server sent them; the spinner adapter shows this list, so spinner
     * position i is element i here.
     */
    private ArrayList<CaseReport> caseReports = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_report_details);
        // Binding has to come before init, because init writes to tvCaseTitle.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the extra is absent.
        caseTypeId = extras.getInt("case_type_id");
        tvCaseTitle.setText(extras.getCharSequence("case_title"));

        PrefManager prefManager = new PrefManager(this);
        prefManager.setKeyJson("user_details");
        try {
            token = new JSONObject(prefManager.getUserInfo()).getString("accessToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // onTaskComplete hides this dialog first, both for a null result and for an answer.
        CustomDialogView.showProgressDialog(this);
        // The key "getCaseSubTypes" comes back as apiKey in onTaskComplete; for example,
        // case_type_id 3 queries BASE_URL + "getCaseSubTypes?case_type_id=3".
        new API(this, this, true, null, false, "getCaseSubTypes", token)
                .execute("GET", AppConfig.BASE_URL + "getCaseSubTypes?case_type_id=" + caseTypeId);
    }

    @OnClick(R.id.case_details_addimage)
    public void OnAddImageClicked() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"Take a photo", "Choose from gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the items array: 0 is the camera and 1 the
                        // gallery.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }

    /**
     * Without the camera permission it is asked for, and the user taps again once it is granted.
     */
    private void takePhoto() {
        if (!new PermissionRequests(this).canAccessCamera()) {
            ActivityCompat.requestPermissions(this, PermissionRequests.CAMERA_PERMS, PermissionRequests.CAMERA_REQUEST);
            return;
        }
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * The camera returns its thumbnail in the "data" extra; the gallery returns the picked image's
     * URI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and keeps any earlier image.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA) {
                // The capture intent has no output URI, so the camera returns only the small
                // bitmap in the data extra.
                caseBitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_GALLERY) {
                // decodeStream returns null for content it can't decode; caseBitmap is then null
                // and the report goes without an image.
                caseBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            }
            // Runs for both sources; a null bitmap clears the preview.
            caseImage.setImageBitmap(caseBitmap);
        } catch (FileNotFoundException e) {
            // A URI that can't be opened throws before the assignment, so caseBitmap and the
            // preview stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * An empty title or comment is refused before anything is sent. The body goes as a form: the
     * case type, the chosen sub-type (empty when there is none), the checked radio's text, the
     * title, the comment and the image as base64 JPEG (empty without an image).
     */
    @OnClick(R.id.case_details_submit)
    public void onSubmitClicked() {
        String title = fields.get(0).getText().toString();
        String comment = fields.get(1).getText().toString();
        if (title.isEmpty() || comment.isEmpty()) {
            Toast.makeText(this, "Please fill in the title and the comment.", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // getSelectedItemPosition is -1 when the spinner has no items, for example when the
            // sub-type request failed; the body then carries an empty sub-type.
            int position = caseSpinner.getSelectedItemPosition();
            RadioButton option = (RadioButton) findViewById(caseRadioGroup.getCheckedRadioButtonId());

            JSONObject body = new JSONObject();
            body.put("case_type_id", caseTypeId);
            body.put("case_sub_type_id", position < 0 ? "" : caseReports.get(position).getCaseId());
            body.put("case_option", option.getText().toString());
            body.put("title", title);
            body.put("comment", comment);
            body.put("image", caseBitmap == null ? "" : encodeImage(caseBitmap));

            CustomDialogView.showProgressDialog(this);
            // body is passed as the request content; the key "submitCaseReport" routes the answer
            // in onTaskComplete.
            new API(this, this, true, body, false, "submitCaseReport", token)
                    .execute("POST", AppConfig.BASE_URL + "submitCaseReport");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG quality 70 of 100 trades detail for size; Base64.DEFAULT inserts line breaks every
        // 76 characters, and those go into the form value as well.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void onTaskComplete(String result, String apiKey) {
        // Hidden before any check, so every path, the error paths included, takes the progress
        // dialog down.
        CustomDialogView.hideProgressDialog();
        // A null result is treated as no connection, and nothing else changes.
        if (result == null) {
            Toast.makeText(this, "Can't connect to the Server.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            // Only status_code 200 counts as success; a missing status_code throws a
            // JSONException, which is only logged.
            boolean success = obj.getInt("status_code") == 200;
            switch (apiKey) {
                case "getCaseSubTypes":
                    if (success) {
                        JSONArray subTypes = obj.getJSONArray("response_data");
                        // Each element needs id and case_title; a missing one throws, which ends
                        // the loop before the spinner adapter is set.
                        for (int x = 0; x < subTypes.length(); x++) {
                            JSONObject subType = subTypes.getJSONObject(x);
                            caseReports.add(new CaseReport(subType.getString("id"), subType.getString("case_title")));
                        }
                        caseSpinner.setAdapter(new CustomCaseSpinnerAdapter(this, caseReports));
                    }
                    break;
                case "submitCaseReport":
                    if (success) {
                        // finish drops this form, so Back from the thank-you page does not return
                        // to it.
                        startActivity(new Intent(this, ThankYouCaseActivity.class));
                        finish();
                    } else {
                        // On failure the server's response_data text is shown as the message.
                        Toast.makeText(this, obj.getString("response_data"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
