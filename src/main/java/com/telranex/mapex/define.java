package com.telranex.mapex;

import android.content.Context;
import android.widget.Toast;

/**
 * Shared helpers for the screens: the text of a labelled row line and the error message.
 */
public class define {

    /**
     * One line of a row, the label followed by the value, e.g. "Country: France".
     */
    public static String getCountryReal(String label, String value) {
        // A null value shows as the word null, as in "Capital: null".
        return label + ": " + value;
    }

    public static void errorFeed(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
