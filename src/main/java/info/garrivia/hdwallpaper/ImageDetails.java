/*
 * Builds a toolbar with an Up arrow and reads the list and position that the opener put in the
 * intent. Picasso then loads the chosen item's address from imageUrl into the large ImageView,
 * showing the placeholder drawable until the picture arrives. Subclasses override only imageUrl.
 */
package info.garrivia.hdwallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import info.example.Item.PicsItem;

import java.util.ArrayList;

/**
 * Shows the picture at extra "pos" of the list in extra "arr", as the grid's adapter sends them.
 */
public class ImageDetails extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sillicon_activity_image_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_image_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ArrayList<PicsItem> arr = (ArrayList<PicsItem>) getIntent().getSerializableExtra("arr");
        // A missing "pos" extra falls back to index 0. A position outside the list, or a missing
        // "arr" extra, throws here.
        PicsItem item = arr.get(getIntent().getIntExtra("pos", 0));
        Picasso.with(this).load(imageUrl(item)).placeholder(R.drawable.placeholder)
                .into((ImageView) findViewById(R.id.imageView_details));
    }

    /**
     * The address of the picture to show: the grid's webformatURL.
     */
    protected String imageUrl(PicsItem item) {
        return item.getWebformatURL();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate behaves like Back and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
