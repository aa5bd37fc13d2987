/*
 * Holds app-wide shared state and request URL prefixes. arrayList_pics mirrors the pictures loaded
 * so far, and each URL ends ready for a category, query or page parameter.
 */
package info.example.utils;

import info.example.Item.PicsItem;

import java.util.ArrayList;

public class Constants {
    public static ArrayList<PicsItem> arrayList_pics = new ArrayList<>();
    public static String TAG_CATEGORY_URL = "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&pretty=true&image_type=all&category=";
    public static String TAG_CATEGORY_URL_HD = "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&response_group=high_resolution";
    public static String TAG_SEARCH_URL = "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&pretty=true&image_type=all&q=";

    public static int ad_count=0;



}
