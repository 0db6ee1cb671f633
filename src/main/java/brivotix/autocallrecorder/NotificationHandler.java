package brivotix.autocallrecorder;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 *	<b>NotificationHandler</b> class for forwarding task status messages to an {@link IPendingTask}.(<b>extends</b> {@link Handler})
 */
public class NotificationHandler extends Handler
{
	/**
	 * Weak reference, so this handler does not keep the task reachable. Messages that arrive after
	 * the task is collected are dropped.
	 */
	private final WeakReference<IPendingTask> parentRef;

	/**
	 * NotificationHandler Constructor init.
	 *
	 * @param pendingTask interface IPendingTask
	 */
	public NotificationHandler(IPendingTask pendingTask)
	{
		this.parentRef = new WeakReference<IPendingTask>(pendingTask);
	}// NotificationHandler constructor

	/**
	 * Passes the message values to the pending task while it is still referenced.
	 *
	 * @param message message variable
	 */
	public void handleMessage(Message message)
	{
		if (this.parentRef.get() != null)
		{
			// Only what, arg1 and arg2 are forwarded; obj and any bundle data on the message are
			// not.
			this.parentRef.get().onPendingTaskStatus(message.what, message.arg1, message.arg2);
		}// if statement for current message
	}
}
