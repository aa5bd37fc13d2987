/*
 * Finds an ad cell's icon and name views once, when the holder is created, so that binding can
 * fill them without searching the view tree again.
 */
package info.garrivia.hdwallpaper.Localad_dailgo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import info.garrivia.hdwallpaper.R;

public class LocalAd_AdViewHolderView extends RecyclerView.ViewHolder {
    public ImageView appicon;
    public TextView appname;

    public LocalAd_AdViewHolderView(View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
    }
}
