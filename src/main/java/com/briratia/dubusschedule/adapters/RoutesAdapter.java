/*
 * Shows each route's name in a RecyclerView row, and lets a screen react to taps and long presses
 * on those rows. The nested RecyclerTouchListener reads gestures from the list's touch stream and
 * reports the row under the finger by adapter position, through ClickListener. The adapter holds
 * the caller's list by reference and reads its size and items each time it binds, so later changes
 * to that list show up once the RecyclerView is told to refresh.
 */
package com.briratia.dubusschedule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briratia.dubusschedule.R;
import com.briratia.dubusschedule.model.RouteInfo;

import java.util.ArrayList;

/**
 * Shows the name of each route of a schedule, one row a route.
 */
public class RoutesAdapter extends RecyclerView.Adapter<RoutesAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy. Positions passed to onBindViewHolder index straight
     * into it.
     */
    private ArrayList<RouteInfo> routeList;

    public RoutesAdapter(Context context, ArrayList<RouteInfo> routeList) {
        inflater = LayoutInflater.from(context);
        this.routeList = routeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself. Passing
        // parent still lets the row's layout params come from the list.
        return new ViewHolder(inflater.inflate(R.layout.row_item_route, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1, so the get cannot go out of
        // range while the list is unchanged.
        holder.routeName.setText(routeList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return routeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView routeName;

        ViewHolder(View view) {
            super(view);
            routeName = view.findViewById(R.id.routeName);
        }
    }

    /**
     * The position comes from getChildAdapterPosition, which is RecyclerView.NO_POSITION (-1) for
     * a row that has no adapter position, such as one being removed.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns a tap on a row into ClickListener.onClick and a long press into onLongClick, with the
     * row's adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes GestureDetector.onTouchEvent return true on the
                    // ACTION_UP of a single tap. That is the signal onInterceptTouchEvent uses to
                    // fire onClick. The default returns false, and then no click would be
                    // reported.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press comes from the detector's own timer, not from a call in
                    // onInterceptTouchEvent, so the row is looked up from the pressed point.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Because of the &&, the detector only sees events that land on a row. Each ACTION_UP
            // that ends a tap yields one onClick.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
            }
            // Never intercepting leaves scrolling and the rows' own touch handling to the
            // RecyclerView. For the same reason, onTouchEvent below is never called for this
            // listener.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
