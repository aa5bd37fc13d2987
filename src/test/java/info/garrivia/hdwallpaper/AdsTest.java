/*
 * Starts the local image API before each test, points Constants at it, and replaces the static
 * AdData list with an empty one so that no test sees ads left by another. hold appends ads to that
 * shared list. Each test then builds the launcher or the HD screen and checks ShadowDialog's
 * latest dialog, the intents it starts, and whether the launcher finishes.
 */
package info.garrivia.hdwallpaper;

import static info.garrivia.hdwallpaper.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;

import info.garrivia.hdwallpaper.Localad_dailgo.LocalAd_CustomDialogClass;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The HD screen's banner and interstitial, and the start and exit cross-promotion dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private String imageApi;

    @Before
    public void holdNoAds() throws Exception {
        imageApi = Start.startImageApi();
        // This has to happen before any launcher is built, because the dialogs show whatever this
        // static list holds when they open.
        Sillicon_NavigationActivity.AdData.setArrAdDataStart(new ArrayList<Sillicon_NavigationActivity.AdData>());
    }

    @Test
    public void hdScreenShowsBannerThenHudThenInterstitial() {
        HDNavigationActivity hd = Robolectric.buildActivity(HDNavigationActivity.class).setup().get();
        assertTrue(((RelativeLayout) hd.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof AdView);
        // Running the main looper's pending work brings up the "Showing Ad" dialog on top of the
        // banner.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertEquals(Arrays.asList("Showing Ad"), Start.texts(hud.getWindow().getDecorView()));
        // After 800 ms of looper time, that dialog has gone and the latest dialog shows only "Ad".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(hud.isShowing());
        assertEquals(Arrays.asList("Ad"), Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void startDialogShowsHeldAdsOpensTheirStorePageAndCloses() throws Exception {
        hold("Red app", "com.example.red", "red.png");
        hold("Green app", "com.example.green", "green.png");
        Sillicon_NavigationActivity launcher = Robolectric.buildActivity(Sillicon_NavigationActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = adGrid(dialog);
        // The dialog's ad grid puts four apps in a row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Texts appear in view order: each held app's name, then the Close button. The icons
        // contribute no text.
        assertEquals(Arrays.asList("Red app", "Green app", "Close"), Start.texts(dialog.getWindow().getDecorView()));
        final ImageView icon = grid.getChildAt(1).findViewById(R.id.appicon);
        // Icons load in the background from the local server. Waiting for a bitmap 48 pixels wide
        // shows that the picture at the held address reached the second cell.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return icon.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 48;
            }
        });

        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.green",
                shadowOf(launcher).getNextStartedActivity().getDataString());
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getChildAt(1).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.green",
                shadowOf(launcher).getNextStartedActivity().getDataString());

        // The Close button dismisses the start dialog.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        Dialog again = new LocalAd_CustomDialogClass(launcher);
        again.show();
        // Back on the start dialog also just closes it; the launcher keeps running.
        again.onBackPressed();
        assertFalse(again.isShowing());
        assertFalse(launcher.isFinishing());
        // The close broadcast reaches its receiver only once the main looper runs, which is why
        // the idle comes before the finishing check.
        launcher.sendBroadcast(new Intent(LocalAd_CustomDialogClass.ACTION_CLOSE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void exitDialogShowsHeldAdsAndItsButtonAndBackFinishTheLauncher() {
        hold("Red app", "com.example.red", "red.png");
        Sillicon_NavigationActivity launcher = Robolectric.buildActivity(Sillicon_NavigationActivity.class).setup().get();
        // Back opens the exit dialog, and idling lets its grid lay out the single held ad.
        launcher.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adGrid(exit).getChildCount());
        adGrid(exit).getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.red", shadowOf(launcher).getNextStartedActivity().getDataString());
        // Unlike the start dialog, the exit dialog's button finishes the launcher, and so does
        // Back on it, as the second half shows.
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(launcher.isFinishing());

        // A new launcher is needed because the first one is already finishing.
        launcher = Robolectric.buildActivity(Sillicon_NavigationActivity.class).setup().get();
        launcher.onBackPressed();
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withNoAdsHeldTheFailedFetchLeavesJustTheButton() throws Exception {
        // With no ads held, the dialog fetches them itself. That fetch fails, so the grid never
        // gets an adapter.
        Robolectric.buildActivity(Sillicon_NavigationActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final CountDownLatch fetched = new CountDownLatch(1);
        // The fetch runs on AsyncTask's serial executor, so a runnable queued behind it runs only
        // after the fetch ends. Idling afterwards hands the fetch's result to the main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                fetched.countDown();
            }
        });
        assertTrue(fetched.await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adGrid(dialog).getAdapter());
        assertEquals(Arrays.asList("Close"), Start.texts(dialog.getWindow().getDecorView()));
    }

    /**
     * Adds one app to the shared static list, with an icon address served by the local server
     * under /images/.
     */
    private void hold(String name, String packageName, String icon) {
        Sillicon_NavigationActivity.AdData ad = new Sillicon_NavigationActivity.AdData();
        ad.setApp_name(name);
        ad.setPackage_name(packageName);
        ad.setApp_icon(imageApi + "/images/" + icon);
        Sillicon_NavigationActivity.AdData.getArrAdDataExit().add(ad);
    }

    private static RecyclerView adGrid(Dialog dialog) {
        return dialog.findViewById(R.id.ad_recycle_view);
    }
}
