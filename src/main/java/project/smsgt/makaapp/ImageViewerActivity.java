/*
 * Full-screen zoomable viewer for one image whose URL comes in the imgUrl extra. onCreate sets the
 * layout, makes the window full-screen on API 21 and up, binds the view and loads the URI. The
 * close button finishes the activity.
 */
package project.smsgt.makaapp;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImageViewerActivity extends AppCompatActivity {

    @BindView(R.id.imageviewer_img)
    PhotoDraweeView imgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // The window changes come after setContentView and before binding. They only take effect
        // on API 21 and up.
        changeNotificationBarLayout();
        changeStatusBarColor();
        ButterKnife.bind(this);
        main();
    }

    private void main(){
        Bundle bundle = getIntent().getExtras();
        String imageUrl = "";
        // With no extras, imageUrl keeps its initial value. A bundle without imgUrl makes
        // getString return null here.
        if(bundle != null) {
            imageUrl = bundle.getString("imgUrl");
        }
        imgView.setPhotoUri(Uri.parse(imageUrl));

    }

    private void changeNotificationBarLayout(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // FLAG_FULLSCREEN hides the status bar here, while HomeActivity instead draws a
            // transparent status bar with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * The close button only finishes this activity and returns to the previous screen.
     */
    @OnClick(R.id.imageviewer_clearbutton)
    public void imageViewerClosed(){
        finish();
    }
}
