/*
 * Formats a byte count as a short size string in 1024-based units. Bytes are shown whole, K
 * rounded to an integer, M to one decimal place and GB to two, all rounding half-up.
 */
package com.dalritor.deliver.pickerimage.utils;

import java.math.BigDecimal;

public class PickerUtil {
    public static String getFileSizeString(long size) {
		String result = "0B";
		// Zero or negative sizes both print "0B".
		if (size <= 0) {
			result = "0B";
		}else if (size < 1024) {
			result = size + "B";
		} else if (size >= 1024 && size < 1024 * 1024) {
			// Example: 1536 bytes gives 1.5, which rounds half-up to 2, printing "2K". 1048575
			// bytes gives about 1023.999, which rounds to "1024K".
			double out = (double) size * 1.0 / 1024;
			BigDecimal b = new BigDecimal(out);
			b = b.setScale(0, BigDecimal.ROUND_HALF_UP);
			int value = (int) b.doubleValue();
			result = value + "K";
		} else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
			// Example: 1572864 bytes is exactly 1.5 MiB, printing "1.5M".
			double out = (double) size * 1.0 / 1024 / 1024;
			BigDecimal b = new BigDecimal(out);
			b = b.setScale(1, BigDecimal.ROUND_HALF_UP);
			double value = b.doubleValue();
			result = value + "M";
		} else {
			double out = (double) size * 1.0 / 1024 / 1024 / 1024;
			BigDecimal b = new BigDecimal(out);
			b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
			double value = b.doubleValue();
			result = value + "GB";
		}
		return result;
	}

}
