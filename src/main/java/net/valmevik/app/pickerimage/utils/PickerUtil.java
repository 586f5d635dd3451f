/*
 * Turns a byte count into a short size label in B, K, M or GB.
 */
package net.valmevik.app.pickerimage.utils;

import java.math.BigDecimal;

public class PickerUtil {
    public static String getFileSizeString(long length) {
        String text;
        // Zero and negative lengths both give "0B".
        if (length <= 0) {
            text = "0B";
        } else if (length < 1024) {
            text = length + "B";
        } else if (length >= 1024 && length < 1024 * 1024) {
            double dout = length * 1.0 / 1024;
            // Whole kilobytes rounded half up: 1536 bytes is 1.5, giving "2K".
            BigDecimal bd = new BigDecimal(dout).setScale(0, BigDecimal.ROUND_HALF_UP);
            text = bd.intValue() + "K";
        } else if (length >= 1024 * 1024 && length < 1024 * 1024 * 1024) {
            double dout = length * 1.0 / (1024 * 1024);
            // One decimal place: 1572864 bytes gives "1.5M".
            BigDecimal bd = new BigDecimal(dout).setScale(1, BigDecimal.ROUND_HALF_UP);
            text = bd.doubleValue() + "M";
        } else {
            double dout = length * 1.0 / (1024 * 1024 * 1024);
            // From 1024 cubed upward, two decimals: 1342177280 bytes gives "1.25GB".
            BigDecimal bd = new BigDecimal(dout).setScale(2, BigDecimal.ROUND_HALF_UP);
            text = bd.doubleValue() + "GB";
        }
        return text;
    }
}
