package com.valtetix.spicejet.model.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The routes that GetFlightForRoutesSegment answers, one Table row per route. */
public class RouteResponseObject {

    @SerializedName("Table")
    @Expose
    private List<Table> table = null;

    public List<Table> getTable() {
        return table;
    }
}
