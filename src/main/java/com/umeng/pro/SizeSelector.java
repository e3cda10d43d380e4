package com.umeng.pro;

import java.util.List;

/**
 * Picks one of the candidate sizes, or null for none.
 */
public interface SizeSelector {
    Object choose(List list, SelectionParams selectionParams);
}
