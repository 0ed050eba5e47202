/*
 * Turns one stored language code into a context whose resources read that language. Callers must
 * use the context that setLocale or onAttach returns, since the context passed in keeps its old
 * configuration.
 */
package com.ralmerix;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the chosen language (en or mr) in the default SharedPreferences and builds contexts whose
 * resources read that language's names.
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "selected_language";

    /**
     * Applies the stored language, English when none is stored yet.
     */
    public static Context onAttach(final Context context) {
        return setLocale(context, getLanguage(context));
    }

    public static String getLanguage(final Context context) {
        // Any stored string is returned as is, even one other than en or mr.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, "en");
    }

    /**
     * Stores the language and makes it the default Locale. The returned context carries it in its
     * configuration, so its resources read values-mr for "mr".
     */
    public static Context setLocale(final Context context, final String language) {
        // apply writes to disk later but updates the in-memory value at once, so a getLanguage
        // call right after already sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        final Locale locale = new Locale(language);
        // This default applies to the whole process, not just to the returned context.
        Locale.setDefault(locale);
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
