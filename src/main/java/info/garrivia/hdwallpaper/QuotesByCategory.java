/*
 * Pages through picture data fetched as JSON and shows it in a grid that loads more as the user
 * scrolls. onCreate sets up the grid so header rows span all columns and attaches an
 * endless-scroll listener. It starts the first LoadPics when a connection exists. Each LoadPics
 * posts to Constants.TAG_CATEGORY_URL with the current page and parses "hits" into PicsItem
 * objects in the background. On the main thread it appends them to arrayList and mirrors the whole
 * list into Constants.arrayList_pics. isOver is set once a page is empty or unparsable, and after
 * that scrolling only hides the header.
 */
package info.garrivia.hdwallpaper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import info.example.Item.AppConstant;
import info.example.Item.PicsItem;
import info.example.adapter.AdapterPics;
import info.example.utils.Constants;
import info.example.utils.EndlessRecyclerViewScrollListener;
import info.example.utils.JSONParser;
import info.example.utils.Methods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotesByCategory extends AppCompatActivity {
    Methods methods;
    AdapterPics adapterImageByCat;
    /**
     * Static list bound by the adapter; onCreate replaces it with an empty list, so each new
     * activity starts from page one.
     */
    public static ArrayList<PicsItem> arrayList;

    JSONArray hits = null;

    PicsItem picsItem;

    JSONParser jParser = new JSONParser();

    /**
     * Set by LoadPics when a page returns no hits or fails to parse; once true, no further loads
     * are started.
     */
    Boolean isOver = false;
    /**
     * Page requested by the next LoadPics. It starts at 1 and onLoadMore raises it before loading.
     */
    int page = 1;

    Toolbar toolbar;
    LinearLayout adLayout;
    ProgressBar progressBar;
    GridLayoutManager lLayout;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sillicon_activity_quotes_by_category);

        toolbar = findViewById(R.id.toolbar_quotes_by_cat);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pics");



        arrayList = new ArrayList<>();

        adLayout = findViewById(R.id.ll_adLayout_quotes);

        methods = new Methods(this);
        methods.setStatusColor(getWindow());
        progressBar = findViewById(R.id.progressBar_quotes_by_cat);

        lLayout = new GridLayoutManager(QuotesByCategory.this, AppConstant.NUM_OF_COLUMNS);

        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header positions take every column and other items take one. adapterImageByCat
                // is assigned later in onCreate, before any layout can call this.
                return (adapterImageByCat.isHeader(position)) ? lLayout.getSpanCount() : 1;
            }
        });

        recyclerView = findViewById(R.id.recyclerView_image_by_cat);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(lLayout) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                // Incremented before the load, so the first scroll-triggered request asks for page
                // 2.
                page = page + 1;

                if (!isOver) {
                    // Waits two seconds before starting the next page load.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadPics().execute();
                        }
                    }, 2000);
                } else {
                    adapterImageByCat.hideHeader();
                    Toast.makeText(QuotesByCategory.this, "No more data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        adapterImageByCat = new AdapterPics(QuotesByCategory.this, arrayList);

        // The first page is requested only when a connection is available; otherwise the grid
        // stays empty.
        if (methods.isConnectingToInternet()) {
            new LoadPics().execute();
        } else {
            Toast.makeText(this, "Internet on connected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class LoadPics extends AsyncTask<String, String, String> {
        ArrayList<PicsItem> pageItems = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // Empties the shared Constants list; onPostExecute refills it with everything loaded
            // so far.
            Constants.arrayList_pics.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            hits = null;
            jParser = new JSONParser();

            // For example, with page 3 the query ends in "all&editors_choice=true&page=3".
            String url = Constants.TAG_CATEGORY_URL + "all&editors_choice=true&page=" + page;
            Log.v("json url:", url);

            JSONObject json = jParser.makeHttpRequest(url, "POST", params);

            try {
                hits = json.getJSONArray("hits");

                // An empty page marks the end, so later scrolls stop requesting.
                if (hits.length() == 0) {
                    isOver = true;
                }

                Log.v("json hits", hits.toString());

                for (int i = 0; i < hits.length(); i++) {
                    JSONObject c = hits.getJSONObject(i);

                    // Storing each json item in variable
                    String id = c.getString("id");
                    String downloads = c.getString("downloads");
                    String imageurl = c.getString("webformatURL");
                    String likes = c.getString("likes");
                    String views = c.getString("views");

                    picsItem = new PicsItem(id, likes, views, downloads, imageurl);

                    pageItems.add(picsItem);

                    // Also adds to the shared list from the worker thread, although onPostExecute
                    // then overwrites its contents with the full arrayList.
                    Constants.arrayList_pics.add(picsItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure is also treated as the end of data, which stops paging.
                isOver = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);

            // Items are appended on the main thread, so the adapter never sees the list change
            // mid-layout.
            arrayList.addAll(pageItems);
            adapterImageByCat.notifyDataSetChanged();

            Constants.arrayList_pics.clear();
            // Keeps Constants.arrayList_pics equal to every page loaded so far, not just the
            // latest page.
            Constants.arrayList_pics.addAll(arrayList);

            // The adapter is attached only while the list is small. For example, if a page held 20
            // items it is attached after the first page, and at 40 items only notifyDataSetChanged
            // refreshes the grid.
            if (arrayList.size() < 21) {
                recyclerView.setAdapter(adapterImageByCat);
            }
        }
    }

    @Override
    protected void onResume() {
        // Redraws the grid from the current arrayList whenever the activity comes back to the
        // foreground.
        adapterImageByCat.notifyDataSetChanged();
        super.onResume();
    }
}
