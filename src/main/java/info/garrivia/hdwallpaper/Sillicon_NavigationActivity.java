/*
 * Connects the two buttons to explicit intents for QuotesByCategory and HDNavigationActivity, and
 * opens LocalAd_CustomDialogClass at the end of every onCreate. Back is routed to
 * LocalAd_CustomDialogClassBackbutton without calling super, so pressing Back alone never finishes
 * the activity. The nested AdData holds one app's name, package and icon address. Its static list
 * outlives any single launcher instance.
 */
package info.garrivia.hdwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import info.garrivia.hdwallpaper.Localad_dailgo.LocalAd_CustomDialogClass;
import info.garrivia.hdwallpaper.Localad_dailgo.LocalAd_CustomDialogClassBackbutton;

import java.util.ArrayList;

/**
 * The launcher: a button for each grid; shows the start dialog when it opens and the exit dialog
 * on Back.
 */
public class Sillicon_NavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sillicon_activity_navigation);
        findViewById(R.id.btn_pics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Sillicon_NavigationActivity.this, QuotesByCategory.class));
            }
        });
        findViewById(R.id.btn_hd_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Sillicon_NavigationActivity.this, HDNavigationActivity.class));
            }
        });
        // Runs after the layout and listeners are set up, so the buttons already work beneath the
        // dialog. It runs again on every onCreate, including recreation after a configuration
        // change.
        new LocalAd_CustomDialogClass(this).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open and only the dialog can
        // close it.
        new LocalAd_CustomDialogClassBackbutton(this).show();
    }

    /**
     * A cross-promoted app. Both dialogs share one list of them: what setArrAdDataStart stores is
     * what getArrAdDataExit returns, so a dialog shows the ads that an earlier fetch left.
     */
    public static class AdData {
        /**
         * Static, so ads stored by one fetch stay available to later launcher instances until a
         * new list replaces them.
         */
        private static ArrayList<AdData> arrAdData = new ArrayList<AdData>();
        private String app_name;
        private String package_name;
        private String app_icon;

        public static void setArrAdDataStart(ArrayList<AdData> arrAdData) {
            // Stores the caller's list itself rather than a copy, so later additions to that list
            // appear in getArrAdDataExit.
            AdData.arrAdData = arrAdData;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdData;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}
