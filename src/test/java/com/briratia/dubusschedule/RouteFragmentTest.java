/*
 * Checks the schedule screens opened from home: each lists its routes under its title, and a tap
 * on a route row opens a time table dialog. It also checks that the dialog's map marker opens
 * MapsActivity at the campus marker. Rows are tapped with real touch events, so the route list's
 * RecyclerTouchListener is exercised as well. Starting, idling, clicking and title reading come
 * from MainActivityTest.
 */
package com.briratia.dubusschedule;

import static com.briratia.dubusschedule.MainActivityTest.click;
import static com.briratia.dubusschedule.MainActivityTest.idle;
import static com.briratia.dubusschedule.MainActivityTest.start;
import static com.briratia.dubusschedule.MainActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briratia.dubusschedule.model.TimeSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RouteFragmentTest {

    static String routeName(RecyclerView routeList, int position) {
        // findViewHolderForAdapterPosition is null for rows that are not laid out. Both rows of
        // these two-route lists are laid out once the click's idle has run.
        View row = routeList.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.routeName)).getText().toString();
    }

    @Test
    public void scheduleButtonsListTheirRoutes() {
        MainActivity activity = start();
        int[] buttons = {R.id.teachersBus, R.id.officersBus, R.id.studentsBus};
        String[] titles = {"Teachers Schedule", "Officers Schedule", "Students Schedule"};
        // The first route of each schedule in the data file, in button order.
        String[] firstRoutes = {"Mirpur", "Mohammadpur", "Khilgaon"};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(titles[i], title(activity));
            assertEquals(View.GONE, activity.settingsButton.getVisibility());
            RecyclerView routeList = activity.findViewById(R.id.routeList);
            assertEquals(2, routeList.getAdapter().getItemCount());
            assertEquals(firstRoutes[i], routeName(routeList, 0));
            // Back returns home, where the next schedule button is.
            activity.onBackPressed();
            idle();
        }
    }

    /** Taps the route's row as a finger would and returns the time table dialog. */
    static Dialog openTimeTable(MainActivity activity, int position) {
        click(activity, R.id.teachersBus);
        RecyclerView routeList = activity.findViewById(R.id.routeList);
        View row = routeList.findViewHolderForAdapterPosition(position).itemView;
        // Center of the row in the RecyclerView's own coordinates, since getX and getY are
        // relative to the parent.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        // DOWN then UP 50 ms later at the same point is a tap, not a long press. GestureDetector's
        // onSingleTapUp returns true on the UP, and RecyclerTouchListener calls onClick for this
        // row.
        routeList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        routeList.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        return ShadowDialog.getLatestDialog();
    }

    static String[] row(ListView list, int position) {
        // Each row of the dialog's list is a TimeSchedule item.
        TimeSchedule schedule = (TimeSchedule) list.getAdapter().getItem(position);
        return new String[] {schedule.getUp(), schedule.getDown()};
    }

    @Test
    public void tappingRouteShowsPaddedTimeTable() {
        MainActivity activity = start();
        Dialog dialog = openTimeTable(activity, 1);
        assertTrue(dialog.isShowing());
        assertEquals("Uttara", ((TextView) dialog.findViewById(R.id.routeName)).getText().toString());
        ListView list = dialog.findViewById(R.id.timeScheduleList);
        // One header row ("Up"/"Down") plus three time rows. The down list has fewer times than
        // the up list, so the last row's down time is an empty string.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Up", row(list, 0)[0]);
        assertEquals("Down", row(list, 0)[1]);
        assertEquals("7:00 AM", row(list, 1)[0]);
        assertEquals("2:00 PM", row(list, 1)[1]);
        assertEquals("9:00 AM", row(list, 3)[0]);
        assertEquals("", row(list, 3)[1]);

        // The cross button dismisses the dialog.
        dialog.findViewById(R.id.crossButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mapMarkerOpensMapAtCampus() {
        MainActivity activity = start();
        openTimeTable(activity, 0).findViewById(R.id.mapMarker).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());

        // The recorded intent is started by hand. The idle then runs the callback getMapAsync
        // posted, so onMapReady has placed the marker before the view is read.
        MapsActivity mapsActivity = Robolectric.buildActivity(MapsActivity.class, map).setup().get();
        idle();
        View mapView = mapsActivity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The map fragment's view is a TextView with one line per marker, "marker <title> at
        // <position>". The latitude 23.7340 prints as 23.734.
        String shown = ((TextView) mapView).getText().toString();
        assertTrue(shown, shown.startsWith("marker University of Dhaka at lat/lng: (23.734,90.3928)"));
    }
}
