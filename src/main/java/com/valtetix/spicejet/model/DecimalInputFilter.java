package com.valtetix.spicejet.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class DecimalInputFilter extends DigitsKeyListener {
	private int digitsBefore;
	private int digitsAfter;

	public DecimalInputFilter(int digitsbefore, int digitsafter) {
		super(false, true);
		digitsBefore = digitsbefore;
		digitsAfter = digitsafter;
	}

	public void setDigits(int d) {
		digitsAfter = d;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
	Spanned dest, int dstart, int dend) {

	CharSequence out = super.filter(source, start, end, dest, dstart, dend);

		// if changed, replace the source
		if (out != null) {
			source = out;
			start = 0;
			end = out.length();
		}

		int len = end - start;

		// if deleting, source is empty
		// and deleting can't break anything
		if (len == 0) {
			return source;
		}

		int dlen = dest.length();

		String str = source.toString();

		String newStr = dest + str;

		if (newStr.toString().indexOf(".") != -1) {
			if (dest.length() == digitsBefore + digitsAfter + 1) {
				return "";
			}

			for (int i = 0; i < dstart; i++) {

				if (dest.charAt(i) == '.') {
				// if the cursor is after . then test for number of digits
				// after . if digits are more than allowed return empty

					return (dlen - (i + 1) + len > digitsAfter) ? "" : new SpannableStringBuilder(source, start, end);
				}
			}

			// if the source contains . then test if the digits that
			// would follow it are more than allowed

			for (int i = start; i < end; i++) {

				if (source.charAt(i) == '.') {
					if ((dlen - dend) + (end - (i + 1)) > digitsAfter) {
						return "";
					} else {
						break;
					}
				}
	        }

			// if the cursor is before the . in dest then test for number
			// of digits before . if digits are more than allowed return empty
			int dot = dest.toString().indexOf('.');
			if (dot >= dend && dot - (dend - dstart) + len > digitsBefore) {
				return "";
			}

	        } else {

		if (newStr.length() > digitsBefore) {
			return "";
		}
	}

	return new SpannableStringBuilder(source, start, end);
}
}
