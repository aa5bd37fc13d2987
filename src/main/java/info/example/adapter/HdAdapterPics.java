/*
 * Feeds the high-resolution picture grid. For each item it inflates a card, loads the webformatURL
 * thumbnail through Picasso under a progress bar, and opens HdImageDetails on tap. Unlike
 * AdapterPics it shows no counts, so the ID and URL fields that the three-argument PicsItem
 * constructor fills are enough.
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

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import info.example.Item.PicsItem;
import info.garrivia.hdwallpaper.HdImageDetails;
import info.garrivia.hdwallpaper.R;

import java.util.ArrayList;

/**
 * Holds the caller's list by reference; HDNavigationActivity appends to that list and calls
 * notifyDataSetChanged.
 */
public class HdAdapterPics extends RecyclerView.Adapter {
    private ArrayList<PicsItem> list;
    public Context context;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    ArrayList<PicsItem> filteredArrayList;
    /**
     * Set to the bind-time position of the most recently tapped image.
     */
    int position1;

    public HdAdapterPics(Context context, ArrayList<PicsItem> list) {
        this.list = list;
        this.context = context;
        filteredArrayList = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One card layout serves every view type, always wrapped in a MyViewHolder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sillicon_hdlayout_imagebycat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position1 = position;
                    // The full list goes out as arr and the index from getPos as pos.
                    // FLAG_ACTIVITY_NEW_TASK is needed because this adapter may hold an
                    // application context rather than an Activity.
                    Intent i = new Intent(context, HdImageDetails.class);
                    String id = list.get(position).getID();
                    int realPos = getPos(id);
                    i.putExtra("pos", realPos);
                    i.putExtra("arr",list);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });

            ((MyViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            // The progress bar is hidden on success or error alike; the placeholder drawable shows
            // until the fitted, center-cropped image arrives.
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
     * Returns the first index whose ID equals id as an integer, or 0 if none does. For IDs 3, 8,
     * 3, getPos("3") is 0 and getPos("4") is also 0. Non-numeric IDs make Integer.parseInt throw
     * NumberFormatException.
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

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView imageView;
        public LinearLayout linearLayout;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView_by_cat);
            linearLayout=view.findViewById(R.id.ll_imagebycat);
            progressBar=view.findViewById(R.id.progressBar_image_by_cat);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so it holds the bar from the last constructed holder and is what hideHeader
         * hides.
         */
        public static ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * True only for the index just past the last picture.
     */
    public boolean isHeader(int position) {
        return position == list.size();
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        return  list.size();
    }
}
