package com.selnolin.uututorstudent.widget.wheelview;

/** Told when the user starts and stops moving a WheelView. */
public interface OnWheelScrollListener {

    /**
     * Sent once per gesture, when a drag passes the touch slop or just before a tap selects a row.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Sent after getCurrentItem already returns the new index.
     */
    void onScrollingFinished(WheelView wheel);
}
