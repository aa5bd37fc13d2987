/*
 * Shows a two-column, endlessly scrolling grid of high-resolution pictures fetched page by page
 * from a JSON image API. A toolbar search restarts the listing at page 1. LoadPics builds each
 * request from the shared search and page fields and parses the hits into PicsItem objects off the
 * main thread. On the main thread it appends them to the static arrayList that HdAdapterPics
 * renders. Scrolling near the end advances page and schedules another LoadPics, until isOver stops
 * further loads.
 */
package info.garrivia.hdwallpaper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import info.example.Item.AppConstant;
import info.example.Item.PicsItem;
import info.example.adapter.HdAdapterPics;
import info.example.utils.Constants;
import info.example.utils.EndlessRecyclerViewScrollListener;
import info.example.utils.JSONParser;
import info.example.utils.Methods;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDNavigationActivity extends AppCompatActivity{


    /**
     * Static, and replaced by a new list on each search; the adapter made alongside holds the same
     * list object.
     */
    public static ArrayList<PicsItem> arrayList;
    JSONArray hits = null;
    JSONParser jParser = new JSONParser();
    GridLayoutManager lLayout;
    RecyclerView recyclerView;
    HdAdapterPics adapterImageByCat;
    ProgressBar progressBar;
    Methods methods;
    PicsItem picsItem;
    Toolbar toolbar;
    private SearchView searchView;
    /**
     * Set when a page returns no hits or fails to parse; only a new search sets it back to false.
     */
    Boolean isOver = false;
    /**
     * One-based page appended to every request; the scroll listener advances it and a search
     * resets it to 1.
     */
    int page = 1;
    /**
     * Holds the URL-encoded query; an empty string selects the unfiltered listing.
     */
    private String search;
    LinearLayout adLayout;
    private KProgressHUD hud;
    private InterstitialAd mInterstitialAd;

    /**
     * Builds a request that also registers a test device and starts loading. The ad unit and
     * listener must already be set, since the listener is what shows the ad once loaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sillicon_hdactivity_navigation);
        // When isActive_adMob is true, a 320x50 banner from the com.facebook.ads classes is added
        // to adViewContainer and loaded.
        if (HD_Wallpaper_Const.isActive_adMob) {
            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
            adView = new AdView(this, HD_Wallpaper_Const.FB_BANNER_AD_PUB_ID, AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        }
        mInterstitialAd = new InterstitialAd(this);
        if (HD_Wallpaper_Const.isActive_adMob) {
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        // A non-cancellable spinner shows for 800 ms before the interstitial
                        // appears; any exception here is swallowed, and then no ad is shown.
                        hud = KProgressHUD.create(HDNavigationActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Showing Ad")
                                .setCancellable(false);
                        hud.show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hud.dismiss();
                                mInterstitialAd.show();
                            }
                        }, 800);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
            requestNewInterstitial();
        }
        toolbar = findViewById(R.id.toolbar_quotes_by_cat_hd);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Hd Wallpaper");
        search="";
        adLayout=findViewById(R.id.ll_adLayout_quotes);
        methods=new Methods(this);
        methods.setStatusColor(getWindow());
        progressBar = findViewById(R.id.progressBar_quotes_by_cat);
        lLayout = new GridLayoutManager(HDNavigationActivity.this, AppConstant.NUM_OF_COLUMNS);
        // Every item spans one column, so with NUM_OF_COLUMNS at 2 each row holds two pictures.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        arrayList = new ArrayList<PicsItem>();
        recyclerView = findViewById(R.id.recyclerView_image_by_cat);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(lLayout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // page advances on every trigger, even when isOver is already true. The LoadPics
                // started 2000 ms later reads the field as it is at that moment.
                HDNavigationActivity.this.page = HDNavigationActivity.this.page + 1;
                if (!isOver) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadPics().execute();

                        }
                    }, 2000);

                } else {
                    // Hides the static bar of HdAdapterPics.ProgressViewHolder only if one was
                    // ever constructed.
                    adapterImageByCat.hideHeader();
                    Toast.makeText(HDNavigationActivity.this, "No more data",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Created here, but attached to recyclerView only in onPostExecute.
        adapterImageByCat = new HdAdapterPics(HDNavigationActivity.this, arrayList);
        // Without a connection no load starts and only a toast appears.
        if (methods.isConnectingToInternet()) {
            new LoadPics().execute();
        } else {
            Toast.makeText(HDNavigationActivity.this, "Internet on connected", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each instance fetches one page. pageItems gathers that page on the background thread, so
     * arrayList is touched only in onPostExecute on the main thread.
     */
    public class LoadPics extends AsyncTask<String, String, String> {
        ArrayList<PicsItem> pageItems = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // Cleared before the request; onPostExecute later refills it with every loaded item.
            Constants.arrayList_pics.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<>();
            hits = null;
            jParser = new JSONParser();
            String url;
            // With an empty search and page 3 the URL ends in &page=3. With search red+car it ends
            // in &q=red+car&page=3.
            if (search.equalsIgnoreCase("")) {
                url = Constants.TAG_CATEGORY_URL_HD + "&page=" + page;
            } else {
                url = Constants.TAG_CATEGORY_URL_HD + "&q=" + search + "&page=" + page;
            }

            // The URL carries the API key, so only the query part is logged
            Log.v("json url:", "q=" + search + "&page=" + page);

            // Sends a POST with an empty parameter list; everything the server needs is in the
            // query string.
            JSONObject json = jParser.makeHttpRequest(url, "POST", params);
            try {
                //Getting Array from URL
                hits = json.getJSONArray("hits");

                // An empty hits array marks the end of results; a JSONException below sets the
                // same flag.
                if (hits.length() == 0){
                    isOver=true;
                }
                Log.v("json hits",hits.toString());

                //Getting JSON Object from Array
                for (int i = 0; i < hits.length(); i++) {
                    JSONObject c = hits.getJSONObject(i);

                    String id = c.getString("id");
                    String webformatURL = c.getString("webformatURL");
                    // A hit missing id, webformatURL or largeImageURL throws JSONException, which
                    // ends the loop and sets isOver. Items parsed before that hit stay in
                    // pageItems and are still shown.
                    String fullHDURL=c.getString("largeImageURL");

                    picsItem = new PicsItem(id,webformatURL,fullHDURL);
                    // Kept for onPostExecute, which adds them to arrayList on the main thread and
                    // notifies the adapter.
                    pageItems.add(picsItem);
                    Constants.arrayList_pics.add(picsItem);

                }

            } catch (JSONException e) {
                e.printStackTrace();
                isOver = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Appends after earlier pages, then mirrors the whole list into
            // Constants.arrayList_pics. After two pages of 20 hits, both lists hold 40 items.
            arrayList.addAll(pageItems);
            adapterImageByCat.notifyDataSetChanged();
            Constants.arrayList_pics.clear();
            Constants.arrayList_pics.addAll(arrayList);
            // Attaches the adapter only while the list is small. If the first page brings 20 hits,
            // 20 is below 21 and the adapter is set. After a second page the list holds 40, and
            // only notifyDataSetChanged refreshes the grid.
            if (arrayList.size()<21){
                recyclerView.setAdapter(adapterImageByCat);

            }

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.search);

        searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                Log.e("search result :::", text);
                toolbar.setTitle(text);
                isOver = false;
                page = 1;
                search = text;
                // The previous adapter stays attached until onPostExecute sets this new one, which
                // it does once the fresh list holds fewer than 21 items.
                arrayList = new ArrayList<PicsItem>();
                adapterImageByCat = new HdAdapterPics(getApplicationContext(), arrayList);
                String key;
                try {
                    // Encodes the query for the URL, so red car becomes red+car. If UTF-8 encoding
                    // failed, only spaces would be replaced with +.
                    key = URLEncoder.encode(search, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    key = search.replace(" ", "+");
                }
                // From here search holds the encoded form, while the toolbar title keeps the raw
                // text.
                search = key;
                if (methods.isConnectingToInternet()) {
                    new LoadPics().execute();
                } else {
                    Toast.makeText(HDNavigationActivity.this, "Internet on connected", Toast.LENGTH_SHORT).show();
                }

                // Collapse the action view
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                // Returning false leaves the SearchView free to run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow enabled in onCreate acts as back.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {

        // Refreshes the grid on return; onCreate has always set adapterImageByCat before the first
        // onResume.
        adapterImageByCat.notifyDataSetChanged();
        super.onResume();
    }
}
