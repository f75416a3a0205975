package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for lijunguan ImageSelector (io.github.lijunguan.imgselector), which no registry
 * serves. startSelect opens the picker screen, {@link ImageSelectorActivity}, under request code
 * {@link #REQUEST_SELECT_IMAGE}; it hands on to the system picker. The caller reads the chosen
 * file paths from the result's {@link #SELECTED_RESULT} string-list extra.
 */
public class ImageSelector {

    public static final int REQUEST_SELECT_IMAGE = 0x1024;
    public static final String SELECTED_RESULT = "selected_result";

    private static final ImageSelector INSTANCE = new ImageSelector();

    private int mMaxCount = 9;

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    /** One picking mode only; kept for the callers. */
    public ImageSelector setSelectModel(int model) {
        return this;
    }

    /** The system picker has its own colours; kept for the callers. */
    public ImageSelector setToolbarColor(int color) {
        return this;
    }

    /** The system picker offers the camera itself or not at all; kept for the callers. */
    public ImageSelector setShowCamera(boolean showCamera) {
        return this;
    }

    public ImageSelector setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /** The system picker lays out its own grid; kept for the callers. */
    public ImageSelector setGridColumns(int columns) {
        return this;
    }

    public void startSelect(Context context) {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, mMaxCount);
        ((Activity) context).startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }
}
