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
    private ArrayList<RouteInfo> roots = new ArrayList<>();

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

    public ArrayList<RouteInfo> getRoots() {
        return roots;
    }

    /**
     * Builds the routes from the "roots" array. Up and down keep their JSON array text, which
     * MyJsonUtils.jsonConversionTimeSchedule reads when the time table opens.
     */
    public void setRoots(JSONArray rootsArray) throws JSONException {
        roots.clear();
        for (int i = 0; i < rootsArray.length(); i++) {
            JSONObject rootObject = rootsArray.getJSONObject(i);
            RouteInfo routeInfo = new RouteInfo();
            routeInfo.setName(rootObject.getString(MyJsonUtils.keyName));
            routeInfo.setUp(rootObject.getJSONArray(MyJsonUtils.keyUp).toString());
            routeInfo.setDown(rootObject.getJSONArray(MyJsonUtils.keyDown).toString());
            roots.add(routeInfo);
        }
    }
}
