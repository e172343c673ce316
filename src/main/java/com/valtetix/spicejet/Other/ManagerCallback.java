package com.valtetix.spicejet.Other;

import com.valtetix.spicejet.Interfaces.InterfaceFinishScheduleActivity;

/** Lets a screen close another that registered with it. */
public class ManagerCallback {

    private static final ManagerCallback INSTANCE = new ManagerCallback();

    private InterfaceFinishScheduleActivity scheduleListener;
    private InterfaceFinishActivity finishListener;

    public static ManagerCallback getInstance() {
        return INSTANCE;
    }

    public void registerScheduleListener(InterfaceFinishScheduleActivity listener) {
        scheduleListener = listener;
    }

    /** Closes the schedule screen once a booking made from it is saved. */
    public void sendFinishScheduleActivity() {
        if (scheduleListener != null) {
            scheduleListener.finishActivity();
        }
    }

    public void registerListener(InterfaceFinishActivity listener) {
        finishListener = listener;
    }
}
