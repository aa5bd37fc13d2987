/*
 * Holds one Context and uses it for two checks a screen needs: colouring the window's status bar
 * from the current theme, and telling whether a network connection is up. Both methods read the
 * context given to the constructor.
 */
package info.example.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import info.garrivia.hdwallpaper.R;

public class Methods {
    private Context context;

    public Methods(Context context) {
        this.context = context;
    }

    /**
     * Colours the status bar with the theme's colorPrimaryDark; status bar colours start at
     * Lollipop.
     */
    public void setStatusColor(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue colorPrimaryDark = new TypedValue();
            // With resolveRefs true, a reference in the attribute is followed, so data holds the
            // colour value itself, which setStatusBarColor expects.
            context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, colorPrimaryDark, true);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorPrimaryDark.data);
        }
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives false, and so does one that exists but is not yet connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
