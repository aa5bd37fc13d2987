package info.example.Item;

import java.util.Arrays;
import java.util.List;

/**
 * AppConstant.NUM_OF_COLUMNS holds 2, the column count of both picture grids.
 */
public class AppConstant {
    public static final String PHOTO_ALBUM = "Hd Wallpaper";
    /**
     * Fixed-size list from Arrays.asList, so add or remove throws UnsupportedOperationException.
     */
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
    public static final int GRID_PADDING = 0;
    public static final int NUM_OF_COLUMNS = 2;
}
