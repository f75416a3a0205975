/*
 * Callback that receives a clicked date as year, month and day integers.
 */
package com.selnolin.uututorstudent.widget.calendarview;

public interface OnDateClick {

    void onClick(int year, int month, int day);

}
