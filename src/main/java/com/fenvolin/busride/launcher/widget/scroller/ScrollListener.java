package com.fenvolin.busride.launcher.widget.scroller;

/**
 * Receives scroll progress and the index of the selected top item.
 */
public interface ScrollListener {
    /**
     * 滚动进度
     *
     * @param progress        progress value
     * @param topSelectedItem the top selected item
     */
    void onScroll(float progress, int topSelectedItem);

    /**
     * @param itemIndex selected top item index
     */
    void onPositionSelected(int itemIndex);
}
