package com.cyf.cyfimageselector.model;

/**
 * Settings of the picture grid.
 */
public class PhotoConfigure {
    // Most pictures the grid holds.
    private int maxNum = 9;

    public int getMaxNum() {
        return maxNum;
    }
}
