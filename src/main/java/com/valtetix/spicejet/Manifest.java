/*
 * Holds string constants naming two custom permissions under the application's package.
 */
package com.valtetix.spicejet;

public final class Manifest { 
    public final static class permission {
        public final static String C2D_MESSAGE = "com.valtetix.spicejet.permission.C2D_MESSAGE";
        public final static String MAPS_RECEIVE = "com.valtetix.spicejet.permission.MAPS_RECEIVE";
    }
}
