package brivotix.autocallrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.providers.contacts.ContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The start run (not a test): `mvn -B test -Dtest=StartApp`. Under Robolectric, which stands for the
 * phone, the contacts stand-in holds a few contacts and two recordings are stored; the app starts
 * from its launcher intent, goes through every page and the Help dialog, and saves a PNG of each
 * screen under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws IOException
	{
		Context app = RuntimeEnvironment.getApplication();
		ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		String[][] people = { { "Ann Lee", "+1 650-555-0100" }, { "Bob Stone", "+44 20 7946 0958" }, { "Carla Diaz", "+34 912 345 678" } };
		for (String[] person : people)
		{
			ContentValues values = new ContentValues();
			values.put(Phone.DISPLAY_NAME, person[0]);
			values.put(Phone.NUMBER, person[1]);
			contacts.insert(Phone.CONTENT_URI, values);
		}
		Storage storage = new Storage(app, app.getFilesDir().getPath());
		storage.insertData(recording(storage, "+1 650-555-0100", "1", "16/12/2026", "09:30", "Ann Lee"));
		storage.insertData(recording(storage, "+44 20 7946 0958", "2", "16/12/2026", "11:05", "Bob Stone"));

		Second_Activity activity = Robolectric.buildActivity(Second_Activity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		for (int position = 0; position < pager.getAdapter().getCount(); position++)
		{
			pager.setCurrentItem(position, false);
			shadowOf(Looper.getMainLooper()).idle();
			save(activity.getWindow().getDecorView(), position + "-" + pager.getAdapter().getPageTitle(position));
		}
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.getItem(0));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog help = ShadowDialog.getLatestDialog();
		save(help.getWindow().getDecorView(), "help");
	}

	private static HashMap<String, String> recording(Storage storage, String number, String type, String date, String time, String tag)
	{
		HashMap<String, String> values = new HashMap<>();
		values.put("KeyValue", String.valueOf(storage.getAvailableKeyVale()));
		values.put("Number", number);
		values.put("Type", type);
		values.put("Date", date);
		values.put("Time", time);
		values.put("Tag", tag);
		return values;
	}

	private static void save(View view, String name) throws IOException
	{
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screenshots/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}
