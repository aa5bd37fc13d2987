/*
 * Tests both picture grids against the local image API, which @Before starts and points Constants
 * at. It covers page size, paging to the end, search, opening the details screens, the offline
 * toast and an answer that is not JSON. Loading happens off the main thread, so tests poll with
 * loaded and Start.waitFor, which advance real time and looper time together. Idling the looper
 * alone would not let background work finish.
 */
package info.garrivia.hdwallpaper;

import static info.garrivia.hdwallpaper.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import info.example.Item.PicsItem;
import info.example.adapter.AdapterPics;
import info.example.adapter.HdAdapterPics;
import info.example.utils.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The Pics and HD grids, their search and their details, against the image-API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GridsTest {
    private String imageApi;

    @Before
    public void pointAtImageApi() throws Exception {
        imageApi = Start.startImageApi();
    }

    @Test
    public void picsGridShowsEditorsChoiceLikesAndViewsAndPagesToTheEnd() throws Exception {
        final QuotesByCategory pics = Robolectric.buildActivity(QuotesByCategory.class).setup().get();
        RecyclerView grid = loaded(pics, 20);
        // The Pics grid has two columns, and its first four texts are the first two cells' figures
        // as the server's data gives them.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("10", "500", "13", "541"),
                Start.texts(grid).subList(0, 4));
        // The server's data gives 24 pictures in all for the Pics category and 30 for HD.
        pagesToTheEnd(pics, 24, new Callable<Boolean>() {
            public Boolean call() {
                return pics.isOver;
            }
        });
    }

    @Test
    public void hdGridPagesToTheEnd() throws Exception {
        final HDNavigationActivity hd = Robolectric.buildActivity(HDNavigationActivity.class).setup().get();
        loaded(hd, 20);
        pagesToTheEnd(hd, 30, new Callable<Boolean>() {
            public Boolean call() {
                return hd.isOver;
            }
        });
    }

    @Test
    public void hdSearchShowsOnlyThePicturesTaggedWithEveryWord() throws Exception {
        HDNavigationActivity hd = Robolectric.buildActivity(HDNavigationActivity.class).setup().get();
        // Scrolling to the last of the first 20 loads the second page. Waiting for 30 ensures that
        // no page load is still running when the search replaces the list.
        loaded(hd, 20).scrollToPosition(19);
        loaded(hd, 30);
        Toolbar toolbar = hd.findViewById(R.id.toolbar_quotes_by_cat_hd);
        // The query is submitted through the toolbar's SearchView as a user would. The grid then
        // holds the 5 matches, and the toolbar title becomes the query.
        toolbar.getMenu().findItem(R.id.search).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("red car", true);
        loaded(hd, 5);
        assertEquals("red car", toolbar.getTitle());
        // arrayList is static on the activity, so the items can be read from it directly.
        for (PicsItem item : HDNavigationActivity.arrayList) {
            assertTrue(Arrays.asList("101", "107", "113", "119", "125").contains(item.getID()));
        }
    }

    @Test
    public void aNextPageReachesTheGridOnlyOnTheMainThread() throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        // AsyncTasks now run on one real background thread. The task submitted next blocks on the
        // latch, so the page fetch has to queue behind it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        for (Class<? extends Activity> screen : Arrays.asList(QuotesByCategory.class, HDNavigationActivity.class)) {
            RecyclerView grid = loaded(Robolectric.buildActivity(screen).setup().get(), 20);
            final CountDownLatch fetchMayStart = new CountDownLatch(1);
            background.submit(new Callable<Object>() {
                public Object call() throws Exception {
                    return fetchMayStart.await(10, TimeUnit.SECONDS);
                }
            });
            grid.scrollToPosition(19);
            // 2.1 s of looper time passes the 2 s delay before a next page is asked for, so the
            // fetch is now waiting in the queue.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            fetchMayStart.countDown();
            // An empty task queued after the fetch completes only once the fetch has run, so get()
            // waits for the fetch.
            background.submit(new Callable<Object>() {
                public Object call() {
                    return null;
                }
            }).get();
            // The fetch is done but the grid still shows 20, because the new items arrive through
            // a main-thread message that runs only when the looper is idled.
            assertEquals(20, grid.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(grid.getAdapter().getItemCount() > 20);
        }
    }

    @Test
    public void tapOnPicsCellShowsThatPicture() throws Exception {
        QuotesByCategory pics = Robolectric.buildActivity(QuotesByCategory.class).setup().get();
        tapCell(loaded(pics, 20), 1);
        // The started intent carries the extras ImageDetails reads. The Pics picture arrives 48
        // pixels wide, and the HD one 192.
        shows(Robolectric.buildActivity(ImageDetails.class, shadowOf(pics).getNextStartedActivity()).setup().get(), 48);
    }

    @Test
    public void tapOnHdCellShowsThatPictureInHd() throws Exception {
        HDNavigationActivity hd = Robolectric.buildActivity(HDNavigationActivity.class).setup().get();
        tapCell(loaded(hd, 20), 1);
        shows(Robolectric.buildActivity(HdImageDetails.class, shadowOf(hd).getNextStartedActivity()).setup().get(), 192);
    }

    @Test
    public void offlineGridsSayInternetOnConnected() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is what isConnectingToInternet reports as offline, and each grid
        // then shows the toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(QuotesByCategory.class).setup();
        assertEquals("Internet on connected", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Robolectric.buildActivity(HDNavigationActivity.class).setup();
        assertEquals("Internet on connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerThatIsNotJsonEndsThePaging() throws Exception {
        // The category address now points at a PNG the server returns, so the answer is not JSON,
        // JSONParser returns an empty object, and the screen ends paging with no items. Constants
        // is static, so this lasts until the next @Before calls startImageApi.
        Constants.TAG_CATEGORY_URL = imageApi + "/images/red.png?category=";
        final QuotesByCategory pics = Robolectric.buildActivity(QuotesByCategory.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pics.isOver;
            }
        });
        assertEquals(0, QuotesByCategory.arrayList.size());
    }

    @Test
    public void getPosGivesTheFirstIndexOfARepeatedId() {
        ArrayList<PicsItem> items = new ArrayList<PicsItem>();
        for (String id : new String[] {"7", "3", "3"}) {
            // Three items, the last two both with ID "3". getPos must give 1, the first match, for
            // both adapters.
            items.add(new PicsItem(id, "", ""));
        }
        assertEquals(1, new AdapterPics(RuntimeEnvironment.getApplication(), items).getPos("3"));
        assertEquals(1, new HdAdapterPics(RuntimeEnvironment.getApplication(), items).getPos("3"));
    }

    /** Waits until the activity's grid holds that many pictures, and returns the grid. */
    private static RecyclerView loaded(Activity activity, final int count) throws Exception {
        final RecyclerView grid = activity.findViewById(R.id.recyclerView_image_by_cat);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count must match exactly, so a grid that overshoots keeps failing the check
                // until waitFor times out.
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == count;
            }
        });
        return grid;
    }

    /**
     * From a first page of 20: a scroll to the end loads the next page, not before 2 s; pages come
     * until one is empty, and then a scroll to the end says "No more data". Up leaves the screen.
     */
    private static void pagesToTheEnd(Activity activity, int total, Callable<Boolean> isOver) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recyclerView_image_by_cat);
        grid.scrollToPosition(19);
        // 1.9 s of looper time is under the 2 s delay, so the second page must not have arrived
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(20, grid.getAdapter().getItemCount());
        loaded(activity, total);
        grid.scrollToPosition(total - 1);
        // Scrolling to the last cell asks for one more page, which comes back empty and sets
        // isOver.
        waitFor(isOver);
        assertEquals(total, grid.getAdapter().getItemCount());
        ShadowToast.reset();
        // Leaving the end and coming back makes the scroll listener ask again even though the
        // count has not grown. With paging over, the screen answers with the toast.
        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        grid.scrollToPosition(total - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    private static void tapCell(RecyclerView grid, int position) {
        // The click goes to the cell's image view, which is where the grid listens for taps.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView_by_cat).performClick();
    }

    /** Waits until the details screen shows a picture of that width. */
    private static void shows(Activity details, final int width) throws Exception {
        final ImageView image = details.findViewById(R.id.imageView_details);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the bitmap has the expected width, so a picture of any other width
                // keeps the wait going.
                return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width;
            }
        });
    }
}
