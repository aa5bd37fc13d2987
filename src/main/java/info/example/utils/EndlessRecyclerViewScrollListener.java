/*
 * Decides when a grid needs its next page. On every scroll it checks whether the last visible
 * position is within VISIBLE_THRESHOLD of the item count, then passes the next page number and the
 * current count to the subclass's onLoadMore, which does the fetch.
 */
package info.example.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the last visible item of the grid comes near the end of the list; while it
 * stays there, it calls again only after the list has grown.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 4;
    private GridLayoutManager layoutManager;
    /**
     * Starts at 1 because the first page is loaded elsewhere, so the first onLoadMore call
     * receives page 2.
     */
    private int currentPage = 1;
    private int countAtLastLoad = 0;
    private boolean nearEnd = false;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        boolean near = totalItemCount > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount;
        // Example: with 20 items and position 16 last visible, 16 + 4 >= 20, so page 2 is asked
        // for once. Further scrolls at 20 items ask nothing until the count grows or the list
        // leaves the end and comes back.
        if (near && (!nearEnd || totalItemCount > countAtLastLoad)) {
            countAtLastLoad = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
        nearEnd = near;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
