/*
 * Size selection that returns 1280x720 when Build.MODEL equals GT-I9508 and null on every other
 * device, ignoring the offered sizes and params.
 */
package com.umeng.pro;

import android.os.Build;
import android.util.Size;

import java.util.List;

public class SizeChooser implements SizeSelector {
    @Override
    public Object choose(List list, SelectionParams selectionParams) {
        // The raw list is passed on unchecked as a list of Size.
        return selectSize(list,selectionParams);
    }

    public Size selectSize(List<Size> sizeList, SelectionParams selectionParams) {
        if (Build.MODEL.equals("GT-I9508")) {
            return new Size(1280, 720);
        }
        return null;
    }
}
