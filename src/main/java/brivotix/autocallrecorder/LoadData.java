package brivotix.autocallrecorder;

import android.content.Context;

/**
 *	Create <b>LoadData</b> for load all constant data in application.
 *
 *	<p>contains those variables which value is changed when new call received.</p>
 */
public class LoadData 
{
	/**
	 * Static values shared across the app; each newly received call overwrites them, so they only
	 * ever describe the latest call.
	 */
	public static String CallNumber,CallTime,CallDate;
	public static int CallType =1;
	public static int CallValue = 99;
	
	/**
	 * Filter values: 0 means all calls, 1 incoming, 2 outgoing. The recordings list draws icons
	 * for call types 1 and 2.
	 */
	public static final int allCalls = 0;
	public static final int incoming = 1;
	public static final int outgoing = 2;
	

	/**
	 * Builds the help text as HTML from the help string resources.
	 * 
	 * @param context Activity Referance
	 * 
	 * @return String variable.
	 */
	public static String getHelpString(Context context)
	{
		// Each pair of help strings becomes a bold heading and a paragraph. The odd-numbered
		// resources are headings and the even-numbered ones are bodies.
		return "<br><b>"+context.getResources().getString(R.string.help1)+"</b>"
		+"<br><br>"+context.getResources().getString(R.string.help2)+"<br><br><br>" 
		+ "<b>" +context.getResources().getString(R.string.help3)+"</b>"
		+"<br><br>"+context.getResources().getString(R.string.help4)+"<br><br><br>" 
		+ "<b>" +context.getResources().getString(R.string.help5)+"</b>"
		+"<br><br>"+context.getResources().getString(R.string.help6)+"<br><br><br>" 
		+ "<b>" +context.getResources().getString(R.string.help7)+"</b>"
		+"<br><br>"+context.getResources().getString(R.string.help8)+"<br><br><br>"; 
		
	} // help string	
}	  // loaddata class
