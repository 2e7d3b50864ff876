/*
 * Runs a single survey question and rewards an answer with a coupon. Each network step goes
 * through API, and its reply comes back to onTaskComplete tagged with a key, so the order is
 * fixed. loadQuestion fills the question and choice ids, a reaction picks surveyAns, and
 * submitAnswer posts it. A 200 reply fetches a random coupon, the claim dialog swaps the survey
 * for the coupon, and redeeming calls receiveCoupon to show the code. The token read from the
 * stored user details is appended to every request, and a null reply at any step shows the
 * cant-connect layout.
 */
package project.smsgt.makaapp;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.dialogs.CustomDialogView;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.MyBounceInterpolator;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class SurveyActivity extends AppCompatActivity implements AsyncTaskListener {

    @BindView(R.id.survey_btn_showAnswer)
    TextView btnShowAnswer;

    @BindView(R.id.survey_ll_emoji)
    LinearLayout lLEmoji;

    /**
     * Indexes used below: 0 title, 1 question, 2 the answer feedback text, 3 the close view.
     */
    @BindViews({R.id.survey_title, R.id.survey_question, R.id.survey_tvAnswer, R.id.survey_close})
    List<TextView> textViews;

    /**
     * Image x gets the id of choice x from the loadQuestion reply as its tag, so the order here
     * follows the order of the server's choices.
     */
    @BindViews({R.id.survey_react_love, R.id.survey_react_excellent, R.id.survey_react_good, R.id.survey_react_poor, R.id.survey_react_angry})
    List<ImageView> img;

    /**
     * Indexes used below: 0 title, 1 description, 2 the code shown after redeeming, 3 the redeem
     * button.
     */
    @BindViews({R.id.coupon_tvTitle, R.id.coupon_tvDesc, R.id.coupon_tvCode, R.id.coupon_btnRedeem})
    List<TextView> tvCoupons;

    @BindView(R.id.coupon_container)
    LinearLayout couponContainer;

    @BindView(R.id.survey_progress)
    ProgressBar progressBar;

    @BindView(R.id.survey_rl)
    RelativeLayout relativeLayout;

    @BindView(R.id.survey_cantconnect)
    RelativeLayout rlNoInternet;

    @BindView(R.id.coupon_img)
    ImageView couponImg;

    @BindView(R.id.survey_nestedscroll)
    NestedScrollView scrollView;


    private PrefManager prefManager;

    private String token;
    private String questionAnswer = "";

    /**
     * Holds the id of the picked choice, read from an image tag. 0 means nothing is picked, and
     * the show-answer click refuses to submit in that case.
     */
    private int surveyAns = 0;
    /**
     * Set from the loadQuestion reply and sent as survey_ques_id.
     */
    private int survey_question_id = 0;
    /**
     * Set by the getRandomCoupon reply and sent by receiveCoupon, so it is 0 until a coupon has
     * arrived.
     */
    private int couponId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        init();

    }

    void init(){
        // Binding comes first, since every view field used below is null until it runs.
        ButterKnife.bind(this);
        prefManager = new PrefManager(this);
        // The key is set and committed before getUserInfo is read below.
        prefManager.setKeyJson("user_details");
        prefManager.commit();

        // OR-ing in the underline flag keeps the title's existing paint flags.
        textViews.get(0).setPaintFlags(textViews.get(0).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        try{
            // If the stored info is not JSON or lacks accessToken, the exception skips
            // loadQuestion but the rest of init still runs. The survey is then left with no
            // question and no choice ids.
            JSONObject jsonObject = new JSONObject(prefManager.getUserInfo());
            String userToken = jsonObject.getString("accessToken");
            setToken(userToken);
            Log.e("MAKATIZEN","Token acquired!");

            loadQuestion();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // One handler serves all five reactions and the show-answer button, telling them apart by
        // view id.
        for(int i = 0; i < img.size(); i++){
            img.get(i).setOnClickListener(new ReactionClickedHandler());
        }

        btnShowAnswer.setOnClickListener(new ReactionClickedHandler());


        // Starts the bounce animation on the emoji row once, when the screen opens.
        final MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 20.0);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);
        anim.setInterpolator(interpolator);
        lLEmoji.startAnimation(anim);

        surveyAns = 0;
        survey_question_id = 0;
        Log.e("MAKATIZEN","answer: "+ surveyAns);

    }


    @Override
    public void onBackPressed() {
        return;
    }

    private void setToken(String tk){
        token = tk;
    }

    private String getToken(){return token;}

    /**
     * The reply comes back to onTaskComplete under the key "loadQuestion".
     */
    private void loadQuestion(){
        new API(this, this, false,"loadQuestion")
                .execute("GET", AppConfig.BASE_URL2+"getRandomSurvey?token="+getToken());
    }

    void loadRandomCoupon(){
        // Called only after a 200 reply to submitAnswer. Its reply arrives under
        // "getRandomCoupon".
        new API(this, this,false,null, false,"getRandomCoupon")
                .execute("get", AppConfig.BASE_URL2+"getRandomCoupon?token="+getToken());

    }

    /**
     * Sends the couponId from the last getRandomCoupon reply. Its reply arrives under
     * "receiveCoupon".
     */
    void receiveCoupon(){
        new API(this, this, false, "receiveCoupon")
                .execute("get", AppConfig.BASE_URL2+"receiveCoupon?token="+getToken()+"&coupon_id="+couponId);
    }

    /**
     * Shows a progress dialog that onTaskComplete hides once the submitAnswer reply, null or not,
     * has been handled.
     */
    void submitAnswer(){
        CustomDialogView.showProgressDialog(this);
        try{
            // For example, choice 7 on question 12 posts
            // {"survey_ques_id":12,"choice_id":7,"is_skip":0}.
            JSONObject ansObj = new JSONObject();
            ansObj.put("survey_ques_id",survey_question_id);
            ansObj.put("choice_id",surveyAns);
            ansObj.put("is_skip",0);


            new API(this, this, false,ansObj,true,"submitAnswer")
                    .execute("POST", AppConfig.BASE_URL2+"answerSurveyQuestion?token="+getToken());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    void showClaimDialog(){
        // The dialog is not cancelable, so Continue is the only way past it. Continue hides the
        // survey and shows the coupon container.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                relativeLayout.setVisibility(View.GONE);
                couponContainer.setVisibility(View.VISIBLE);
            }
        });
        builder.setMessage("Congratulations! You can now claim your reward.").setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private class ReactionClickedHandler implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Resets the feedback text to black first, since a failed show-answer click may have
            // left it in the failure color.
            textViews.get(2).setTextColor(getResources().getColor(android.R.color.black));
            switch (v.getId()){
                case R.id.survey_react_love:
                    textViews.get(2).setText("love it!");
                    // The tag holds the choice id stored by the loadQuestion reply, and the cast
                    // unboxes it to int.
                    surveyAns = (int) img.get(0).getTag();
                    break;

                case R.id.survey_react_excellent:
                    textViews.get(2).setText("happy!");
                    surveyAns = (int) img.get(1).getTag();
                    break;

                case R.id.survey_react_good:
                    textViews.get(2).setText("like it");
                    surveyAns = (int) img.get(2).getTag();
                    break;

                case R.id.survey_react_poor:
                    textViews.get(2).setText("i'm disappointed.");
                    surveyAns = (int) img.get(3).getTag();
                    break;

                case R.id.survey_react_angry:
                    textViews.get(2).setText("Grrrrrrrrrrr!");
                    surveyAns = (int) img.get(4).getTag();
                    break;

                case R.id.survey_btn_showAnswer:
                    // 0 means no reaction has been picked, so the error text shows instead of a
                    // request being sent.
                    if(surveyAns == 0){
                        textViews.get(2).setTextColor(getResources().getColor(R.color.colorFailed));
                        textViews.get(2).setText("No answer submitted!");
                    }else{
                        submitAnswer();
                    }

                    break;

                default:
                    Toast.makeText(SurveyActivity.this, "Invalid answer", Toast.LENGTH_SHORT).show();
                    break;


            }
        }
    }

    @OnClick(R.id.survey_close)
    public void onSurveyClose(){
        finish();
    }

    @OnClick(R.id.coupon_btnRedeem)
    public void onRedeemCouponClicked(){
        receiveCoupon();
    }

    @Override
    public void onTaskComplete(String result, String apikey) {
        try {
            if (result != null) {
                Log.e("MAKATIZEN", result + " " + MyTextUtil.getLineNumber() + " " + this.getClass().getSimpleName());
                switch (apikey) {
                    case "loadQuestion":

                        // The reply is an envelope of status_code, isSuccessful and response_data,
                        // where response_data is JSON text that is parsed again.
                        JSONObject res = new JSONObject(result);
                        int statusCode = res.getInt("status_code");
                        boolean success = res.getBoolean("isSuccessful");
                        String resultData = res.getString("response_data");
                        // On any other status the survey layout stays as it was, since it is made
                        // visible only below.
                        if (statusCode == 200 && success) {

                            JSONObject survey = new JSONObject(resultData);
                            String survey_question = survey.getString("survey_question");
                            JSONObject surveyQuestionRes = new JSONObject(survey_question);

                            String sTitle = surveyQuestionRes.getString("title");
                            String sQuestion = surveyQuestionRes.getString("question");
                            survey_question_id = surveyQuestionRes.getInt("survey_question_id");

                            // The id of choice x becomes the tag of reaction image x. For example,
                            // a first choice with id 7 makes a love click set surveyAns to 7.
                            JSONArray choiceArr = survey.getJSONArray("choices");
                            for(int x = 0; x < choiceArr.length(); x++) {
                                JSONObject choiceObj = choiceArr.getJSONObject(x);
                                int id = choiceObj.getInt("id");
                                int surveyTypeId = choiceObj.getInt("survey_type_id");
                                String desc = choiceObj.getString("description");

                                img.get(x).setTag(id);
                                Log.e("MAKATIZEN","hey result " +img.get(x).getTag()+" "+ surveyTypeId+" " +desc+ " "+MyTextUtil.getLineNumber()+" "+this.getClass().getSimpleName());
                            }

                            textViews.get(0).setText(sTitle);
                            textViews.get(1).setText(sQuestion);


                            relativeLayout.setVisibility(View.VISIBLE);

                            Log.e("MAKATIZEN",sTitle+ " "+sQuestion+ MyTextUtil.getLineNumber()+ this.getClass().getSimpleName());

                        }
                        break;

                    case "submitAnswer":
                        JSONObject object = new JSONObject(result);
                        String response_data = object.getString("response_data");

                        int response_code = object.getInt("status_code");
                        // Only status_code is checked here, unlike the other replies, which also
                        // need isSuccessful.
                        if(response_code == 200){
                            // The claim dialog shows once the coupon has arrived, so the container
                            // never appears without it.
                            loadRandomCoupon();

                        }
                        break;

                    case "getRandomCoupon":
                        JSONObject object1 = new JSONObject(result);
                        int coupon_status_code = object1.getInt("status_code");

                        boolean success1 = object1.getBoolean("isSuccessful");
                        String response_data1 = object1.getString("response_data");

                        Log.e("MAKATIZEN", response_data1);
                        if(coupon_status_code == 200 && success1){

                            // Both response_data and its coupon field are JSON text, so the coupon
                            // is parsed twice more.
                            JSONObject responseObj = new JSONObject(response_data1);
                            JSONObject couponObj = new JSONObject(responseObj.getString("coupon"));

                            int coupon_id = couponObj.getInt("coupon_id");
                            int coupon_folder_loc = couponObj.getInt("folder_location_id");
                            String coupon_title = couponObj.getString("title");
                            String coupon_desc = couponObj.getString("description");
                            String coupon_img = couponObj.getString("image");

                            // The URL is IMG_PATH plus the folder id, a slash, the encoded image
                            // name and the token. Folder 3 and image "my coupon.png" give
                            // ".../3/my%20coupon.png?token=...".
                            Picasso.with(getApplicationContext())
                                    .load(AppConfig.IMG_PATH+coupon_folder_loc +"/"+ Uri.encode(coupon_img)+"?token="+getToken())
                                    .into(couponImg);


                            tvCoupons.get(0).setText(coupon_title);
                            tvCoupons.get(1).setText(coupon_desc);

                            // Stored for receiveCoupon before the dialog lets the user reach the
                            // coupon.
                            couponId = coupon_id;
                            showClaimDialog();


                        }


                        break;

                    case "receiveCoupon":
                        JSONObject object2 = new JSONObject(result);
                        int status_code = object2.getInt("status_code");
                        boolean success2 = object2.getBoolean("isSuccessful");


                        // On success the code text replaces the redeem button. For example, data
                        // "Code" and id "A1" show "Code: A1".
                        if(status_code == 200 && success2){
                            String id = object2.getString("id");
                            String data = object2.getString("response_data");

                            tvCoupons.get(2).setText(data+": "+id);
                            tvCoupons.get(2).setVisibility(View.VISIBLE);
                            tvCoupons.get(3).setVisibility(View.GONE);
                        }
                        // The close view is shown whatever the outcome, so the user can leave even
                        // when redeeming fails.
                        textViews.get(3).setVisibility(View.VISIBLE);

                        break;

                    default:

                        break;
                }
            } else {
                Log.e("MAKATIZEN", "Can't connect to the Internet " + MyTextUtil.getLineNumber() + " " + this.getClass().getSimpleName());

                rlNoInternet.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Runs after the catch, so a malformed reply still hides the dialog opened by submitAnswer
        // and the progress bar.
        if (apikey.equals("submitAnswer")) {
            CustomDialogView.hideProgressDialog();
        }
        progressBar.setVisibility(View.GONE);
    }
}
