/*
 * Draws the 27 index labels in equal vertical cells and maps each touch to a cell. Touches set
 * selectedIndex, which onDraw paints blue. Down and move report the cell's letter with selected
 * true. Up and cancel clear the highlight and report the letter under the last position with
 * selected false. Only the most recently set listener receives reports, and nothing is sent while
 * it is null.
 */
package com.calviria.metro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/** A vertical index of "#" and A to Z; reports the letter under the finger while it is down and once more on release. */
public class LetterSideBar extends View {

    public interface OnLetterTouchListener {
        void onLetterTouched(String letter, boolean selected);
    }

    /**
     * The cell index computed from a touch is used directly as an index into this array, so the
     * order of the entries is the order on screen.
     */
    static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener listener;
    /**
     * -1 means no cell is highlighted. A real index is held only between a down and the following
     * up or cancel.
     */
    private int selectedIndex = -1;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // Text is 80% of a cell but never larger than 12sp, so a tall view does not get oversized
        // letters.
        paint.setTextSize(Math.min(cell * 0.8f, maxSize));
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectedIndex ? 0xFF1E88E5 : Color.DKGRAY);
            // Puts the text's vertical midpoint at the cell's centre. Ascent is negative and
            // descent positive, so subtracting their sum shifts the baseline below the middle by
            // half the glyph height.
            float baseline = cell * i + (cell - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the height is zero and the division below would have no meaning, so the
        // event is left unconsumed.
        if (getHeight() <= 0) {
            return false;
        }
        // Proportional cell lookup. Example: height 540 and y 100 give 100 / 540 * 27 = 5, the
        // letter E. The clamp keeps a finger dragged above or below the view on # or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onLetterTouched(LETTERS[index], true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onLetterTouched(LETTERS[index], false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
