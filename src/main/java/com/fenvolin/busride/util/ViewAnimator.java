/*
 * Animates the vertical translation of views with a 500 ms accelerating ValueAnimator, whose
 * integer value is written to setTranslationY on every frame. The paired methods move two views
 * together by the first view's measured height. animateTranslationY moves one view between two
 * given offsets.
 */
package com.fenvolin.busride.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class ViewAnimator {
    public static void collapseViews(final View first, final View second) {
        // Both views use the first view's height; if it has not been measured yet, the height is 0
        // and nothing moves.
        final int viewHeight = first.getMeasuredHeight();

        ValueAnimator xAnim = new ValueAnimator();
        // Moves the views from one view-height below their layout position back up to it; for a
        // 120 px view, translationY goes from 120 to 0.
        xAnim.setIntValues(viewHeight, 0);
        xAnim.setInterpolator(new AccelerateInterpolator());

        xAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                first.setTranslationY((int) animation.getAnimatedValue());
                second.setTranslationY((int) animation.getAnimatedValue());
            }
        });
        xAnim.setDuration(500);
        xAnim.start();
    }

    public static void expandViews(final View first, final View second) {
        final int viewHeight = first.getMeasuredHeight();

        ValueAnimator xAnim = new ValueAnimator();
        // The reverse of collapseViews: the views slide down from their layout position by the
        // first view's height, from 0 to 120 px for a 120 px view.
        xAnim.setIntValues(0, viewHeight);
        xAnim.setInterpolator(new AccelerateInterpolator());

        xAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                first.setTranslationY((int) animation.getAnimatedValue());
                second.setTranslationY((int) animation.getAnimatedValue());
            }
        });
        xAnim.setDuration(500);
        xAnim.start();
    }

    public static void animateTranslationY(final View viewToTranslate,
                                           final int startTranslation,
                                           final int endTranslation) {
        ValueAnimator xAnim = new ValueAnimator();
        // Start and end are absolute translations, not offsets from the view's current
        // translation.
        xAnim.setIntValues(startTranslation, endTranslation);
        xAnim.setInterpolator(new AccelerateInterpolator());

        xAnim.addUpdateListener(animation -> viewToTranslate.setTranslationY((int) animation.getAnimatedValue()));
        xAnim.setDuration(500);
        xAnim.start();
    }
}
