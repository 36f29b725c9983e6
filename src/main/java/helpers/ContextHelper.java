/*
 * Returns a context whose resources use the language saved in the settings, and also makes that
 * language the default locale. With no saved language, the context is returned unchanged.
 */
package helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ixsalin.iptv.android.utils.PrefManager;

import java.util.Locale;

/**
 * Wraps a context in the app language chosen in the settings.
 */
public class ContextHelper {

    public static Context wrap(Context context) {
        String language = new PrefManager(context).getAppLanguage();
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = new Locale(language);
        // This changes the default locale for the whole process, not only for the returned
        // context.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
