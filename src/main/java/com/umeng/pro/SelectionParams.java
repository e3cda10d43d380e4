package com.umeng.pro;

/**
 * What a SizeSelector is asked to choose for.
 */
public interface SelectionParams {
}
