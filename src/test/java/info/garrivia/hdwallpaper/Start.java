/*
 * startImageApi and waitFor also serve the other tests as shared helpers, and texts collects
 * visible text for their assertions. start builds the launcher from a real launcher intent, waits
 * for the start dialog, captures and dismisses it, then follows each button's recorded intent.
 * open builds the target activity and lets three seconds of real and looper time pass, after which
 * show draws the screen and prints its texts.
 */
package info.garrivia.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import imageapi.ImageApiServer;
import info.example.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start on this machine, not a test (the README's start command runs it): Robolectric,
 * the app's host here, launches the launcher as the system would, with the image-API stand-in
 * running and Constants pointed at it, then opens each grid from its button. For each screen it
 * prints the texts on it and saves a picture of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Kept static, so later calls reuse the running server instead of starting another.
     */
    private static ImageApiServer imageApi;

    /** Starts the image-API stand-in once and points the app's settings (Constants) at it. */
    static String startImageApi() throws Exception {
        if (imageApi == null) {
            imageApi = new ImageApiServer(new File("stubs/imageapi"));
        }
        // Every address in Constants is rebuilt on each call, even when the server is already
        // running, so a test that changed one gets it back at the next start.
        String api = imageApi.address() + "/api/?key=stand-in";
        Constants.TAG_CATEGORY_URL = api + "&pretty=true&image_type=all&category=";
        Constants.TAG_CATEGORY_URL_HD = api + "&response_group=high_resolution";
        Constants.TAG_SEARCH_URL = api + "&pretty=true&image_type=all&q=";
        return imageApi.address();
    }

    /**
     * Lets real time and the main looper's clock run on together until the condition holds (ten
     * seconds at most), so that background work and what it posts, delayed or not, get done.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 25 ms each. Each round sleeps in real time so background threads can
        // progress, and advances the looper clock by the same amount so delayed posts come due.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // One last check after the loop, so a condition met in the final round still passes.
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    @Test
    public void start() throws Exception {
        startImageApi();
        Activity launcher = Robolectric.buildActivity(Sillicon_NavigationActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        final Dialog startDialog = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return startDialog.isShowing();
            }
        });
        show("launcher", launcher, startDialog);
        // This closes only the dialog. The launcher stays open, and its buttons are clicked next.
        startDialog.dismiss();
        launcher.findViewById(R.id.btn_pics).performClick();
        show("pics", open(shadowOf(launcher).getNextStartedActivity()), null);
        launcher.findViewById(R.id.btn_hd_wallpaper).performClick();
        show("hd", open(shadowOf(launcher).getNextStartedActivity()), null);
        imageApi.stop();
    }

    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Waits a fixed three seconds rather than for a condition, which gives the screen's first
        // page time to load before it is drawn.
        final long until = System.currentTimeMillis() + 3000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
        return activity;
    }

    private static void show(String name, Activity activity, Dialog dialog) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The picture has the decor view's size. The view must already be laid out, because
        // createBitmap throws on a zero width or height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(screen);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            printTexts(window);
            // Centres the dialog's window over the screen. For example, a 1080-wide screen and a
            // 900-wide dialog place it at x = 90.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/" + name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG ignores the quality value of 100. The target directory must already exist, or
        // opening the stream fails.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + file);
    }

    /** The texts that a view and the views in it show. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Only TextViews that are shown and have text count, so hidden views and empty labels add
        // nothing. Buttons count too, because they are TextViews.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited depth first in child order, which sets the order that the tests'
        // expected lists follow.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void printTexts(View view) {
        for (String text : texts(view)) {
            System.out.println("  " + text);
        }
    }
}
