/*
 * Reports taps on a RecyclerView's rows by adapter position. One shared click listener is attached
 * to every child view as it attaches. On a tap, it looks up that child's holder and passes the
 * position to whichever OnItemClickListener is set at that moment.
 */
package info.garrivia.hdwallpaper.Localad_dailgo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import info.garrivia.hdwallpaper.R;

/**
 * Item taps for a RecyclerView: addTo keeps one support per RecyclerView (in its tag), which sets
 * a click listener on each item view as it is attached and reports the item's position.
 */
public class LocalAd_ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap before setOnItemClickListener has been called, or after it was set to null,
            // does nothing.
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // The position can be RecyclerView.NO_POSITION (-1) while adapter changes are
                // still waiting for layout, and it is passed on as it is.
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private LocalAd_ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // addTo finds this tag later, so a second addTo on the same RecyclerView returns this
        // support instead of registering a second attach listener.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static LocalAd_ItemClickSupport addTo(RecyclerView view) {
        LocalAd_ItemClickSupport support = (LocalAd_ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new LocalAd_ItemClickSupport(view);
        }
        return support;
    }

    public LocalAd_ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
