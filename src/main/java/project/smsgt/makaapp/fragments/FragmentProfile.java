/*
 * Shows the signed-in user's profile from stored JSON and lets the user edit their name and email,
 * have their details emailed, open a coupon bottom sheet, deactivate the account, or log out. init
 * loads the saved user details and access token into fields and text views. The update,
 * send-details and deactivate requests first show the shared progress dialog, then start an API
 * request whose response arrives in onTaskComplete, routed by the key string given to API. A
 * successful profile update chains a login request, and the login response rewrites the stored
 * details and refreshes the screen. The app bar's scroll offset sets a flag that
 * onPrepareOptionsMenu reads before adding an Edit menu item.
 */
package project.smsgt.makaapp.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.DrawerActivity;
import project.smsgt.makaapp.LoginActivity;
import project.smsgt.makaapp.R;
import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.interfaces.LogoutListener;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class FragmentProfile extends Fragment
        implements AsyncTaskListener, LogoutListener
{
    private ViewGroup rootView;
    private TextView tvName, tvNum, tvCh;
    private ImageView bgView;
    /**
     * Edit-profile dialog built by showProfileDialog; onTaskComplete closes it after a successful
     * login response.
     */
    private Dialog dialog;
    /**
     * Progress dialog for the latest request; each request replaces it, and onTaskComplete
     * dismisses whichever one is current.
     */
    private ProgressDialog pdialog;
    /**
     * Filled from stored user details in init. A successful login response replaces fname, lname
     * and accessToken, while mobile keeps its init value. accessToken is sent with the update,
     * send-details and deactivate requests.
     */
    private String fname, lname, mobile, email, accessToken;
    private PrefManager prefManager;
    private ActionBar actionBar;
    private View actionBarView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Drives layoutBottomSheet; it is created in init after binding, because the bound view must
     * exist first.
     */
    BottomSheetBehavior sheetBehavior;
    @BindView(R.id.bottom_sheet)
    LinearLayout layoutBottomSheet;

    /**
     * Written by the offset listener in init and read by onPrepareOptionsMenu; it starts as true.
     */
    private boolean appBarExpanded = true;
    /**
     * The menu passed to onCreateOptionsMenu, kept so that onPrepareOptionsMenu can add items to
     * it.
     */
    private Menu collapsedMenu;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching it to the container; init binds fields and finds views inside
        // it, so it must be set first.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_profile, container, false);
        // Without this flag, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called.
        setHasOptionsMenu(true);
        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // actionBarView was inflated by init during onCreateView, so it already exists here.
        setToolbarTitle(actionBarView, "MY ACCOUNT");
    }


    private void init()
    {
        // Binds appBarLayout, layoutBottomSheet and the click handlers; every step below that uses
        // those fields must come after this call.
        ButterKnife.bind(this, rootView);
        prefManager = new PrefManager(getActivity());

        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Inflated with no parent and then installed as the action bar's custom view, centred by
        // the params below.
        actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_title_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        setUpToolbar(actionBarView, params);

        bgView = (ImageView) rootView.findViewById(R.id.profile_bg_imgview);
        Picasso.with(getActivity()).load(R.mipmap.new_mktzn_bg).into(bgView);

        tvName = (TextView) rootView.findViewById(R.id.profile_name);
        tvNum = (TextView) rootView.findViewById(R.id.profile_num);
        tvCh = (TextView) rootView.findViewById(R.id.profile_ch);

        // BottomSheetBehavior.from throws if the view's layout params do not carry a
        // BottomSheetBehavior.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                Log.d("MAKATIZEN", "onOffsetChanged: verticalOffset: " + verticalOffset);

                // A scroll of more than 620 pixels counts as collapsed. For example, an offset of
                // -700 gives 700 > 620 and sets the flag to false, while -300 sets it to true.
                // Either way the options menu is rebuilt so that onPrepareOptionsMenu sees the new
                // flag.
                if (Math.abs(verticalOffset) > 620)
                {
                    appBarExpanded = false;
                    getActivity().invalidateOptionsMenu();
                }
                else
                {
                    appBarExpanded = true;
                    getActivity().invalidateOptionsMenu();
                }
            }
        });

        try
        {
            // Sets the key to user_details before reading, the same key the login response saves
            // under, so getUserInfo returns that JSON.
            prefManager.setKeyJson("user_details");
            prefManager.commit();
            // Bad JSON or the first missing key throws and is caught below; any field not yet
            // read, including accessToken, stays unset, and so do the text views.
            JSONObject jsonObject = new JSONObject(prefManager.getUserInfo());
            Log.e("MAKATIZEN", MyTextUtil.getLineNumber() + " " + getClass().getSimpleName());
            fname = jsonObject.getString("firstname");
            lname = jsonObject.getString("lastname");
            mobile = jsonObject.getString("mobile_no");
            email = jsonObject.getString("email");
            accessToken = jsonObject.getString("accessToken");

            tvName.setText(fname + " " + lname);
            tvNum.setText(mobile);
            // An empty stored email is shown as "No email".
            tvCh.setText(email.equals("") ? "No email" : email);
        }
        catch(JSONException | NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.fab_edit)
    public void editProfile()
    {
        showProfileDialog();
    }

    @OnClick(R.id.cv_coupon)
    public void toggleCouponBottomSheet()
    {
        // Any state other than expanded, such as collapsed or settling, expands the sheet; only
        // the expanded state collapses it.
        if(sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        else
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.send_email_details)
    public void sendDetailsEmail()
    {
        // Not cancelable, so it stays up until onTaskComplete dismisses it.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setCancelable(false);
        pdialog.setMessage("Please wait...");
        pdialog.show();

        // Posts with no body and the current token; the key "sendDetails" routes the reply to the
        // matching case in onTaskComplete.
        new API(getActivity(), this, true, null, true, "sendDetails", accessToken)
                .execute("post", AppConfig.BASE_URL + "sendDetails");
    }

    @OnClick(R.id.cv_deact)
    public void deactivateAccount()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Deactivate account");
        builder.setMessage("Deactivating your account will lost all your data and you need to register again. Are you sure you want to proceed?");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only confirming reaches the request; Cancel just closes the alert.
                deactivateAPI();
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

    private void deactivateAPI()
    {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setCancelable(false);
        pdialog.setMessage("Please wait...");
        pdialog.show();

        // The reply goes to the "deactivate" case, which on status 200 calls the hosting
        // activity's OnLogout.
        new API(getActivity(), this, true, null, true, "deactivate", accessToken)
                .execute("post", AppConfig.BASE_URL + "deactivateUser");
    }


    private void setToolbarTitle(View v, String title)
    {
        TextView tvTitle = (TextView) v.findViewById(R.id.actionbar_textview);
        tvTitle.setText(title);
    }

    private void setUpToolbar(View v, ActionBar.LayoutParams layoutParams)
    {
        // Shows the given view in place of the title; the default title and icon are hidden so
        // only the custom view is visible.
        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(android.R.color.transparent);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Adds an Edit item to the menu kept from onCreateOptionsMenu when the bar is collapsed or
        // that menu does not hold exactly one item. For example, expanded with one item only logs.
        // It works on collapsedMenu rather than the menu argument and passes collapsedMenu to
        // super as well.
        if(collapsedMenu != null && (!appBarExpanded || collapsedMenu.size() != 1))
        {
            //collapsed
            collapsedMenu.add("Edit")
                    .setIcon(R.mipmap.edit_button)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        else
        {
            //expanded
            Log.e("MAKATIZEN", "expanded");
        }
        super.onPrepareOptionsMenu(collapsedMenu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflates the profile menu resource and keeps the menu for onPrepareOptionsMenu.
        inflater.inflate(R.menu.profile, menu);
        collapsedMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handles the "Edit" item added in onPrepareOptionsMenu by opening the same dialog as the
        // edit button, then returns whatever super returns.
        if(item.getTitle() == "Edit")
        {
            showProfileDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showProfileDialog()
    {
        // Without a title and not cancelable, so only the Cancel button or a successful login
        // response closes it.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_update_profile);
        final EditText fname = (EditText) dialog.findViewById(R.id.firstname);
        final EditText lname = (EditText) dialog.findViewById(R.id.lastname);
        final EditText email = (EditText) dialog.findViewById(R.id.email_address);


        // The stored first and last names, as loaded in init() or by the last re-login.
        fname.setText(FragmentProfile.this.fname);
        lname.setText(FragmentProfile.this.lname);
        // Prefilled from the displayed text. When the stored email is empty this is "No email",
        // which fails the "@" check on Save until the user edits it.
        email.setText(tvCh.getText().toString());

        Button dialogSaveButton = (Button) dialog.findViewById(R.id.btn_update_profile_save);
        dialogSaveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run email first, then first name, then last name, and the first failure
                // shows its toast and stops. An email must be non-empty and contain "@". After a
                // valid save the dialog stays open until the login response closes it.
                if(email.getText().toString().length() != 0 && !email.getText().toString().equals("") && email.getText().toString().contains("@"))
                {
                    if (!fname.getText().toString().equals("") && fname.getText().toString().length() >= 1)
                    {
                        if (!lname.getText().toString().equals("") && lname.getText().toString().length() >= 1)
                        {
                            // Argument order is email, first name, last name, matching the indices
                            // read in updateProfile.
                            updateProfile(email.getText().toString(), fname.getText().toString(), lname.getText().toString());
                        }
                        else
                            Toast.makeText(getActivity(), "Please input a valid last name", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), "Please input a valid first name", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(getActivity(), "Invalid email", Toast.LENGTH_SHORT).show();
            }
        });

        Button dialogCancelButton = (Button) dialog.findViewById(R.id.btn_update_profile_cancel);
        dialogCancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void updateProfile(String... params)
    {
        try
        {
            pdialog = new ProgressDialog(getActivity());
            pdialog.setCancelable(false);
            pdialog.setMessage("Please wait...");
            pdialog.show();

            JSONObject updateProfileObj = new JSONObject();
            // params[0], params[1] and params[2] are the email, first name and last name given by
            // the Save handler.
            updateProfileObj.put("email", params[0]);
            updateProfileObj.put("firstname", params[1]);
            updateProfileObj.put("lastname", params[2]);

            // The key "updateProfile" routes the reply to the case that, on success, starts
            // loginNumber.
            new API(getActivity(), this, true, updateProfileObj, true, "updateProfile", accessToken)
                    .execute("POST", AppConfig.BASE_URL + "updateUser");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void loginNumber()
    {
        try
        {
            // The login_details entry supplies the mobile_no and mac_address read below; a missing
            // key throws and is caught, so no request is sent.
            prefManager.setKeyJson("login_details");
            prefManager.commit();
            JSONObject loginObj = new JSONObject(prefManager.getUserLogin());
            String mobile_no = loginObj.getString("mobile_no");
            String mac_address = loginObj.getString("mac_address");

            //login
            JSONObject loginData = new JSONObject();
            loginData.put("mobile_no", mobile_no);
            loginData.put("mac_address", mac_address);
            loginData.put("device", "Android");

            // No access token is passed here; the key "login" routes the reply to the case that
            // stores the new token and details.
            new API(getActivity(), this, false, loginData, true, "login")
                    .execute("post", AppConfig.BASE_URL + "loginNumber");

        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Every branch ends by dismissing pdialog if it is showing. A null result only dismisses it,
     * and so does any JSON parse error.
     */
    @Override
    public void onTaskComplete(String result, String apikey)
    {
        try
        {
            if(result != null)
            {
                // the login response carries the access token, so it is not logged
                Log.e("MAKATIZEN", "result => " + ("login".equals(apikey) ? "[login response]" : result));
                JSONObject obj;
                // An unknown key matches no case and only reaches the dismiss after the switch.
                switch (apikey)
                {

                    case "updateProfile":
                        JSONObject errors;
                        obj = new JSONObject(result);
                        int status = obj.getInt("status_code");
                        if(status == 200)
                        {
                            String msg = obj.getString("response_data");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            // On success the stored details are reloaded by a chained login
                            // call.
                            loginNumber();
                        }
                        else
                        {
                            // On failure, response_data is itself a JSON string and is parsed a
                            // second time. Only its "email" array is shown, as a single toast.
                            errors = new JSONObject(obj.getString("response_data"));
                            if(errors.has("email"))
                            {
                                StringBuilder emailMsg = new StringBuilder();
                                JSONArray emailArray = new JSONArray(errors.getString("email"));
                                for(int x = 0; x < emailArray.length(); x++)
                                {
                                    // Each message but the last is followed by "\n". For example,
                                    // ["a","b","c"] becomes "a\nb\nc".
                                    emailMsg.append(emailArray.getString(x)).append(x < emailArray.length() - 1 ? "\n" : "");
                                }
                                Toast.makeText(getActivity(), emailMsg, Toast.LENGTH_SHORT).show();
                            }

                            if (pdialog.isShowing())
                                pdialog.dismiss();
                        }
                        Log.e("MAKATIZEN", "update user info==>" + result);
                        break;

                    case "login":
                        obj = new JSONObject(result);
                        int status_code = obj.getInt("status_code");
                        if(status_code == 200)
                        {
                            // response_data is a JSON string holding "token" and "detail", so it
                            // is parsed a second time.
                            JSONObject object = new JSONObject(obj.getString("response_data"));

                            accessToken = object.getString("token");
                            String userDetails = object.getString("detail");
                            JSONObject objUserDetails = new JSONObject(userDetails);
                            // The token is copied into the detail object before saving, so init
                            // and logoutAPI can read accessToken from user_details.
                            objUserDetails.put("accessToken", accessToken);

                            prefManager.setKeyJson("user_details");
                            prefManager.setUserInfo(objUserDetails.toString());
                            prefManager.commit();

                            // Parsed again from the original string, which has no accessToken,
                            // only to read the display fields.
                            JSONObject detailsObj = new JSONObject(userDetails);
                            String firstName = detailsObj.getString("firstname");
                            String lastName = detailsObj.getString("lastname");
                            fname = firstName;
                            lname = lastName;
                            String userEmail = detailsObj.getString("email");

                            tvName.setText(firstName + " " + lastName);
                            // Keeps the number loaded in init rather than reading one from this
                            // response.
                            tvNum.setText(mobile);
                            tvCh.setText(userEmail.equals("") ? "No email" : userEmail);

                            // Called after the preferences are committed, so the static call runs
                            // with the new details already saved.
                            DrawerActivity.setUserDetails();


                            Log.e("MAKATIZEN", "profile updated");

                            // loginNumber is called only after a successful update, and that path
                            // needs showProfileDialog to have set dialog.
                            if(dialog.isShowing())
                                dialog.dismiss();
                        }
                        else
                        {
                            if (pdialog.isShowing())
                                pdialog.dismiss();
                        }

                        break;

                    case "deactivate":
                        JSONObject deactivateObj = new JSONObject(result);
                        int status_code_deactivate = deactivateObj.getInt("status_code");
                        if(status_code_deactivate == 200)
                        {
                            // On status 200 the message is toasted and the hosting activity's
                            // OnLogout runs; the cast throws ClassCastException if the activity
                            // does not implement LogoutListener.
                            String msg = deactivateObj.getString("response_data");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            ((LogoutListener) getActivity()).OnLogout();
                        }
                        else
                        {
                            if (pdialog.isShowing())
                                pdialog.dismiss();
                        }

                        break;

                    case "sendDetails":
                        JSONObject sendDetails = new JSONObject(result);
                        int status_code_emails = sendDetails.getInt("status_code");
                        if(status_code_emails == 200)
                        {
                            String emailMsg = sendDetails.getString("response_data");
                            Toast.makeText(getActivity(), emailMsg, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            if (pdialog.isShowing())
                                pdialog.dismiss();
                        }

                        break;

                    case "logoutNumber":

                        JSONObject logoutRes = new JSONObject(result);
                        String resData = logoutRes.getString("response_data");
                        int status_code_logout = logoutRes.getInt("status_code");
                        // The toast appears only when response_data is "success" and the status is
                        // 200; any other reply shows nothing.
                        if(resData.equalsIgnoreCase("success") && status_code_logout == 200)
                        {
                            Toast.makeText(getActivity(), "Session timeout. Re-login", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Runs after every case, including an update success that has just started the
                // login request.
                if (pdialog.isShowing())
                    pdialog.dismiss();
            }
            else
            {
                if (pdialog.isShowing())
                    pdialog.dismiss();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            if (pdialog.isShowing())
                pdialog.dismiss();
        }
    }

    @Override
    public void OnLogout() {
        // Fulfils LogoutListener by running the same logout as a direct call.
        logout();
    }

    public void logout()
    {
        // Must come before prefManager.clear: logoutAPI reads the stored token before it starts
        // its request, and after clear it would find no user details.
        logoutAPI();
        prefManager.setIsLogged_in(false);
        prefManager.clear();
        prefManager.commit();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Clearing the task removes the current activities, so Back cannot return to this screen
        // after logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("logged_out", true);
        startActivity(intent);
        getActivity().finish();
    }

    void logoutAPI()
    {
        try
        {
            prefManager.setKeyJson("user_details");
            prefManager.commit();
            // Throws JSONException when no details or token are stored; it is caught below and no
            // request is sent.
            String token = (new JSONObject(prefManager.getUserInfo())).getString("accessToken");

            // A GET with no body and the token read above; its reply goes to the "logoutNumber"
            // case.
            new API(getActivity(), this, true,  null, false, "logoutNumber", token)
                    .execute("GET", AppConfig.BASE_URL + "logoutNumber");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }
}
