/*
 * Checks the filter page, page 2: the rows built from the contacts provider, and how the
 * select-all, deselect-all and custom modes and each checkbox are saved in the preferences and
 * restored on the next start. Each test opens the page through a fresh start that reads the same
 * preferences.
 */
package brivotix.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import brivotix.autocallrecorder.Model.ContactModel;

public class FilterTest extends AppTest
{
	private View page;
	private ListView list;

	@Before
	public void addContacts() throws Exception
	{
		// The contact with a photo is added second but shows as row 0, so the rows are not in
		// insertion order.
		addContact("Bob Stone", "+44 20 7946 0958");
		addContactWithPhoto("Ann Lee", "+1 650-555-0100");
	}

	private void openFilter()
	{
		start();
		page = page(2).getView();
		list = page.findViewById(R.id.listview_filter);
	}

	private CheckBox checkBox(int row)
	{
		return list.getChildAt(row).findViewById(R.id.tb_call_recording);
	}

	@Test
	public void listsEachContactByNameKeyedByItsNationalNumber() throws Exception
	{
		openFilter();
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("Ann Lee", ((TextView) first.findViewById(R.id.tvname)).getText().toString());
		assertEquals("+1 650-555-0100", ((TextView) first.findViewById(R.id.tvphone)).getText().toString());
		assertTrue(showsLoadedPicture(first.findViewById(R.id.ivContactImage)));
		// The key drops the country code, spaces and dashes and keeps the national digits only.
		assertEquals("6505550100", ((ContactModel) checkBox(0).getTag()).getContactInfo());
		assertEquals("2079460958", ((ContactModel) checkBox(1).getTag()).getContactInfo());
		// A contact with no saved flag starts checked.
		assertTrue(checkBox(0).isChecked());
	}

	@Test
	public void selectAllAndDeselectAllAreSavedAndRestored()
	{
		openFilter();
		// radioMedium is deselect all: it saves mode 1 and writes false for every contact. After
		// idle the visible boxes are unchecked.
		page.findViewById(R.id.radioMedium).performClick();
		idle();
		assertEquals(1, prefs().getInt("filterMode", 0));
		assertFalse(prefs().getBoolean("6505550100", true));
		assertFalse(checkBox(1).isChecked());

		// A second start on the same preferences restores mode 1 and the false flags.
		openFilter();
		assertTrue(((RadioButton) page.findViewById(R.id.radioMedium)).isChecked());
		assertFalse(checkBox(0).isChecked());
		// radioLow is select all: it saves mode 0 and writes true for every contact.
		page.findViewById(R.id.radioLow).performClick();
		idle();
		assertEquals(0, prefs().getInt("filterMode", 1));
		assertTrue(prefs().getBoolean("2079460958", false));
		assertTrue(checkBox(1).isChecked());
	}

	@Test
	public void aTappedCheckBoxIsSavedAsCustom()
	{
		openFilter();
		// One tap saves only that contact's flag and switches the mode to 2, custom, which checks
		// radioHigh.
		checkBox(1).performClick();
		assertFalse(prefs().getBoolean("2079460958", true));
		assertEquals(2, prefs().getInt("filterMode", 0));
		assertTrue(((RadioButton) page.findViewById(R.id.radioHigh)).isChecked());

		// Restoring custom mode keeps each contact's own flag instead of resetting them all.
		openFilter();
		assertTrue(((RadioButton) page.findViewById(R.id.radioHigh)).isChecked());
		assertTrue(checkBox(0).isChecked());
		assertFalse(checkBox(1).isChecked());
	}
}
