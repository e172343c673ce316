package com.valtetix.spicejet.Other;

import android.content.Context;

import com.valtetix.spicejet.model.CheckNetworkAvailability;

/** The static form of model.CheckNetworkAvailability that most screens call. */
public class CheckNetWorkAvailability {

    public CheckNetWorkAvailability() {
    }

    public static boolean isNetWorkAvailable(Context context) {
        return new CheckNetworkAvailability().isNetWorkAvailable(context);
    }
}
