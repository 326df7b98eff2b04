/*
 * Turns a byte count into text with 1024-based units: below 1024 it prints bytes, then KB, MB and
 * GB with two decimals. For example, 1536 gives "1.50 KB" and exactly 1024 gives "1 KB".
 */
package com.mp3.converter.audioeditor.gallery;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    public String formatSize(long size){

        // DecimalFormat follows the default locale, so the decimal mark may be a comma.
        DecimalFormat calc = new DecimalFormat("0.00");

        if (size < 1024){
            return size + " Byte";
        } else if (size < 1048576){
            if (size == 1024) {
                return "1 KB";
            }
            return calc.format((float) (size / 1024.0)) + " KB";
        } else if (size < 1073741824){
            if (size == 1048576) {
                return "1 MB";
            }
            return calc.format((float) (size / 1048576.0)) + " MB";
        } else {
            if (size == 1073741824) {
                return "1 GB";
            }

            return calc.format((float) (size / 1073741824.0)) + " GB";
        }
    }

}
