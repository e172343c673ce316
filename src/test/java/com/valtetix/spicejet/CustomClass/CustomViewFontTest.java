/*
 * Checks that a CustomTextView built with a customFont attribute gets a typeface loaded from that
 * font asset.
 */
package com.valtetix.spicejet.CustomClass;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.Typeface;
import android.util.AttributeSet;

import com.valtetix.spicejet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom views read the font asset at index 0 of R.styleable.CustomView. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewFontTest {

    @Test
    public void textViewTakesTheFontAssetNamedInItsLayout() {

        // The attribute set names the asset path as the layout would, without inflating a layout.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "fonts/centabel.ttf")
                .build();

        CustomTextView view = new CustomTextView(RuntimeEnvironment.getApplication(), attrs);

        assertNotNull(view.getTypeface());
        // A typeface other than Typeface.DEFAULT shows the asset was applied.
        assertNotSame(Typeface.DEFAULT, view.getTypeface());
    }
}
