/*
 * Reuses the whole ImageDetails screen and changes only which address of the chosen item is
 * loaded.
 */
package info.garrivia.hdwallpaper;

import info.example.Item.PicsItem;

/**
 * ImageDetails for the HD grid: shows the picture at its full HD address.
 */
public class HdImageDetails extends ImageDetails {

    @Override
    protected String imageUrl(PicsItem item) {
        return item.getfullHDURL();
    }
}
