package brivotix.autocallrecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import brivotix.autocallrecorder.Adapter.AppList_Adapter_splash1;

public class ComponentsTest extends AppTest
{
	@Test
	public void helpItemShowsTheHelpText()
	{
		start();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Help", menu.getItem(0).getTitle().toString());
		activity.onOptionsItemSelected(menu.getItem(0));
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		int[] help = { R.string.help1, R.string.help2, R.string.help3, R.string.help4, R.string.help5, R.string.help6, R.string.help7, R.string.help8 };
		for (int id : help)
			assertTrue(message.contains(app.getString(id)));
	}

	@Test
	public void appListShowsEachEntryAndOpensItsLink()
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RecyclerView list = new RecyclerView(host);
		list.setLayoutManager(new LinearLayoutManager(host));
		list.setAdapter(new AppList_Adapter_splash1(host, new ArrayList<>(Arrays.asList("market://details?id=a.b", "market://details?id=c.d")),
				new ArrayList<>(Arrays.asList("/missing/a.png", "/missing/c.png")), new ArrayList<>(Arrays.asList("First", "Second"))));
		host.setContentView(list);
		idle();
		assertEquals(2, list.getChildCount());
		assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.txtname)).getText().toString());
		assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.imglogo)).getDrawable()).getCreatedFromResId());

		list.getChildAt(1).performClick();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=c.d", opened.getDataString());

		shadowOf(host.getApplication()).checkActivities(true);
		list.getChildAt(0).performClick();
		assertNull(shadowOf(host).getNextStartedActivity());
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
		handler.sendMessage(Message.obtain(handler, 5, 6, 7));
		idle();
		assertArrayEquals(new int[] { 5, 6, 7 }, status);
	}
}
