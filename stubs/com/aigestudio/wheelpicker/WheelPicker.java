// Stand-in for the WheelPicker library: a plain vertical wheel that draws its items as text, the
// selected one centred and highlighted, and selects a shown item when it is tapped.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the selected item centred and highlighted, with its neighbours above and below, and makes
 * a tapped row the selection, which is passed on to the listener. The library's WheelPicker lets
 * the user drag and fling the wheel. This stub has no scrolling at all, so a row can be chosen
 * only by tapping it.
 */
public class WheelPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<Object>();
    private int itemSpace;
    private int selected;
    private boolean cyclic;
    private OnItemSelectedListener listener;

    public WheelPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize(18 * this.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(final List<?> data) {
        this.data = data;
        this.invalidate();
    }

    public List<?> getData() {
        return this.data;
    }

    public void setItemSpace(final int itemSpace) {
        this.itemSpace = itemSpace;
        this.invalidate();
    }

    public void setSelectedItemPosition(final int position) {
        this.selected = position;
        this.invalidate();
    }

    public int getSelectedItemPosition() {
        return this.selected;
    }

    public void setCyclic(final boolean cyclic) {
        this.cyclic = cyclic;
        this.invalidate();
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return (int)this.paint.getFontSpacing() + this.itemSpace;
    }

    /** The index shown offset rows below the centre (above when negative), or -1 for none. */
    private int indexAt(final int offset) {
        final int size = this.data.size();
        final int index = this.selected + offset;
        if (this.cyclic && size > 0) {
            return (index % size + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    protected void onDraw(final Canvas canvas) {
        final int height = this.itemHeight();
        final int rows = this.getHeight() / height / 2 + 1;
        final float centreY = this.getHeight() / 2f - (this.paint.ascent() + this.paint.descent()) / 2;
        for (int offset = -rows; offset <= rows; ++offset) {
            final int index = this.indexAt(offset);
            if (index < 0) {
                continue;
            }
            this.paint.setColor(offset == 0 ? 0xFFFFEB3B : 0xB3FFFFFF);
            this.paint.setFakeBoldText(offset == 0);
            canvas.drawText(String.valueOf(this.data.get(index)), this.getWidth() / 2f, centreY + offset * height, this.paint);
        }
    }

    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        final int index = this.indexAt(Math.round((event.getY() - this.getHeight() / 2f) / this.itemHeight()));
        if (index >= 0 && index != this.selected) {
            this.setSelectedItemPosition(index);
            if (this.listener != null) {
                this.listener.onItemSelected(this, this.data.get(index), index);
            }
        }
        this.performClick();
        return true;
    }
}
