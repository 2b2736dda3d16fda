/*
 * Feeds a list view with rows showing the up and down times of each TimeSchedule in a
 * caller-supplied list. Row views are reused: a ViewHolder stored in each view's tag caches the
 * two TextViews so that recycled rows skip the lookups. Every getView call restyles its row.
 * Position 0 gets white text on the routes_item_border colour, and later rows get black text with
 * every even position shaded.
 */
package com.briratia.dubusschedule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briratia.dubusschedule.R;
import com.briratia.dubusschedule.model.TimeSchedule;

import java.util.ArrayList;

public class TimeScheduleAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<TimeSchedule> timeScheduleList;

    public TimeScheduleAdapter(Context context, ArrayList<TimeSchedule> timeScheduleList) {
        inflater = LayoutInflater.from(context);

        this.context = context;
        // The list is kept by reference, and getCount and getView read it on every call, so later
        // changes to it show once notifyDataSetChanged is called.
        this.timeScheduleList = timeScheduleList;
    }

    @Override
    public int getCount() {
        return timeScheduleList.size();
    }

    @Override
    public Object getItem(int position) {
        return timeScheduleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the model's own getId, not from the position, so reordering the list
        // keeps ids stable.
        return timeScheduleList.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;


        // A null view means no row is available for reuse, so a new one is inflated and its
        // TextViews are looked up once and cached in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.row_item_time_schedule, parent, false);
            holder = new ViewHolder();
            holder.upTime =  view.findViewById(R.id.upTime);
            holder.downTime =  view.findViewById(R.id.downTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.upTime.setText(timeScheduleList.get(position).getUp());
        holder.downTime.setText(timeScheduleList.get(position).getDown());


        // Colours are set on every call, not only when inflating, because a recycled view may
        // still carry the styling of the position it showed before.
        if(position==0){
            holder.upTime.setTextColor(context.getResources().getColor(R.color.white));
            holder.downTime.setTextColor(context.getResources().getColor(R.color.white));
            view.setBackgroundColor(context.getResources().getColor(R.color.routes_item_border));
        }else {
            holder.upTime.setTextColor(context.getResources().getColor(R.color.black));
            holder.downTime.setTextColor(context.getResources().getColor(R.color.black));
            // The background is first reset to transparent and then shaded only for even
            // positions. For example, position 2 gets routes_item_bg while 3 stays transparent, so
            // a recycled shaded view never leaks its colour onto an odd row.
            view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            if(position%2==0)view.setBackgroundColor(context.getResources().getColor(R.color.routes_item_bg));
        }
        return view;
    }

    private class ViewHolder {
        TextView upTime,downTime;
    }
}
