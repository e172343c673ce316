/*
 * A radio button whose typeface is loaded from the asset path in index 0 of the CustomView
 * attributes. This is applied only by the constructors that receive attributes.
 */
package com.valtetix.spicejet.CustomClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.Log;

import com.valtetix.spicejet.R;

public class CustomRadioButton  extends AppCompatRadioButton {

    private final String TAG = "Custom Radio Button";

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        // Index 0 is the font asset path; failures are dealt with inside the loader below.
        String customFont = typedArray.getString(0);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    /**
     * Returns false and leaves the font unchanged if Typeface.createFromAsset throws. Otherwise it
     * applies the typeface and returns true.
     */
    public boolean setCustomFont(Context context, String asset) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), asset);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: "+e.getMessage());
            return false;
        }
        setTypeface(tf);
        return true;
    }
}
