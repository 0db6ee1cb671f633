package brivotix.autocallrecorder;

/**
 * A task that wants to hear its status; {@link NotificationHandler} forwards each message to it.
 */
public interface IPendingTask
{
	void onPendingTaskStatus(int what, int arg1, int arg2);
}
