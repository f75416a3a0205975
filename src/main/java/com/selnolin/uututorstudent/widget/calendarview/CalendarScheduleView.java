/*
 * Draws one month on a Canvas and maps taps back to dates. SetCurrentDate fixes year, month, the
 * leading empty-cell count and the day count. rows() turns those into the measured height, and
 * onDraw and onTouchEvent use them to place cells, all by one grid rule: cell = offset + day - 1,
 * column cell % 7, row cell / 7. Dates are compared as yyyymmdd integers built by key() from
 * DateBean strings. The picked and taken colors win over today and past styling, and a date in
 * both lists is drawn as picked.
 */
package com.selnolin.uututorstudent.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid (Sunday first) under a row of weekday names. Today is blue, past days gray,
 * the picked dates (setmSelectableDates_lfc) a blue disc, the dates already taken by other lessons
 * (setmSelectedDates_lfc) an orange disc. A tap reports (year, month 1-12, day) to the OnDateClick,
 * with day 0 for a cell outside the month.
 */
public class CalendarScheduleView extends View {

    /**
     * Column order used by onDraw; index 0 is the first column of the grid.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private int year;
    private int month;  // 1-12
    private int offset;  // empty cells before day 1
    private int days;    // days in the month
    private DateBean m_dateBean;  // today
    private List<DateBean> mSelectableDates_lfc = new ArrayList<>();
    private List<DateBean> mSelectedDates_lfc = new ArrayList<>();
    private OnDateClick onDateClick;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public CalendarScheduleView(Context context) {
        this(context, null);
    }

    public CalendarScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * dp);
        // Opens on the device's current month; SetCurrentCalendar converts Calendar's 0-based
        // month to the 1-12 this view keeps.
        SetCurrentCalendar(Calendar.getInstance());
    }

    public void setM_dateBean(DateBean dateBean) {
        this.m_dateBean = dateBean;
        invalidate();
    }

    /** @param month 1-12 */
    public void SetCurrentDate(int year, int month) {
        this.year = year;
        this.month = month;
        // TimeUtils takes a 0-based month: the month before index {@code month} is this one
        offset = TimeUtils.getFirstDayOfWeekInMonth(year, month - 1) - 1;
        days = TimeUtils.getLastDayOfLastMonth(year, month);
        // requestLayout because the row count, and with it the height, can change from one month
        // to the next.
        requestLayout();
        invalidate();
    }

    public void SetCurrentCalendar(Calendar calendar) {
        SetCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    public void setOnDateClick(OnDateClick onDateClick) {
        this.onDateClick = onDateClick;
    }

    /**
     * The list is held as given and read again on each draw; null is accepted, since contains
     * treats it as empty.
     */
    public void setmSelectableDates_lfc(List<DateBean> dates) {
        this.mSelectableDates_lfc = dates;
        invalidate();
    }

    public void setmSelectedDates_lfc(List<DateBean> dates) {
        this.mSelectedDates_lfc = dates;
        invalidate();
    }

    private int rows() {
        // Rounds (offset + days) / 7 up: offset 3 with 31 days gives (3 + 31 + 6) / 7 = 5 rows.
        return (offset + days + 6) / 7;
    }

    private float headerHeight() {
        return 30 * dp;
    }

    private float cellHeight() {
        return 44 * dp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Header plus rows: 5 rows at density 2 gives 60 + 440 = 500 px, then resolveSize lets the
        // parent's spec cap or replace it.
        int height = (int) (headerHeight() + rows() * cellHeight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = cellHeight();
        // Moves the baseline by half of ascent plus descent, so the text is centered vertically on
        // the given y.
        float textDy = -(textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, headerHeight() / 2 + textDy, textPaint);
        }
        // today is -1 until a DateBean is set, and then no day is drawn as today or as past, since
        // every day key is positive.
        int today = key(m_dateBean);
        // The disc fits the shorter side of the cell, less a 4 dp margin.
        float radius = Math.min(cellW, cellH) / 2 - 4 * dp;
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float cx = cellW * (cell % 7) + cellW / 2;
            float cy = headerHeight() + cellH * (cell / 7) + cellH / 2;
            // Same encoding as key(): year * 10000 + month * 100 + day, so month 3, day 5 adds
            // 305.
            int k = year * 10000 + month * 100 + day;
            int textColor = Color.parseColor("#333333");
            boolean bold = false;
            // The order of these checks sets precedence: picked, then taken, then today, then
            // past.
            if (contains(mSelectableDates_lfc, k)) {
                discPaint.setColor(Color.parseColor("#2B9AF3"));
                canvas.drawCircle(cx, cy, radius, discPaint);
                textColor = Color.WHITE;
            } else if (contains(mSelectedDates_lfc, k)) {
                discPaint.setColor(Color.parseColor("#FF9800"));
                canvas.drawCircle(cx, cy, radius, discPaint);
                textColor = Color.WHITE;
            } else if (k == today) {
                textColor = Color.parseColor("#2B9AF3");
                bold = true;
            } else if (k < today) {
                textColor = Color.parseColor("#BBBBBB");
            }
            textPaint.setColor(textColor);
            textPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(String.valueOf(day), cx, cy + textDy, textPaint);
        }
    }

    private boolean contains(List<DateBean> list, int k) {
        if (list != null) {
            for (DateBean d : list) {
                if (key(d) == k) {
                    return true;
                }
            }
        }
        return false;
    }

    /** yyyymmdd of a DateBean, -1 when it is missing or not numeric. */
    private static int key(DateBean d) {
        if (d == null) {
            return -1;
        }
        try {
            return Integer.parseInt(d.getYear()) * 10000 + Integer.parseInt(d.getMonth()) * 100
                    + Integer.parseInt(d.getDay());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what lets this view receive the ACTION_UP of the same gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            if (onDateClick != null) {
                int day = 0;
                // Taps in the header leave y negative, so day stays 0.
                float y = event.getY() - headerHeight();
                if (y >= 0) {
                    // Clamped to 6 so a touch on the right edge, where x equals the width, stays
                    // in the last column.
                    int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
                    int row = (int) (y / cellHeight());
                    // Inverts the grid rule: with offset 3, row 1 column 0 gives 7 - 3 + 1 = day
                    // 5, while row 0 column 1 gives -1, which becomes 0.
                    day = row * 7 + col - offset + 1;
                    if (day < 1 || day > days) {
                        day = 0;
                    }
                }
                // Called on every tap; day 0 marks the header, a leading blank or a cell past the
                // last day.
                onDateClick.onClick(year, month, day);
            }
            return true;
        }
        // Other actions fall through to View's default handling.
        return super.onTouchEvent(event);
    }
}
