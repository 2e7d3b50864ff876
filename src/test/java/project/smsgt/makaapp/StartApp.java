/*
 * Plays the app's start-up as a user would see it. It launches the launcher intent and keeps
 * following each activity the current one starts, stopping once no new activity has started for 5
 * seconds of wall-clock time. It then draws the last activity's window into a bitmap, saves it as
 * target/start.png and prints the visible texts. launch builds each screen from its intent, and
 * printTexts walks the final view tree.
 */
package project.smsgt.makaapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (not part of the test run): launches the manifest's launcher activity against
 * the API stand-in, follows the screens it opens until one rests for 5 s, writes that screen to
 * target/start.png and prints the texts it shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(launch);
        // restedSince is reset whenever a new screen is launched, so the loop only ends after 5000
        // ms with no further start. Each pass idles the main looper for 500 ms and also sleeps 100
        // ms of real time.
        for (long restedSince = System.currentTimeMillis(); System.currentTimeMillis() - restedSince < 5000; ) {
            idleFor(500);
            Thread.sleep(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
                restedSince = System.currentTimeMillis();
            }
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At the configured xhdpi density of 2x,
        // 360dp works out to 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (target/start.png)");
        printTexts(root);
    }

    private static Activity launch(Intent intent) throws Exception {
        // The class to build comes from the intent's component, so only explicit intents can be
        // followed. The intent itself is handed to the new activity, so it sees the extras it was
        // started with.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not visible skips its whole subtree, so texts inside a hidden or GONE
        // layout are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
