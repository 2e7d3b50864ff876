/*
 * Collects a user's registration details and photos of the front and back of an ID card, checks
 * them, and posts them as JSON to the sign-up endpoint. The user type passed in the launching
 * intent decides which form sections are hidden, and isValid picks its rules from the sections
 * still on screen. A photo capture runs through a permission check, then the camera app writing to
 * a file whose path is appended to filePath, then onActivityResult, which previews the file and
 * stores a Base64 copy for the request. When the server accepts the sign-up, the form data is
 * passed to the OTP screen and the form is then cleared.
 */
package project.smsgt.makaapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.dialogs.CustomDialogView;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.MyTextUtil;
import project.smsgt.makaapp.utilities.PermissionRequests;

public class MakatiRegistrationForm extends AppCompatActivity implements AsyncTaskListener {

    /**
     * Read once from the launching intent in init. It picks the visible sections and is sent as
     * "user_type".
     */
    int userTypeId;
    public static final int REQUEST_IMAGE_CAPTURE_FRONT = 1;
    public static final int REQUEST_IMAGE_CAPTURE_BACK = 2;
    /**
     * Last path segment of the captured front photo. It stays null until a capture succeeds, and
     * getJSONAnswer then sends "noimage.jpg". A non-null value also unlocks the back capture.
     */
    private String fileFrontImageName;
    private String fileBackImageName;

    /**
     * Created anew on each submit and dismissed in onTaskComplete on every path, including a JSON
     * parse failure.
     */
    private ProgressDialog pdialog;
    @BindView(R.id.mkt_reg_fab) FloatingActionButton fab;
    @BindView(R.id.mkt_reg_linear_guest) LinearLayout linearGuest;
    @BindView(R.id.mkt_reg_linear_livehere) GridLayout linearLiveHere;
    @BindView(R.id.mkt_reg_linear_work) LinearLayout linearWork;
    @BindView(R.id.mkt_reg_linear_school) LinearLayout linearSchool;
    @BindView(R.id.mkt_reg_etFirstName) EditText user_fname;
    @BindView(R.id.mkt_reg_etLastName) EditText user_lname;
    @BindView(R.id.mkt_reg_etCompany) EditText et_company;
    @BindView(R.id.mkt_reg_etCompanyAddress) EditText et_company_address;
    @BindView(R.id.mkt_reg_etShoolName) EditText et_school_name;
    @BindView(R.id.mkt_reg_etSchoolId) EditText et_school_id;
    @BindView(R.id.mkt_reg_etEmail) EditText et_email;
    @BindView(R.id.mkt_reg_etMobileNum) EditText et_mobile_num;
    @BindView(R.id.mkt_reg_imgInfo) ImageView img_movile_num_info;

    /**
     * Every path handed out by getOutputPictureFile, in order. onActivityResult reads only the
     * last entry, which is the file the camera was just told to write.
     */
    private ArrayList<String> filePath = new ArrayList<>();
    /**
     * Base64 JPEG data of each photo. Each is empty until its capture succeeds, and is sent as-is
     * either way.
     */
    private String encodedImageFront = "", encodedImageBack = "";

    /**
     * Index 0 belongs to the front photo and index 1 to the back, in both lists.
     */
    @BindViews({R.id.mkt_reg_tvTakePhoto1, R.id.mkt_reg_tvTakePhoto2})
    List<TextView> textViewList;
    @BindViews({R.id.mkt_reg_imgFront, R.id.mkt_reg_imgBack})
    List<ImageView> captureList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNotificationBarLayout();
        changeStatusBarColor();
        setContentView(R.layout.activity_makati_registration_form);
        ButterKnife.bind(MakatiRegistrationForm.this);
        init();
    }

    private void init(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        captureList.get(1).setTag("disabled"); // disabled this button first, only enable this button if the front image of the id has been taken.

        // getExtras() must be non-null, so the caller has to supply "user_type_id".
        userTypeId = getIntent().getExtras().getInt("user_type_id");

        checkRegistrationType(userTypeId);

        img_movile_num_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogView.showMessageDialog(MakatiRegistrationForm.this, R.string.reg_mobile_info);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is built only if the visible sections pass validation. Otherwise the
                // user sees one generic "fill all fields" dialog, with no per-field detail.
                if(isValid()){
                    try {
                        sendRequest(getJSONAnswer(userTypeId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    CustomDialogView.showMessageDialog(MakatiRegistrationForm.this, R.string.fill_all_fields_text);
                }
            }
        });
    }
    // Hides the form sections that do not apply to the given user type.
    private void checkRegistrationType(int id) {
        // Cases 7502 to 7505 each keep a different set visible: 7502 none of the three, 7503
        // live-here, 7504 work, 7505 school. Any other id leaves all three visible.
        switch (id){
            case 7502:
                linearLiveHere.setVisibility(View.GONE);
                linearWork.setVisibility(View.GONE);
                linearSchool.setVisibility(View.GONE);
                break;
            case 7503:
                linearWork.setVisibility(View.GONE);
                linearSchool.setVisibility(View.GONE);
                break;
            case 7504:
                linearLiveHere.setVisibility(View.GONE);
                linearSchool.setVisibility(View.GONE);
                break;
            case 7505:
                linearLiveHere.setVisibility(View.GONE);
                linearWork.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Rules are chosen by the first visible section, in the order work, school, guest. isShown
     * also needs every ancestor to be visible. Example: 7504 leaves the work section showing, so
     * company and address are required. With all three visible, the work rules win. A mobile
     * number needs at least 11 characters, so "0917123456" (10) fails. An email only needs to
     * contain "@".
     */
    private boolean isValid(){
        boolean valid = true;
        String sFname = user_fname.getText().toString();
        String sLname = user_lname.getText().toString();
        String sCompany = et_company.getText().toString();
        String sCompanyAdd = et_company_address.getText().toString();
        String sSchool = et_school_name.getText().toString();
        String sSchoolId = et_school_id.getText().toString();
        String sGuestEmail = et_email.getText().toString();
        String sMobileNum = et_mobile_num.getText().toString();
        if(linearWork.isShown()){
            if(sFname.equals("") || sLname.equals("") ||
                    sCompany.equals("") || sCompanyAdd.equals("") ||
                    sMobileNum.equals("") || sMobileNum.length()<11|| sGuestEmail.equals("") || !sGuestEmail.contains("@")){
                valid = false;
            }
        }
        else if(linearSchool.isShown()){
            if(sFname.equals("") || sLname.equals("") ||
                    sSchool.equals("") || sSchoolId.equals("") ||
                    sMobileNum.equals("") || sMobileNum.length()<11|| sGuestEmail.equals("") || !sGuestEmail.contains("@")){
                valid = false;
            }
        }
        else if(linearGuest.isShown()){
            if(sFname.equals("") || sLname.equals("") || sGuestEmail.equals("") || !sGuestEmail.contains("@") ||
                    sMobileNum.equals("") || sMobileNum.length()<11){
                valid = false;
            }
        }
        else if(sFname.equals("") || sLname.equals("") ||
                sMobileNum.equals("") || sMobileNum.length()<11) {
            valid = false;
        }
        return  valid;
    }
    /**
     * Every field is sent whatever the user type, so hidden sections add empty strings. Returns
     * null only if a put throws.
     */
    private String getJSONAnswer(int userTypeId){
        String sFname = user_fname.getText().toString();
        String sLname = user_lname.getText().toString();
        String sCompany = et_company.getText().toString();
        String sCompanyAdd = et_company_address.getText().toString();
        String sSchool = et_school_name.getText().toString();
        String sSchoolId = et_school_id.getText().toString();
        String sGuestEmail = et_email.getText().toString();
        String sMobileNum = et_mobile_num.getText().toString();
        try {
            JSONObject object = new JSONObject();
            object.put("user_type", userTypeId);
            object.put("firstname", sFname);
            object.put("lastname", sLname);
            object.put("company_name", sCompany);
            object.put("company_address", sCompanyAdd);
            object.put("school_name", sSchool);
            object.put("school_id", sSchoolId);
            object.put("email", sGuestEmail);
            object.put("mobile_no", sMobileNum);
            // A missing photo keeps its empty encoded string but gets a placeholder file name.
            object.put("img_front_name", fileFrontImageName==null? "noimage.jpg" : fileFrontImageName);
            object.put("img_front", encodedImageFront);
            object.put("img_back_name", fileBackImageName==null? "noimage.jpg" : fileBackImageName);
            object.put("img_back", encodedImageBack);
            object.put("token_device", "test");
            object.put("mac_address", AppConfig.getMacAddress());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    private void sendRequest(String data) throws JSONException {
        // Re-parses the string from getJSONAnswer so API receives a JSONObject. The result arrives
        // through onTaskComplete.
        JSONObject object = new JSONObject(data);
        pdialog = new ProgressDialog(MakatiRegistrationForm.this);
        pdialog.setMessage("Loading...");
        // Not cancelable, so the form can't be edited or resubmitted until onTaskComplete
        // dismisses it.
        pdialog.setCancelable(false);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.show();
        API api = new API(MakatiRegistrationForm.this, MakatiRegistrationForm.this, false, object, true, "signUp");
        api.execute("post", AppConfig.BASE_URL +"signupUser?device=android");
    }
    /**
     * Rebuilds the payload from the form fields rather than from the server reply. That is why
     * onTaskComplete calls it before clearAllFields; in the other order every field would be
     * empty.
     */
    private void loadActivity(){
        try {
            Intent intent = new Intent(MakatiRegistrationForm.this, MakatiOTPActivity.class);
            // getString turns the int "user_type" into its text form, for example 7503 into
            // "7503".
            JSONObject object = new JSONObject(getJSONAnswer(userTypeId));
            String userType = object.getString("user_type");
            String userFname = object.getString("firstname");
            String userLname = object.getString("lastname");
            // getJSONAnswer puts no "password", so optString gives an empty string here.
            String userPwd = object.optString("password");
            String userCompany = object.getString("company_name");
            String userCompanyAdd = object.getString("company_address");
            String userSchoolName = object.getString("school_name");
            String userSchoolId = object.getString("school_id");
            String userEmail = object.getString("email");
            String userMobile = object.getString("mobile_no");
            String userMacAddress = object.getString("mac_address");

            JSONObject objToPass = new JSONObject();
            objToPass.put("user_type", userType);
            objToPass.put("firstname", userFname);
            objToPass.put("lastname", userLname);
            objToPass.put("password", userPwd);
            objToPass.put("company_name", userCompany);
            objToPass.put("company_address", userCompanyAdd);
            objToPass.put("school_name", userSchoolName);
            objToPass.put("school_id", userSchoolId);
            objToPass.put("email", userEmail);
            objToPass.put("mobile_no", userMobile);
            objToPass.put("mac_address", userMacAddress);
            // The image data is left out. Only identity and contact fields go on to the OTP
            // screen.
            objToPass.put("token_device", "abcd");
            objToPass.put("has_animation", true);
            intent.putExtra("json", objToPass.toString());
            // From Lollipop on, the fab is the shared element in the transition, matched by its
            // transition name.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        MakatiRegistrationForm.this,
                        fab,
                        fab.getTransitionName()
                );
                startActivity(intent, options.toBundle());
            }else{
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Resets the text fields, photo names, encoded data, path history and both previews. The back
     * view's tag is left as it is.
     */
    private void clearAllFields(){
        user_fname.setText("");
        user_lname.setText("");
        et_company.setText("");
        et_company_address.setText("");
        et_school_name.setText("");
        et_school_id.setText("");
        et_email.setText("");
        et_mobile_num.setText("");

        fileFrontImageName = null;
        fileBackImageName = null;
        encodedImageFront = "";
        encodedImageBack = "";

        filePath.clear();
        captureList.get(0).setImageBitmap(null);
        captureList.get(1).setImageBitmap(null);
    }

    @OnClick(R.id.mkt_reg_imgBack)
    public void backImageCaptureClicked(){
        // Capture is refused only while both hold: the back view still carries its initial
        // "disabled" tag, and no front photo name has been recorded.
        if(captureList.get(1).getTag() == "disabled" && fileFrontImageName == null){
            Toast.makeText(this, "Take a picture of front image first.", Toast.LENGTH_SHORT).show();
        }else{
            initializeBeforCapture('b');
        }
    }
    @OnClick(R.id.mkt_reg_imgFront)
    public void frontImageCaptureClicked(){
        initializeBeforCapture('f');
    }
    @OnClick(R.id.mkt_reg_imgInfoFront)
    public void frontImageInfoClicked(){
        CustomDialogView.showMessageDialog(MakatiRegistrationForm.this, R.string.front_image_info);
    }
    @OnClick(R.id.mkt_reg_imgInfoBack)
    public void backImageInfoClicked(){
        CustomDialogView.showMessageDialog(MakatiRegistrationForm.this, R.string.back_image_info);
    }
    /**
     * Asks for at most one permission per tap, camera first. requestPermissions does not block, so
     * the check below still sees the old state. Example: with neither granted, tap one asks for
     * the camera, tap two asks for storage, tap three opens the camera.
     */
    private void initializeBeforCapture(char choice){
        PermissionRequests perm = new PermissionRequests(MakatiRegistrationForm.this);
        if(!perm.canAccessCamera()){// Camera not permitted
            ActivityCompat.requestPermissions(MakatiRegistrationForm.this, PermissionRequests.CAMERA_PERMS, PermissionRequests.CAMERA_REQUEST);
        }
        else if(!perm.canWriteExternal()){ // Storage not permitted, asked once the camera is
            ActivityCompat.requestPermissions(MakatiRegistrationForm.this, PermissionRequests.STORAGE_PERMS, PermissionRequests.STORAGE_REQUEST);
        }
        if(perm.canAccessCamera() && perm.canWriteExternal()){
            // Open camera to capture
            takePicture(choice);
        }
    }
    // Pass either (b) for back and (f) for front on the choice parameter.
    private void takePicture(char choice){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // open camera
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // getOutputPictureFile returns null if the folder cannot be created; then no picture
            // is taken.
            File pictureFile = getOutputPictureFile();
            if (pictureFile == null) {
                Toast.makeText(this, "Can't save the picture.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Shows the matching "take photo" label while the camera is open. Only a RESULT_OK
            // reply hides it again, so it stays visible after a cancelled capture.
            switch (choice){
                case 'f':
                    textViewList.get(0).setVisibility(View.VISIBLE);
                    // The camera app writes the full-size image to this file instead of returning
                    // a thumbnail in the result intent.
                    Uri uri_file = Uri.fromFile(pictureFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_file);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE_FRONT);
                    break;
                case 'b':
                    textViewList.get(1).setVisibility(View.VISIBLE);
                    uri_file = Uri.fromFile(pictureFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_file);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE_BACK);
                    break;
                // A choice other than 'f' or 'b' only logs. The path from getOutputPictureFile is
                // still in filePath.
                default:
                    Log.e("MAKATIZEN", "Invalid choice: " + getLocalClassName() + " at line number " + MyTextUtil.getLineNumber());
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture changes nothing, so earlier photos and names stay in
        // place.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_IMAGE_CAPTURE_FRONT:
                    String frontPath = filePath.get(filePath.size() - 1); // the picture just taken
                    textViewList.get(0).setVisibility(View.GONE);
                    captureList.get(0).setImageBitmap(BitmapFactory.decodeFile(frontPath)); // load image to imageview
                    // The name is the last "/"-separated segment:
                    // ".../makatizen_card_images/MKTZEN_IMG_x.jpg" gives "MKTZEN_IMG_x.jpg".
                    String[] fileNameSegments = frontPath.split("/"); // Trim image path
                    fileFrontImageName = fileNameSegments[fileNameSegments.length-1]; // get image name
                    Log.e("MAKATIZEN", "Image path: " + frontPath + ", Image name: " + fileFrontImageName);

                    encodedImageFront = getBas64EncodedImageString(frontPath); // Convert image to base64 string
                    // From now on backImageCaptureClicked lets the back capture through.
                    captureList.get(1).setTag("enabled"); // enabled button back
                    Log.e("MAKATIZEN", encodedImageFront);
                    break;
                case REQUEST_IMAGE_CAPTURE_BACK:
                    String backPath = filePath.get(filePath.size() - 1);
                    textViewList.get(1).setVisibility(View.GONE);
                    captureList.get(1).setImageBitmap(BitmapFactory.decodeFile(backPath)); // load image to imageview
                    String[] file = backPath.split("/"); // Trim image path
                    fileBackImageName = file[file.length-1]; // get image name
                    Log.e("MAKATIZEN", "Image path: " + backPath + ", Image name: " + fileBackImageName);

                    encodedImageBack = getBas64EncodedImageString(backPath);
                    Log.e("MAKATIZEN", encodedImageBack);
                    break;
                default:
                    Log.e("MAKATIZEN","Invalid request: " + getLocalClassName() + "at line "+ MyTextUtil.getLineNumber());
                    break;
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionRequests permission = new PermissionRequests(MakatiRegistrationForm.this);
        switch (requestCode){
            case PermissionRequests.CAMERA_REQUEST:
                if(permission.canAccessCamera()){
                    Log.e("MAKATIZEN", "Camera Permitted");
                }else{
                    Log.e("MAKATIZEN", "Camera Not Permitted");
                }
                break;
            case PermissionRequests.LOCATION_REQUEST:
                if(permission.canAccessLocation()){
                    Log.e("MAKATIZEN", "Location Permitted");
                }else{
                    Log.e("MAKATIZEN", "Location Not Permitted");
                }
                break;
            case PermissionRequests.STORAGE_REQUEST:
                if(permission.canWriteExternal()){
                    Log.e("MAKATIZEN", "Storage Permitted");
                }else{
                    Log.e("MAKATIZEN", "Storage Not Permitted");
                }
                break;
            default:
                break;
        }
    }
    /**
     * Called once per capture attempt. It adds the planned path to filePath before returning, and
     * returns null only when the folder is missing and can't be created.
     */
    private File getOutputPictureFile(){
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "makatizen_card_images");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Names have one-second resolution, so two captures in the same second get the same path
        // and the second overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imgName = "MKTZEN_IMG_" + timeStamp + ".jpg";

        filePath.add(mediaStorageDir.getPath() + "/" + imgName);

        return new File(mediaStorageDir.getPath() + File.separator + imgName);
    }
    /**
     * inSampleSize 2 halves each side before re-encoding. A 4000x3000 photo becomes 2000x1500, a
     * quarter of the pixels, and is then saved as JPEG at quality 70. Base64.DEFAULT wraps the
     * output with line breaks.
     */
    private String getBas64EncodedImageString(String filePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath,options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    private void changeNotificationBarLayout(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar. changeStatusBarColor then makes that
            // bar transparent.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    private void changeStatusBarColor(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Handles the "signUp" request; key is not checked. A null result means no response was read.
     */
    @Override
    public void onTaskComplete(String result, String key) {
        try {
            if(result != null){
                JSONObject jsonObject = new JSONObject(result);
                // All three keys must be present, or a JSONException skips to the catch, which
                // dismisses the dialog without any message.
                int status_code = jsonObject.getInt("status_code");
                boolean isSuccess = jsonObject.getBoolean("isSuccessful");
                String response_data = jsonObject.getString("response_data");

                // Both a 200 code and isSuccessful must hold. Otherwise the server's response_data
                // text is shown as a toast and the form is kept for another try.
                if(status_code == 200 && isSuccess){
                    Log.e("MAKATIZEN", response_data);
                    loadActivity();
                    clearAllFields();
                }else{
                    Log.e("MAKATIZEN", response_data);
                    Toast.makeText(MakatiRegistrationForm.this, response_data, Toast.LENGTH_SHORT).show();
                }
            }else{
                Log.e("MAKATIZEN", "Result: " + result + " Line: "+ MyTextUtil.getLineNumber() + " " + getClass().getSimpleName());
                Toast.makeText(MakatiRegistrationForm.this, " can't connect to the server.", Toast.LENGTH_SHORT).show();
            }
            pdialog.dismiss();
        } catch (JSONException e) {
            pdialog.dismiss();
            e.printStackTrace();
        }
    }
}
