// Stand-in for the DropAnimationView library: drops the given images from the top at random
// places down to the bottom, redrawn frame by frame, until it is stopped.
package com.waynell.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class DropAnimationView extends View {
    private static final long FRAME_MILLIS = 16L;

    private static final class Drop {
        Drawable image;
        float x, y, speed;
    }

    private final Random random = new Random();
    private final List<Drop> drops = new ArrayList<Drop>();
    private Drawable[] images = new Drawable[0];
    private boolean animating;
    private final Runnable frame = new Runnable() {
        public void run() {
            step();
            invalidate();
            if (animating) {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public DropAnimationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawables(final int... resIds) {
        this.images = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; ++i) {
            this.images[i] = this.getContext().getDrawable(resIds[i]);
        }
    }

    public void startAnimation() {
        if (!this.animating) {
            this.animating = true;
            this.post(this.frame);
        }
    }

    /** Stops the drops and clears those still falling. */
    public void stopAnimation() {
        this.animating = false;
        this.removeCallbacks(this.frame);
        this.drops.clear();
        this.invalidate();
    }

    public boolean isAnimating() {
        return this.animating;
    }

    /** Starts a new drop now and then, moves every drop down, and drops those past the bottom. */
    private void step() {
        if (this.images.length > 0 && this.random.nextInt(8) == 0) {
            final Drop drop = new Drop();
            drop.image = this.images[this.random.nextInt(this.images.length)];
            drop.x = this.random.nextFloat() * this.getWidth();
            drop.speed = (2 + this.random.nextFloat() * 4) * this.getResources().getDisplayMetrics().density;
            this.drops.add(drop);
        }
        for (final Iterator<Drop> it = this.drops.iterator(); it.hasNext(); ) {
            final Drop drop = it.next();
            drop.y += drop.speed;
            if (drop.y - drop.image.getIntrinsicHeight() > this.getHeight()) {
                it.remove();
            }
        }
    }

    protected void onDraw(final Canvas canvas) {
        for (final Drop drop : this.drops) {
            final int halfWidth = drop.image.getIntrinsicWidth() / 2;
            drop.image.setBounds((int)drop.x - halfWidth, (int)drop.y - drop.image.getIntrinsicHeight(), (int)drop.x + halfWidth, (int)drop.y);
            drop.image.draw(canvas);
        }
    }
}
