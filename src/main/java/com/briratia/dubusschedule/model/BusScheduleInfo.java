package com.briratia.dubusschedule.model;

import com.briratia.dubusschedule.utils.MyJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One schedule of the data file (teachers, officers or students) with its routes.
 */
public class BusScheduleInfo {
    private int id;
    private String name;
    private int level;
    private boolean dashboard;
    private ArrayList<RouteInfo> routes = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDashboard(boolean dashboard) {
        this.dashboard = dashboard;
    }

    public ArrayList<RouteInfo> getRoutes() {
        return routes;
    }

    /**
     * Builds the routes from the "roots" array. Up and down keep their JSON array text, which
     * MyJsonUtils.jsonConversionTimeSchedule reads when the time table opens.
     */
    public void setRoutes(JSONArray routesArray) throws JSONException {
        routes.clear();
        for (int i = 0; i < routesArray.length(); i++) {
            JSONObject routeObject = routesArray.getJSONObject(i);
            RouteInfo routeInfo = new RouteInfo();
            routeInfo.setName(routeObject.getString(MyJsonUtils.keyName));
            routeInfo.setUp(routeObject.getJSONArray(MyJsonUtils.keyUp).toString());
            routeInfo.setDown(routeObject.getJSONArray(MyJsonUtils.keyDown).toString());
            routes.add(routeInfo);
        }
    }
}
