package com.torlero.quotesHD.utility;

public class Utility {

    /**
     * True while a quote is being picked for the image editor, so a tapped quote is returned to
     * the caller instead of only being shown.
     */
    public static boolean From_Editing;
}
