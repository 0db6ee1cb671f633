package brivotix.autocallrecorder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in the settings to the app.
 */
public class LocaleHelper
{
	/**
	 * Applies a language code of the settings' list: a code such as "pt-BR" splits into language
	 * "pt" and country "BR", and anything after a second dash is ignored; "de" has no country.
	 */
	public static void setLocale(Context context, String code)
	{
		String[] split = code.split("-");
		setLocale(context, split[0], split.length > 1 ? split[1] : "");
	}

	/**
	 * Makes language (with country, when not empty) the default locale and the locale of the given
	 * context's and the application's resources.
	 */
	public static void setLocale(Context context, String language, String country)
	{
		Locale locale = new Locale(language, country);
		Locale.setDefault(locale);
		updateResources(context.getResources(), locale);
		updateResources(context.getApplicationContext().getResources(), locale);
	}

	private static void updateResources(Resources resources, Locale locale)
	{
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
