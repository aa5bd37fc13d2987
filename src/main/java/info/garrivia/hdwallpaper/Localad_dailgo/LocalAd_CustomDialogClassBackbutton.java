/*
 * Shows a title-less dialog of app promotions laid out as a four-column grid, and closes the host
 * activity when the dialog is backed out of or its no button is pressed. onCreate first reuses the
 * list from Sillicon_NavigationActivity.AdData.getArrAdDataExit(). If that list is empty, an
 * AsyncTask posts this app's package name to the ad service, parses up to twelve entries, and then
 * calls showAd on the UI thread. Tapping a tile opens that app's store page. A broadcast receiver
 * registered on the host activity lets any ACTION_CLOSE broadcast finish it.
 */
package info.garrivia.hdwallpaper.Localad_dailgo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import info.garrivia.hdwallpaper.R;
import info.garrivia.hdwallpaper.Sillicon_NavigationActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LocalAd_CustomDialogClassBackbutton extends Dialog implements
        View.OnClickListener {

    /**
     * Broadcast action that CloseReceiver listens for; any component sending it finishes the host
     * activity c.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    private CloseReceiver closeReceiver;
    public Activity c;
    public Dialog d;
    public Button no;
    RecyclerView ad_recycle_view ;
    ArrayList<Sillicon_NavigationActivity.AdData> arrAdData = new ArrayList<Sillicon_NavigationActivity.AdData>();
    /**
     * Set to 1 when cached ads exist or the server replies with success 1; it stays 0 after a
     * failed request, and showAd then shows nothing.
     */
    int success = 0;
    LinearLayout ll_rateus;
    /**
     * Base64 text that onCreate decodes into URL_PATH, the base to which the endpoint file name is
     * appended.
     */
    public static final String HOST_URL = "aHR0cDovL212cmluZm9zb2Z0LmNvbS92aF9hZHNlcnZpY2Uv";
    String URL_PATH;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * The Activity is kept in c because the dialog uses it to finish the host, start store intents
     * and register the receiver.
     */
    public LocalAd_CustomDialogClassBackbutton(Activity a) {
        super(a);
        this.c = a;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sillicon_localad_custom_dialog);
        // if button is clicked, close the custom dialog
        no = findViewById(R.id.btn_no);
        no.setOnClickListener(this);

        // Only decodeUrl is used: the decoded bytes become URL_PATH, which getAdDataStart needs
        // before any fetch runs.
        byte[] encodeValue = Base64.encode(HOST_URL.getBytes(), Base64.DEFAULT);
        byte[] decodeUrl = Base64.decode(HOST_URL, Base64.DEFAULT);
        URL_PATH = new String(decodeUrl);

        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        closeReceiver = new CloseReceiver();
        // Registered on the activity rather than the dialog, so the receiver's lifetime follows c.
        c.registerReceiver(closeReceiver, filter);

        arrAdData = Sillicon_NavigationActivity.AdData.getArrAdDataExit();
        // A cached non-empty list skips the network entirely; otherwise the fetch fills arrAdData
        // and calls showAd when it finishes.
        if(arrAdData.size() > 0){
            success = 1;
            showAd();
        }else {
            new AdDataStartFetch().execute();
        }

    }

    private void callWhenAdNotVisible(){

    }

    private void showAd(){
        // Both checks are needed: a success reply can still yield zero parsed entries, and a
        // failed fetch leaves success at 0.
        boolean isAdVisible = (success == 1) && (arrAdData.size() > 0);
        if(isAdVisible){
            ad_recycle_view = findViewById(R.id.ad_recycle_view);
            // Set layout manager to position the items
            ad_recycle_view.setHasFixedSize(true);
            // A frozen RecyclerView ignores layout and scroll requests, so the grid stays fixed in
            // place.
            ad_recycle_view.setLayoutFrozen(true);
            GridLayoutManager llm = new GridLayoutManager(c, 4);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            ad_recycle_view.setLayoutManager(llm);

            AdViewAdapter adViewAdapter = new AdViewAdapter(c.getApplicationContext(), arrAdData);
            ad_recycle_view.setAdapter(adViewAdapter);
            LocalAd_ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(
                    new LocalAd_ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // The position indexes the same arrAdData the adapter binds, so the
                            // tapped tile maps to its package name.
                            gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                        }
                    }
            );
        }else{
            callWhenAdNotVisible();
        }
    }

    private void getAdDataStart() {

        // Builds the endpoint by appending the PHP file name to the decoded base, so it relies on
        // onCreate having set URL_PATH first.
        String adurl = URL_PATH + "getalladsnew.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        // Add your data
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            // The form field carries a fixed package literal; the logged getPackageName() value is
            // not what is sent.
            nameValuePairs.add(new BasicNameValuePair("packagename",
                    "info.garrivia.hdwallpaper"));

            Log.e("Package Name : ",c.getApplicationContext().getPackageName());

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);

            String result = EntityUtils.toString(response.getEntity());
            Log.v("Response : ", "" + result);
            JSONObject jsonObject = new JSONObject(result);
            // A missing "success" key throws JSONException, which lands in the empty catch and
            // leaves success unchanged.
            success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                // Always reads indexes 0 to 11. With, say, 8 entries, index 8 throws
                // JSONException, which is caught, and the 8 ads already added stay in arrAdData,
                // so showAd still displays them.
                for (int i = 0; i < 12; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String appName = obj.getString("app_name");
                    String pkgName = obj.getString("package_name");
                    String app_icon = obj.getString("app_icon");
                    Sillicon_NavigationActivity.AdData adData = new Sillicon_NavigationActivity.AdData();
                    adData.setApp_name(appName);
                    adData.setPackage_name(pkgName);
                    adData.setApp_icon(app_icon);
                    arrAdData.add(adData);
                    // Runs after every item, so the shared list is handed over even if a later
                    // index throws.
                    Sillicon_NavigationActivity.AdData.setArrAdDataStart(arrAdData);
                }

            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        }

    }
    public class AdViewAdapter extends RecyclerView.Adapter<LocalAd_AdViewHolderView> {
        ArrayList<Sillicon_NavigationActivity.AdData> data = new ArrayList<Sillicon_NavigationActivity.AdData>();
        Context context;
        int layoutResourceId;

        public AdViewAdapter(Context con, ArrayList<Sillicon_NavigationActivity.AdData> data) {
            this.data = data;
            this.context = con;
        }

        @Override
        public LocalAd_AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sillicon_localad_adview_listitem, parent, false);
            return new LocalAd_AdViewHolderView(v);
        }

        @Override
        public void onBindViewHolder(LocalAd_AdViewHolderView holder, int position) {
            Sillicon_NavigationActivity.AdData adData = data.get(position);
            // Picasso loads the icon string as an image source asynchronously into the holder's
            // ImageView.
            Picasso.with(c.getApplicationContext())
                    .load(adData.getApp_icon())
                    .into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // setTextSize with a single number uses scaled pixels, so the label follows the user's
            // font scale.
            holder.appname.setTextSize(11);
            holder.appname.setSelected(true);
        }
        @Override
        public int getItemCount() {
            return data.size();
        }
    }
    private void gotoAppStore(String appname, String packagename){

        // Tries the store app's market scheme first; if no activity handles it, the catch opens
        // the same package page over http.
        try {
            c.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="+packagename)));
        } catch (android.content.ActivityNotFoundException anfe) {
            c.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="+packagename)));
        }
    }
    @Override
    public void onBackPressed(){
        // Back from this dialog exits the host activity rather than just closing the dialog.
        c.finish();
        dismiss();
    }
    @Override
    public void onClick(View v) {
        // Only btn_no finishes the activity; every click, including unmatched ids, still dismisses
        // the dialog.
        switch (v.getId()) {
            case R.id.btn_no:
                c.finish();
                break;
            default:
                break;
        }
        dismiss();
    }
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("CloseReceiver", "CloseReceiver");
            // getAction() is compared to ACTION_CLOSE; only a matching broadcast finishes the
            // activity.
            if (intent.getAction().equals(ACTION_CLOSE)) {
                c.finish();
            }

        }
    }

    private class AdDataStartFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The HTTP request runs here on a worker thread, because network calls are not allowed
            // on the main thread.
            getAdDataStart();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, which is where showAd can find and set up views
            // once the fetch has filled arrAdData.
            showAd();
        }
    }
}
