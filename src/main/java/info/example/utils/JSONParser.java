/*
 * Makes one blocking HTTP exchange per call, each with a new DefaultHttpClient, and parses the
 * whole response body as a single JSON object. POST sends the params as a URL-encoded form body,
 * and any other method appends them to the address as a query string. Network and parse failures
 * are logged and turned into an empty object.
 */
package info.example.utils;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request to the image API and returns its answer parsed. A failed request or an answer
 * that is not JSON gives an empty JSONObject, never null, so callers end in their JSONException.
 */
@SuppressWarnings("deprecation")
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpUriRequest request;
            // Only the exact string "POST" builds a form body. Every other value, lower-case
            // "post" included, builds a GET.
            if (method.equals("POST")) {
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                request = httpPost;
            } else {
                String query = URLEncodedUtils.format(params, "utf-8");
                request = new HttpGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
            }
            HttpResponse response = httpClient.execute(request);
            return new JSONObject(EntityUtils.toString(response.getEntity()));
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "No JSON answer: " + e);
            return new JSONObject();
        }
    }
}
