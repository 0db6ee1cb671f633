package brivotix.autocallrecorder.Model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import brivotix.autocallrecorder.R;

/**
 * The languages that the settings screens offer: the names the spinner shows and the codes that
 * are applied, such as "en" or "pt-BR", in the same order. Position 11 is English.
 */
public class LanguageModel
{
	private List<String> languageName, shortNameList;

	public void createListLanguage(Context context)
	{
		languageName = Arrays.asList(context.getResources().getStringArray(R.array.language_names));
		shortNameList = Arrays.asList(context.getResources().getStringArray(R.array.language_codes));
	}

	public List<String> getLanguageName() { return languageName; }

	public List<String> getShortNameList() { return shortNameList; }
}
