/*
 * Declares one no-argument callback, onLoadMore, with no result.
 */
package info.example.utils;

public interface OnLoadMoreListener {
    void onLoadMore();
}
