/*
 * Moves its view once around a circle per cycle, at even speed, by translation rather than
 * rotation; the circle's centre lies radius pixels to the right of the view's laid-out place.
 */
package com.ralmerix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Waves the lamp once around a circle per cycle, as an aarti lamp is waved. The circle passes
 * through the place the layout gave the view, so each cycle starts and ends there.
 */
public class DiyaRotateAnimation extends Animation {
    private final float radius;

    /**
     * @param view   the lamp that is moved
     * @param radius the circle's radius in pixels
     */
    public DiyaRotateAnimation(final View view, final float radius) {
        this.radius = radius;
        this.setInterpolator(new LinearInterpolator());
    }

    protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        final double angle = 2.0 * Math.PI * interpolatedTime;
        // Screen y grows downward, so the point climbs first: with radius 120, time 0.25 gives
        // (120, -120) and time 0.5 gives (240, 0).
        transformation.getMatrix().setTranslate((float)(this.radius * (1.0 - Math.cos(angle))), (float)(-this.radius * Math.sin(angle)));
    }
}
