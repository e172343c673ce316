/*
 * Adapts route search results to an expandable list: each group is one route, each child one
 * flight leg of it. Groups are matched by position in two collections: the header list gives the
 * key into the children map, and the same position in the RouteResponseObject table gives the
 * route drawn in the group row, so both must be in the same order. Rows are inflated once and
 * reused, and their text is rebuilt on every bind.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.route.Route;
import com.valtetix.spicejet.model.route.RouteResponseObject;
import com.valtetix.spicejet.model.route.Table;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The routes found between two airports: one group per route (its origin, destination, times,
 * duration and halts), its flight legs as the children.
 */
public class AdapterRouteList extends BaseExpandableListAdapter {

    protected final Context context;
    /**
     * Group keys in display order; position i names the legs of route i in the table.
     */
    private final ArrayList<String> headers;
    /**
     * Legs per header key; every header must have a list here, since getChildrenCount reads its
     * size.
     */
    private final HashMap<String, ArrayList<Route>> children;
    /**
     * The route rows themselves; getGroup reads them by position rather than through headers.
     */
    protected final RouteResponseObject routes;

    public AdapterRouteList(Context context, ArrayList<String> headers, HashMap<String, ArrayList<Route>> children,
            RouteResponseObject routes) {
        this.context = context;
        this.headers = headers;
        this.children = children;
        this.routes = routes;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts legs through the header key, not through the route object.
        return children.get(headers.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return routes.getTable().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the position within its group, so different groups share child ids;
        // hasStableIds below returns false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to recycle; a recycled row has all its text
            // replaced below.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_route_group, parent, false);
        }
        // The group row reads as origin and destination, departure and arrival, duration in
        // minutes and halts, e.g. "AAA - BBB   06:00 - 08:10   130 min, 0 halt(s)".
        Table route = (Table) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.txtRouteGroup)).setText(route.getRouteFltOrigin() + " - "
                + route.getRouteFltDestination() + "   " + route.getRouteSTD() + " - " + route.getRouteSTA()
                + "   " + route.getRouteDuration() + " min, " + route.getHalts() + " halt(s)");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_route_leg, parent, false);
        }
        // The leg row shows flight number, origin and destination, and departure and arrival
        // times.
        Route leg = (Route) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.txtRouteLeg)).setText(leg.getFltNumber() + "   "
                + leg.getFltOrigin() + " - " + leg.getFltDestination() + "   " + leg.getDeptTime() + " - "
                + leg.getArrTime());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Legs stay selectable so a subclass such as AdapterRouteListSegment can act on leg taps.
        return true;
    }
}
