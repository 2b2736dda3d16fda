/*
 * Shows the routes of one bus schedule and, on a tap, a dialog with that route's up and down times
 * side by side. The schedule id arrives as the "id" argument and is clamped in onCreate. initList
 * then uses it to pick the matching entry from MainActivity.busScheduleList, which HomeFragment
 * must already have filled. Each route's up and down values are raw strings that MyJsonUtils turns
 * into arrays, which are then paired into TimeSchedule rows. The dialog's map marker opens
 * MapsActivity.
 */
package com.briratia.dubusschedule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briratia.dubusschedule.adapters.RoutesAdapter;
import com.briratia.dubusschedule.adapters.TimeScheduleAdapter;
import com.briratia.dubusschedule.model.RouteInfo;
import com.briratia.dubusschedule.model.TimeSchedule;
import com.briratia.dubusschedule.utils.MyJsonUtils;

import java.util.ArrayList;

public class RouteFragment extends Fragment {
    public static final String TAG = RouteFragment.class.getSimpleName();
    private View rootView;


    private MainActivity mainActivity;
    private RecyclerView routeList;
    private RoutesAdapter routesAdapter;
    /**
     * Defaults to 1, which is also the fallback for a missing argument or an out-of-range id.
     */
    private int busScheduleId = 1;
    private Dialog timeScheduleDialog;

    public static RouteFragment newInstance() {

        return new RouteFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            busScheduleId = bundle.getInt("id");
        }
        // Only 1 to 3 are kept, one per bus button on the home screen; -1 from HomeFragment and 7
        // both become 1.
        if (busScheduleId > 3 || busScheduleId < 1) {
            busScheduleId = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_route, container, false);
        // mainActivity is set here rather than in onCreate, and the time dialog needs it as its
        // context.
        mainActivity = (MainActivity) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initList();
    }

    private void initList() {
        routeList = rootView.findViewById(R.id.routeList);

        // Final so the click listener below can index the same list the adapter shows, which keeps
        // click positions and rows in step.
        final ArrayList<RouteInfo> routeArrayList = new ArrayList<>();
        routeArrayList.clear();

        // Takes the routes of the first schedule whose id matches; with no match the list stays
        // empty and the RecyclerView shows nothing.
        for (int i = 0; i < MainActivity.busScheduleList.size(); i++) {
            if (MainActivity.busScheduleList.get(i).getId() == busScheduleId) {
                routeArrayList.addAll(MainActivity.busScheduleList.get(i).getRoutes());
                break;
            }
        }

        routesAdapter = new RoutesAdapter(getActivity(), routeArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        routeList.setLayoutManager(mLayoutManager);
        routeList.setAdapter(routesAdapter);
        // Clicks come through a touch listener rather than the adapter. A tap at position p opens
        // the times of routeArrayList entry p; long presses do nothing.
        routeList.addOnItemTouchListener(new RoutesAdapter.RecyclerTouchListener(getActivity(), routeList, new RoutesAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                showTimeScheduleDialog(routeArrayList.get(position).getName(), routeArrayList.get(position).getUp(), routeArrayList.get(position).getDown());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    private void showTimeScheduleDialog(String routeNameString, String upList, String downList) {
        timeScheduleDialog = new Dialog(mainActivity);
        timeScheduleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeScheduleDialog.setContentView(R.layout.time_schedule_dialog);
        timeScheduleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timeScheduleDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeScheduleDialog.getWindow().setGravity(Gravity.CENTER);

        timeScheduleDialog.show();

        Button crossButton = timeScheduleDialog.findViewById(R.id.crossButton);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeScheduleDialog.dismiss();
            }
        });

        TextView routeName = timeScheduleDialog.findViewById(R.id.routeName);
        routeName.setText(routeNameString);

        ImageView mapMarker = timeScheduleDialog.findViewById(R.id.mapMarker);

        mapMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMapActivity();
            }
        });

        // Both strings are parsed each time the dialog opens, not when the route list is built.
        String[] upArray = MyJsonUtils.jsonConversionTimeSchedule(upList);
        String[] downArray = MyJsonUtils.jsonConversionTimeSchedule(downList);

        // The row count is the longer of the two arrays, so neither direction loses times.
        int max = downArray.length;
        if (upArray.length > downArray.length) {
            max = upArray.length;
        }

        ArrayList<TimeSchedule> timeScheduleArrayList = new ArrayList<>();
        timeScheduleArrayList.clear();
        // The header row has id -1 and carries the localized up and down labels; data rows take
        // ids from 0 upward.
        TimeSchedule timeSchedule = new TimeSchedule();
        timeSchedule.setId(-1);
        timeSchedule.setUp(getString(R.string.up));
        timeSchedule.setDown(getString(R.string.down));
        timeScheduleArrayList.add(timeSchedule);

        for (int i = 0; i < max; i++) {
            TimeSchedule sch = new TimeSchedule();
            sch.setId(i);
            String u = "";
            String d = "";

            // The shorter direction is padded with empty strings. With 3 up and 5 down times, the
            // list holds a header and 5 rows, and rows 3 and 4 have an empty up cell.
            if (i < upArray.length) {
                u = upArray[i];
            }
            if (i < downArray.length) {
                d = downArray[i];
            }
            sch.setUp(u);
            sch.setDown(d);
            timeScheduleArrayList.add(sch);
        }

        ListView scheduleList = timeScheduleDialog.findViewById(R.id.timeScheduleList);
        scheduleList.setAdapter(new TimeScheduleAdapter(mainActivity, timeScheduleArrayList));
    }

    /**
     * Opens MapsActivity without extras, so the map receives no route information from here.
     */
    private void startMapActivity() {
        Intent mapIntent = new Intent(getActivity(), MapsActivity.class);
        startActivity(mapIntent);
    }
}
