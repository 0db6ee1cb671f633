package brivotix.autocallrecorder;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import brivotix.autocallrecorder.Adapter.AppList_Adapter_splash1;
import brivotix.autocallrecorder.Adapter.ListviewCallRecordingsAdapter;
import brivotix.autocallrecorder.Fragment.AutomaticCallRecordingActivity;
import brivotix.autocallrecorder.Fragment.Filter_fragment;
import brivotix.autocallrecorder.Fragment.NotificationFragment;
import brivotix.autocallrecorder.Fragment.Setting_fragment;
import brivotix.autocallrecorder.Model.LanguageModel;

/**
 * The launcher activity. Every screen is a page of its ViewPager, and its menu holds the Help and
 * More apps items.
 */
public class Second_Activity extends FragmentActivity
{
	private static InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The saved language (English, 11, when none is) is applied as the language spinners apply
		// it, before any screen is built.
		LanguageModel languages = new LanguageModel();
		languages.createListLanguage(this);
		int saved = getSharedPreferences(Setting_fragment.MyPREFERENCES, MODE_PRIVATE).getInt("countlang", 11);
		LocaleHelper.setLocale(this, languages.getShortNameList().get(saved));
		super.onCreate(savedInstanceState);
		// The adapters' ImageLoader.getInstance() throws until init has run.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		interstitial = new InterstitialAd(this);
		setContentView(R.layout.activity_second);
		final String[] titles = getResources().getStringArray(R.array.page_titles);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				switch (position)
				{
				case 0: return new RecordingsFragment();
				case 1: return new AutomaticCallRecordingActivity();
				case 2: return new Filter_fragment();
				case 3: return new NotificationFragment();
				default: return Setting_fragment.newInstance(position);
				}
			}

			@Override
			public int getCount()
			{
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				return titles[position];
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(R.string.help).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.more_apps);
		return true;
	}

	/**
	 * Help shows the help text in a dialog; More apps shows the listed apps, each opening its store
	 * page on a tap.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == 1)
		{
			RecyclerView list = new RecyclerView(this);
			list.setLayoutManager(new LinearLayoutManager(this));
			list.setAdapter(new AppList_Adapter_splash1(this, stringList(R.array.more_apps_links),
					stringList(R.array.more_apps_icons), stringList(R.array.more_apps_names)));
			new AlertDialog.Builder(this).setTitle(R.string.more_apps).setView(list).show();
			return true;
		}
		new AlertDialog.Builder(this).setTitle(R.string.help)
				.setMessage(Html.fromHtml(LoadData.getHelpString(this)))
				.setPositiveButton(android.R.string.ok, null).show();
		return true;
	}

	private ArrayList<String> stringList(int arrayId)
	{
		return new ArrayList<>(Arrays.asList(getResources().getStringArray(arrayId)));
	}

	/**
	 * Shows an interstitial ad; the recording settings call it on each change of the recording switch.
	 */
	public static void showAdmobInterstitial()
	{
		interstitial.show();
	}

	/**
	 * The recordings page: one row per recording in the Storage of the app's files folder.
	 */
	public static class RecordingsFragment extends ListFragment
	{
		@Override
		public void onActivityCreated(Bundle savedInstanceState)
		{
			super.onActivityCreated(savedInstanceState);
			Storage storage = new Storage(getActivity(), getActivity().getFilesDir().getPath());
			ArrayList<String> names = new ArrayList<>(), numbers = new ArrayList<>(), dates = new ArrayList<>(), times = new ArrayList<>();
			ArrayList<Integer> types = new ArrayList<>();
			// Keys start at 22 and end below the next free key; a deleted key leaves a gap, so empty
			// rows are skipped.
			int nextKey = storage.getAvailableKeyVale();
			for (int key = 22; key < nextKey; key++)
			{
				HashMap<String, String> recording = storage.getData(key);
				if (recording.isEmpty())
					continue;
				names.add(recording.get("Tag"));
				numbers.add(recording.get("Number"));
				dates.add(recording.get("Date"));
				times.add(recording.get("Time"));
				types.add(Integer.parseInt(recording.get("Type")));
			}
			setListAdapter(new ListviewCallRecordingsAdapter(getActivity(), names, types, dates, times, numbers));
		}
	}
}
