package brivotix.autocallrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.providers.contacts.ContactsProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import brivotix.autocallrecorder.Adapter.ContactCustomAdapter;

/** Starts the app as the launcher does, with the contacts stand-in registered, and opens its pages. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected Context app;
	protected Second_Activity activity;

	@Before
	public void registerContacts()
	{
		app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// The filter's loads run at once, so a test sees them finished.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// As in a new process: no filter row bound yet.
		ReflectionHelpers.setStaticField(ContactCustomAdapter.class, "holder", null);
		// A new process's image loader: no pictures cached, the start initialises it.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	protected void addContact(String name, String number)
	{
		addContact(name, number, null);
	}

	/** Adds a contact whose photo is the launcher icon's PNG. */
	protected void addContactWithPhoto(String name, String number) throws IOException
	{
		addContact(name, number, Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png")));
	}

	private void addContact(String name, String number, byte[] photo)
	{
		ContentValues values = new ContentValues();
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		values.put(Photo.PHOTO, photo);
		app.getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	/** Whether the image view comes to show a loaded picture within five seconds, not a resource. */
	protected static boolean showsLoadedPicture(ImageView image) throws InterruptedException
	{
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable); i++)
		{
			Thread.sleep(50);
			idle();
		}
		return image.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
	}

	/** Stores a recording of 16/12/2026 through Storage, under its next key. */
	protected static void store(Storage storage, String number, String type, String time, String tag)
	{
		HashMap<String, String> values = new HashMap<>();
		values.put("KeyValue", String.valueOf(storage.getAvailableKeyVale()));
		values.put("Number", number);
		values.put("Type", type);
		values.put("Date", "16/12/2026");
		values.put("Time", time);
		values.put("Tag", tag);
		storage.insertData(values);
	}

	protected Second_Activity start()
	{
		activity = Robolectric.buildActivity(Second_Activity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		return activity;
	}

	/** Shows page position of the running start and returns its fragment. */
	protected Fragment page(int position)
	{
		ViewPager pager = activity.findViewById(R.id.pager);
		pager.setCurrentItem(position, false);
		idle();
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** Builds the running start's options menu, selects the item at index and returns that item. */
	protected MenuItem selectMenuItem(int index)
	{
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.getItem(index));
		idle();
		return menu.getItem(index);
	}

	protected static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected SharedPreferences prefs()
	{
		return app.getSharedPreferences("Auto_Call_Recording_Pref", Context.MODE_PRIVATE);
	}
}
