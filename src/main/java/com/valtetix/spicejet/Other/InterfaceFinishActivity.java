/*
 * A one-method callback that ManagerCallback.registerListener keeps as its finish listener.
 */
package com.valtetix.spicejet.Other;

public interface InterfaceFinishActivity {
    void finishActivity();
}
