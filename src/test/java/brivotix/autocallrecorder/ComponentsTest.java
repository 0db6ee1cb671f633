/*
 * Checks the options menu's two dialogs and the handler that passes a message on to its pending
 * task. The menu tests each start the activity from its launcher intent and inspect the latest
 * dialog that a selected item shows. The handler test needs no activity, only a run of the main
 * looper.
 */
package brivotix.autocallrecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ComponentsTest extends AppTest
{
	@Test
	public void helpItemShowsTheHelpText()
	{
		start();
		// Index 0 is Help, the first item that onCreateOptionsMenu adds. The dialog's message is
		// the help HTML rendered to text, so each of the eight help strings must appear in it as
		// plain text.
		assertEquals("Help", selectMenuItem(0).getTitle().toString());
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		int[] help = { R.string.help1, R.string.help2, R.string.help3, R.string.help4, R.string.help5, R.string.help6, R.string.help7, R.string.help8 };
		for (int id : help)
			assertTrue(message.contains(app.getString(id)));
	}

	@Test
	public void moreAppsItemListsThisAppAndOpensItsStorePage()
	{
		start();
		assertEquals("More apps", selectMenuItem(1).getTitle().toString());
		RecyclerView list = (RecyclerView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// One row, because the link, icon and name arrays each list a single app.
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("Auto Call Recorder", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
		assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) row.findViewById(R.id.imglogo)).getDrawable()).getCreatedFromResId());

		row.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=brivotix.autocallrecorder", opened.getDataString());

		// From here, starting an activity that nothing can handle fails. The second click
		// therefore starts nothing, and the adapter answers with a toast instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		row.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notificationHandlerForwardsAMessageToItsTask()
	{
		final int[] status = new int[3];
		IPendingTask task = (what, arg1, arg2) -> {
			status[0] = what;
			status[1] = arg1;
			status[2] = arg2;
		};
		NotificationHandler handler = new NotificationHandler(task);
		// Message.obtain(handler, what, arg1, arg2) carries 5, 6 and 7 in that order. idle() runs
		// the main looper so the task has been called before the check.
		handler.sendMessage(Message.obtain(handler, 5, 6, 7));
		idle();
		assertArrayEquals(new int[] { 5, 6, 7 }, status);
	}
}
