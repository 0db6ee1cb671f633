/*
 * Checks that a launcher start builds all five pages, each with a view.
 */
package brivotix.autocallrecorder;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class SecondActivityTest extends AppTest
{
	@Test
	public void startsFromTheLauncherAndOpensEveryPage()
	{
		start();
		for (int position = 0; position < 5; position++)
			assertNotNull(page(position).getView());
	}
}
