/*
 * Holds ad placement IDs, the isActive_adMob switch that gates both ad setups in
 * HDNavigationActivity, an album name and a privacy-policy address.
 */
package info.garrivia.hdwallpaper;

public class HD_Wallpaper_Const {
    public static String FB_BANNER_AD_PUB_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FB_INTRESTITIAL_AD_PUB_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FB_Nativ_AD_PUB_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";

    public static boolean isActive_adMob= true;
    public static final String PHOTO_ALBUM = "Hd Wallpaper";
    public static String privacypolicy = "https://privacy.example/policy.html";
}
