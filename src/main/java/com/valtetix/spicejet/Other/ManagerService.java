package com.valtetix.spicejet.Other;

/** State shared by the screens and the trip service. */
public class ManagerService {

    /** Set by the guest tiles: schedule, tracking, route and contact then send guest requests. */
    public static boolean IsLogoutAccess;

    /** True while a driver's trip runs (between the start and the end of the route). */
    public static boolean SERVICE_CAMERA_SMS_START_STOP;

    /** The running trip, handed to Service.TimeService as its extras. */
    public static String NAME;
    public static String ROUTE_ID;
    public static String TOKEN;
    public static String UPDATED_ON;
}
