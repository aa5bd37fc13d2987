/*
 * Checks the launcher on its own. The start dialog is up right after creation, each button starts
 * the matching grid activity, and Back opens the exit dialog while the launcher stays open.
 * Robolectric records started intents instead of launching them, and getNextStartedActivity reads
 * them back in order.
 */
package info.garrivia.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import info.garrivia.hdwallpaper.Localad_dailgo.LocalAd_CustomDialogClass;
import info.garrivia.hdwallpaper.Localad_dailgo.LocalAd_CustomDialogClassBackbutton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsStartDialogOpensBothGridsAndShowsExitDialogOnBack() {
        Sillicon_NavigationActivity launcher =
                Robolectric.buildActivity(Sillicon_NavigationActivity.class).setup().get();
        Dialog startDialog = ShadowDialog.getLatestDialog();
        assertTrue(startDialog instanceof LocalAd_CustomDialogClass);
        assertTrue(startDialog.isShowing());

        launcher.findViewById(R.id.btn_pics).performClick();
        // Each getNextStartedActivity call consumes one recorded intent, so the two clicks are
        // checked one after the other.
        assertEquals(QuotesByCategory.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.btn_hd_wallpaper).performClick();
        assertEquals(HDNavigationActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LocalAd_CustomDialogClassBackbutton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back only shows the exit dialog; finishing the launcher is left to that dialog.
        assertFalse(launcher.isFinishing());
    }
}
