package com.briratia.dubusschedule.model;

/**
 * One route of a schedule. Up and down hold the JSON array text of their times.
 */
public class RouteInfo {
    private String name;
    private String up;
    private String down;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
