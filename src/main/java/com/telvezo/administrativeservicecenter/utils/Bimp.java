package com.telvezo.administrativeservicecenter.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos chosen on the current form, shared by all photo forms and their GridAdapter.
 */
public class Bimp {

    /**
     * Static, so choices stay for the next form until something clears the list.
     */
    public static List<ImageItem> tempSelectBitmap = new ArrayList<>();
}
