/*
 * A button that takes a font asset path and an optional press-dimming effect from the CustomView
 * styleable attributes. Only the constructors that receive attributes apply them; the one-argument
 * constructor leaves the defaults.
 */
package com.valtetix.spicejet.CustomClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valtetix.spicejet.R;

public class CustomButton extends AppCompatButton implements View.OnTouchListener{

    private final String TAG = "Custom Button";

	public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(context,attrs);
        setCustomFont(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        setAlpha(context,attrs);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        // Index 0 of CustomView is read as the font asset path.
        String customFont = typedArray.getString(0);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    private void setAlpha(Context context, AttributeSet attrs) {
        boolean alphaAnimation = false;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        // Index 1 turns on dimming. When it is absent the default false leaves the touch listener
        // unset.
        alphaAnimation = typedArray.getBoolean(1, false);
        typedArray.recycle();
        if (alphaAnimation)
        {
            setOnTouchListener(this);
        }
    }

    /**
     * Returns false and keeps the current typeface if loading the asset throws, for example when
     * the path does not exist. Returns true once the font has been applied.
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

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha((float)0.5);
                break;
            case MotionEvent.ACTION_UP:
                view.setAlpha(1);
                break;
        }
        return false;
    }
}
