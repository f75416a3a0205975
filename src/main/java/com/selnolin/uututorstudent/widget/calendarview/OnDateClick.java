package com.selnolin.uututorstudent.widget.calendarview;

public interface OnDateClick {

    void onClick(int dayOfWeek, int month, int day);

}
