/*
 * Feeds a RecyclerView grid from a list of PicsItem objects, showing each picture's thumbnail with
 * its like and view counts. onCreateViewHolder inflates the same card layout for every view type,
 * and onBindViewHolder fills it. It loads the thumbnail through Picasso while a progress bar
 * spins, and makes a tap open ImageDetails. A tap passes the whole list plus the index found by
 * getPos, so the detail screen receives the same items and the tapped item's position.
 */
package info.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import info.example.Item.PicsItem;
import info.garrivia.hdwallpaper.ImageDetails;
import info.garrivia.hdwallpaper.R;

import java.util.ArrayList;

/**
 * The list passed in is kept by reference, so items the caller appends show up after it calls a
 * notify method.
 */
public class AdapterPics extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<PicsItem> list;
    public Context context;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    ArrayList<PicsItem> filteredArrayList;
    /**
     * Records the bind-time position of the most recently tapped image.
     */
    int position1;

    public AdapterPics(Context context, ArrayList<PicsItem> list) {
        this.list = list;
        this.context = context;
        filteredArrayList = list;
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets the same layout wrapped in a MyViewHolder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sillicon_layout_imagebycat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // Likes and views are shown as stored; items built with the three-argument PicsItem
        // constructor have both null.
        if (holder instanceof MyViewHolder) {

            ((MyViewHolder) holder).textViewLikes.setText(list.get(position).getLikes());
            ((MyViewHolder) holder).textViewViews.setText(list.get(position).getViews());
            ((MyViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position1 = position;
                    // ArrayList and PicsItem are both Serializable, so the list can travel as the
                    // arr extra. FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is
                    // not an Activity, such as an application context.
                    Intent i = new Intent(context, ImageDetails.class);
                    String id = list.get(position).getID();
                    // Searches the list again by ID, so for IDs 5, 7, 5 a tap on position 2 sends
                    // pos 0.
                    int realPos = getPos(id);
                    i.putExtra("pos", realPos);
                    i.putExtra("arr",list);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });

            ((MyViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            // Both callbacks hide the bar shown above, so it disappears whether the load succeeds
            // or fails. fit() sizes the request to the ImageView, and the placeholder drawable
            // shows until then.
            Picasso.with(context).load(list.get(position).getWebformatURL()).fit().centerCrop().placeholder(R.drawable.placeholder)
                    .into(((MyViewHolder) holder).imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            ((MyViewHolder) holder).progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            ((MyViewHolder) holder).progressBar.setVisibility(View.GONE);
                        }
                    });

        }
        else if (getItemCount() == 1) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
        }
    }

    public void hideHeader() {
        if (ProgressViewHolder.progressBar != null) {
            ProgressViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first item whose ID parses to the same integer, or 0 when none
     * matches. For IDs 5, 7, 9, getPos("7") gives 1 and getPos("8") gives 0. Integer.parseInt
     * throws NumberFormatException if id or any scanned ID is not a decimal integer.
     */
    public int getPos(String id) {
        int pos = 0;
        int idr = Integer.parseInt(id);
        for (int i = 0; i < list.size(); i++) {
            int idt = Integer.parseInt(list.get(i).getID());
            if (idr==idt){
                pos = i;
                break;
            }
        }
        return pos;
    }
    /**
     * Looks up the card's views once per holder so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView imageView;
        public LinearLayout linearLayout;
        public TextView textViewLikes,textViewViews;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView_by_cat);
            textViewLikes = view.findViewById(R.id.textView_imgbycat_likes);
            textViewViews= view.findViewById(R.id.textView_imgbycat_views);
            linearLayout=view.findViewById(R.id.ll_imagebycat);
            progressBar=view.findViewById(R.id.progressBar_image_by_cat);

        }
    }
    /**
     * progressBar is static, so every instance and hideHeader share the bar of the most recently
     * constructed holder.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public static ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * True only for the index one past the last picture.
     */
    public boolean isHeader(int position) {
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // Counts only the pictures, with no extra row.
        return  list.size();
    }
}
