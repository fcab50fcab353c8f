/*
 * Content provider that stores recent search queries as suggestions, configured in the constructor
 * with its authority and query-only mode.
 */
package com.telranex.mapex;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "com.telranex.mapex.SearchSuggestProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SearchSuggestProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
