/*
 * One-method callback; holders call finishActivity on the implementing object.
 */
package com.valtetix.spicejet.Interfaces;

public interface InterfaceFinishScheduleActivity {
    void finishActivity();
}
