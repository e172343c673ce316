package com.valtetix.spicejet.Other;

import com.valtetix.spicejet.model.DecimalInputFilter;

/** At most digitsBefore digits before the point and digitsAfter after it. */
public class DecimalFilter extends DecimalInputFilter {

    public DecimalFilter(int digitsBefore, int digitsAfter) {
        super(digitsBefore, digitsAfter);
    }
}
