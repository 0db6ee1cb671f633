package brivotix.autocallrecorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start run (not a test): `mvn -B test -Dtest=StartApp`. Under Robolectric, which stands for the
 * phone, the contacts stand-in holds a few contacts and two recordings are stored; the app starts
 * from its launcher intent, goes through every page and the Help and More apps dialogs, and saves a
 * PNG of each screen under target/screenshots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest
{
	@Test
	public void startsAndSavesEveryScreen() throws IOException
	{
		addContact("Ann Lee", "+1 650-555-0100");
		addContact("Bob Stone", "+44 20 7946 0958");
		addContact("Carla Diaz", "+34 912 345 678");
		Storage storage = new Storage(app, app.getFilesDir().getPath());
		store(storage, "+1 650-555-0100", "1", "09:30", "Ann Lee");
		store(storage, "+44 20 7946 0958", "2", "11:05", "Bob Stone");

		start();
		ViewPager pager = activity.findViewById(R.id.pager);
		for (int position = 0; position < pager.getAdapter().getCount(); position++)
		{
			page(position);
			save(activity.getWindow().getDecorView(), position + "-" + pager.getAdapter().getPageTitle(position));
		}
		// The menu's two items, Help and More apps, each show a dialog.
		for (int item = 0; item < 2; item++)
		{
			String title = selectMenuItem(item).getTitle().toString();
			save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
		}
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
