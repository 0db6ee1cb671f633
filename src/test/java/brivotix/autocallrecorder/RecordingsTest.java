/*
 * Checks Storage's recordings table through its insert, read, delete and next-key calls, and
 * checks its students table. It also checks the recordings page rows built from stored recordings:
 * the text, the call-type icon and the contact picture.
 */
package brivotix.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.util.HashMap;

public class RecordingsTest extends AppTest
{
	private Storage storage()
	{
		// Each call opens a new Storage on the same folder, so a later instance reads what an
		// earlier one wrote.
		return new Storage(app, app.getFilesDir().getPath());
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * With background true it reads the call-type icon, which is set as a background; with false
	 * it reads the image's drawable.
	 */
	private static int resource(View row, int id, boolean background)
	{
		ImageView image = row.findViewById(id);
		return shadowOf(background ? image.getBackground() : image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void storedRecordingsShowAsRowsOfTheRecordingsPage() throws Exception
	{
		// Only the first number belongs to a contact with a photo. Row 0 therefore shows a loaded
		// picture, while row 1 falls back to the avatar resource.
		addContactWithPhoto("Ann Lee", "+1 650-555-0100");
		Storage storage = storage();
		store(storage, "+1 650-555-0100", "1", "09:30", "Ann Lee");
		store(storage, "+44 20 7946 0958", "2", "09:30", "Bob Stone");
		start();
		ListView list = (ListView) page(0).getView().findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals("Ann Lee", text(first, R.id.recordingslist));
		assertEquals("+1 650-555-0100", text(first, R.id.number));
		assertEquals("16/12/2026", text(first, R.id.date));
		assertEquals("09:30", text(first, R.id.time));
		// Type "1" shows the incoming icon and type "2" the outgoing one.
		assertEquals(R.drawable.icon_incoming, resource(first, R.id.calltypeicon, true));
		assertTrue(showsLoadedPicture(first.findViewById(R.id.icon_user_pic)));
		assertEquals("Bob Stone", text(second, R.id.recordingslist));
		assertEquals(R.drawable.icon_outgoing, resource(second, R.id.calltypeicon, true));
		assertEquals(R.drawable.avatar, resource(second, R.id.icon_user_pic, false));
	}

	@Test
	public void storageInsertsReadsDeletesAndGivesTheNextKey()
	{
		Storage storage = storage();
		// An empty store gives 22 as its next key.
		assertEquals(22, storage.getAvailableKeyVale());
		store(storage, "555", "1", "09:30", "Ann");
		store(storage, "777", "2", "09:30", "Bob");
		// The two stores take keys 22 and 23, so the next key is 24.
		assertEquals(24, storage.getAvailableKeyVale());
		HashMap<String, String> second = storage.getData(23);
		assertEquals("777", second.get("Number"));
		assertEquals("2", second.get("Type"));
		assertEquals("Bob", second.get("Tag"));
		storage.deleteData(22);
		assertTrue(storage.getData(22).isEmpty());
		// Deleting key 22 leaves a gap but does not lower the next key. The next store therefore
		// goes to 24, and 22 stays empty.
		assertEquals(24, storage.getAvailableKeyVale());
		store(storage, "999", "1", "10:00", "Cid");
		// A fresh instance still reads key 23.
		assertEquals("Bob", storage().getData(23).get("Tag"));
		assertEquals("Cid", storage.getData(24).get("Tag"));
		// A missing folder leaves the store unopened, and the constructor returns.
		new Storage(app, new File(app.getFilesDir(), "none").getPath());
	}

	@Test
	public void studentsCanBeReadAndRenamed()
	{
		Storage storage = storage();
		assertTrue(storage.getAllStudents().isEmpty());
		// The test writes a student row straight into the database file in the files folder, the
		// same file Storage reads.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "storagesqlite.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues student = new ContentValues();
		student.put("StudentId", 7);
		student.put("StudentName", "Ann");
		database.insert("Students", null, student);
		database.close();
		HashMap<String, String> rename = new HashMap<>();
		rename.put("StudentId", "7");
		rename.put("StudentName", "Bob");
		// The rename matches the row by StudentId and returns the number of rows changed, here 1.
		assertEquals(1, storage.updateStudent(rename));
		assertEquals("7", storage.getAllStudents().get(0).get("StudentId"));
		assertEquals("Bob", storage.getAllStudents().get(0).get("StudentName"));
	}
}
