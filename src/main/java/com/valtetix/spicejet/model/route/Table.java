/*
 * Gson binding for one route. The scalar fields take the RouteId, RouteFltOrigin,
 * RouteFltDestination, RouteSTD, RouteSTA, RouteDuration and Halts keys, and the Routes array is
 * read element by element into a nested list of Route objects. Accessors pass every value through
 * unchanged.
 */
package com.valtetix.spicejet.model.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Table {

    @SerializedName("RouteId")
    @Expose
    private Integer routeId;
    @SerializedName("RouteFltOrigin")
    @Expose
    private String routeFltOrigin;
    @SerializedName("RouteFltDestination")
    @Expose
    private String routeFltDestination;
    @SerializedName("RouteSTD")
    @Expose
    private String routeSTD;
    @SerializedName("RouteSTA")
    @Expose
    private String routeSTA;
    /**
     * Integer rather than int, so routeDuration and halts stay null when their keys are missing. A
     * JSON value with a fraction, such as 90.5, makes Gson fail with JsonSyntaxException instead
     * of truncating it.
     */
    @SerializedName("RouteDuration")
    @Expose
    private Integer routeDuration;
    @SerializedName("Halts")
    @Expose
    private Integer halts;
    /**
     * Starts null and stays null when the JSON has no Routes key, so callers must check
     * getRoutes() for null before iterating. Gson uses the List<Route> type argument to build each
     * element as a Route.
     */
    @SerializedName("Routes")
    @Expose
    private List<Route> routes = null;

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public String getRouteFltOrigin() {
        return routeFltOrigin;
    }

    public void setRouteFltOrigin(String routeFltOrigin) {
        this.routeFltOrigin = routeFltOrigin;
    }

    public String getRouteFltDestination() {
        return routeFltDestination;
    }

    public void setRouteFltDestination(String routeFltDestination) {
        this.routeFltDestination = routeFltDestination;
    }

    public String getRouteSTD() {
        return routeSTD;
    }

    public void setRouteSTD(String routeSTD) {
        this.routeSTD = routeSTD;
    }

    public String getRouteSTA() {
        return routeSTA;
    }

    public void setRouteSTA(String routeSTA) {
        this.routeSTA = routeSTA;
    }

    public Integer getRouteDuration() {
        return routeDuration;
    }

    public void setRouteDuration(Integer routeDuration) {
        this.routeDuration = routeDuration;
    }

    public Integer getHalts() {
        return halts;
    }

    public void setHalts(Integer halts) {
        this.halts = halts;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

}
