package com.briratia.dubusschedule.model;

/**
 * One row of the time table: an up time and a down time. The header row has id -1.
 */
public class TimeSchedule {
    private int id;
    private String up;
    private String down;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }
}
