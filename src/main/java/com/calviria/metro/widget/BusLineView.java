/*
 * Draws a horizontal route line two-thirds down the view, evenly spaced station dots along it, and
 * an orange square above the dot of each bus's reached station. setBusesRes stores the list and
 * invalidates, so each onDraw recomputes the station count and spacing from whatever list it
 * holds. A null list draws only the line and two dots.
 */
package com.calviria.metro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calviria.metro.data.net.response.rtbus.BusesRes;

import java.util.List;

/**
 * A line of evenly spaced stations with a marker above each station a bus has reached (dis_stat,
 * 1-based). It knows only the buses, so it draws as many stations as the farthest bus has passed.
 */
public class BusLineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint busPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<BusesRes> busesRes;

    public BusLineView(Context context) {
        this(context, null);
    }

    public BusLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke width and all sizes in onDraw are in dp, scaled by the screen density.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF5298FE);
        linePaint.setStrokeWidth(3 * density);
        stationPaint.setColor(0xFF5298FE);
        busPaint.setColor(0xFFFF7043);
    }

    public void setBusesRes(List<BusesRes> busesRes) {
        this.busesRes = busesRes;
        invalidate();
    }

    public List<BusesRes> getBusesRes() {
        return busesRes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float pad = 12 * density;
        float y = getHeight() * 2 / 3f;
        float left = pad;
        float right = getWidth() - pad;
        canvas.drawLine(left, y, right, y, linePaint);

        // There are always at least two stations, so the step divisor below is never zero, and any
        // bus with a higher dis_stat raises the count. For example, dis_stat 4 and 2 give four
        // stations.
        int stations = 2;
        if (busesRes != null) {
            for (BusesRes bus : busesRes) {
                if (bus != null && bus.getDis_stat() != null) {
                    stations = Math.max(stations, bus.getDis_stat());
                }
            }
        }
        // Example at density 1 and width 300: left is 12 and right is 288, so four stations give a
        // step of 92 and dots at 12, 104, 196 and 288.
        float step = (right - left) / (stations - 1);
        float dot = 3 * density;
        for (int i = 0; i < stations; i++) {
            canvas.drawCircle(left + step * i, y, dot, stationPaint);
        }
        if (busesRes == null) {
            return;
        }
        float half = 5 * density;
        for (BusesRes bus : busesRes) {
            // A dis_stat below 1 has no station, so it is skipped. Every other value is within the
            // counted stations, so no marker falls past the right end.
            if (bus == null || bus.getDis_stat() == null || bus.getDis_stat() < 1) {
                continue;
            }
            float x = left + step * (bus.getDis_stat() - 1);
            // A 10 dp square whose bottom edge rests on the top of the station dot.
            canvas.drawRect(x - half, y - dot - 2 * half, x + half, y - dot, busPaint);
        }
    }
}
