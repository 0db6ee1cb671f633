package brivotix.autocallrecorder.Adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import brivotix.autocallrecorder.LoadData;
import brivotix.autocallrecorder.R;

/**
 * The data lists are static, so building a new adapter replaces them for every instance. All five
 * lists must be index-aligned, and the count comes from listContact.
 */
public class ListviewCallRecordingsAdapter extends ArrayAdapter<String> 
{
	/**
	 * Resolved once when the class loads, from the external storage root.
	 */
	public static final String DEFAULT_STORAGE_LOCATION = Environment.getExternalStorageDirectory()+"/CallRecording/files";
	public static final String DEFAULT_FAV_STORAGE_LOCATION = Environment.getExternalStorageDirectory()+"/CallRecording"+"/fav";

	public static File[] list;
	InputStream photo_stream;
	private static ArrayList<String> listContact;
	private static ArrayList<String> listCallNumber;
	private static ArrayList<String> listCallDate;
	private static ArrayList<String> listCallTime;
	private static ArrayList<Integer> listCallType;
	Context mContext;
	Activity mActivity;
	private LayoutInflater mInflater;
	private static DisplayImageOptions options;
	int count = 0;

	Bitmap my_btmp;

	/**
	 * ListviewCallRecordingsAdapter parameterized constructor for creating recording view data.
	 * 
	 * @param activity Activity Referance
	 * @param results callhistory Data List
	 * @param calltype list of call type
	 * @param calldate list of call date 
	 * @param calltime llist of call time 
	 * @param callNum list of call log number
	 */
	public ListviewCallRecordingsAdapter(Activity activity,
			ArrayList<String> results, 
			ArrayList<Integer> calltype, 
			ArrayList<String> calldate,
			ArrayList<String> calltime, 
			ArrayList<String> callNum)
	{
		super(activity, R.layout.callrecordings_item);
		ListviewCallRecordingsAdapter.listContact = results;
		ListviewCallRecordingsAdapter.listCallType = calltype;
		ListviewCallRecordingsAdapter.listCallDate = calldate;
		ListviewCallRecordingsAdapter.listCallTime = calltime;
		ListviewCallRecordingsAdapter.listCallNumber = callNum;
		this.mContext = activity;
		this.mActivity = activity;
		mInflater = LayoutInflater.from(activity);
	} // adapter functions

	/**
	 * @return contact list counter
	 */
	public int getCount() 
	{
		return listContact.size();
	} // get count view

	/**
	 * @return item id
	 */
	public long getItemId(int arg0) 
	{
		return arg0;
	} // return item id

	/**
     * View creation and configuring .
	 * 
	 * @param position current view position
	 * @param convertView current view
	 * @param parent parent adapter view 
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		photo_stream=null;
		ViewHolder holder;
		if (convertView == null) 
		{
			// Inflated with a null parent, so the layout root's own layout params are not applied.
			convertView = mInflater.inflate(R.layout.callrecordings_item, null);
			holder = new ViewHolder();

			holder.userPic = (ImageView) convertView.findViewById(R.id.icon_user_pic);
			holder.txtname = (TextView) convertView.findViewById(R.id.recordingslist);

			holder.txtdate = (TextView) convertView.findViewById(R.id.date);
			holder.txttime = (TextView) convertView.findViewById(R.id.time);

			holder.txtnumber = (TextView) convertView.findViewById(R.id.number);

			holder.imgCallType = (ImageView) convertView.findViewById(R.id.calltypeicon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Contacts query on every bind. listCallNumber must hold at least as many entries as
		// listContact.
		String photo_id = fetchContactIdFromPhoneNumber(listCallNumber.get(position));
		ImageLoader.getInstance().displayImage(photo_id.isEmpty() ? photo_id : ContactsContract.Contacts.CONTENT_URI + "/" + photo_id, holder.userPic, getimageoptions());


		holder.txtname.setText(listContact.get(position));


		holder.txtnumber.setText(listCallNumber.get(position));

		// Colors are set on every bind so a recycled row always gets the same text color.
		holder.txtname.setTextColor(Color.parseColor("#313336"));
		holder.txtnumber.setTextColor(Color.parseColor("#313336"));

		holder.txtdate.setText(listCallDate.get(position));


		holder.txttime.setText(listCallTime.get(position));

		// Only types 1 and 2 set a background. For any other type the recycled row keeps the
		// background it already had, and a null entry throws when unboxed.
		if (listCallType.get(position) == LoadData.incoming)
		{
			holder.imgCallType.setBackgroundResource(R.drawable.icon_incoming); 
		}

		if (listCallType.get(position) == LoadData.outgoing) 
		{
			holder.imgCallType.setBackgroundResource(R.drawable.icon_outgoing);
		}
		return convertView;
	}

	/**
	 * fetch contact id form phone number method for
	 * <p>get contact image id from contact permission.</p>
	 *
	 * @param phoneNumber number for fetching id in contact list.
	 */
	public String fetchContactIdFromPhoneNumber(String phoneNumber) 
	{
		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

		Cursor cursor = mContext.getContentResolver().query(uri,
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
						ContactsContract.PhoneLookup._ID }, null, null, null);

		String contactId = "";
		// A null cursor, like no match, gives an empty id.
		if (cursor != null) 
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					// With several matches, the last contact's id is kept.
					contactId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.PhoneLookup._ID));
				} while (cursor.moveToNext());
			}

			cursor.close();
		}

		return contactId;
	} // id for contact

	/**
	 *	<p>Draws the bitmap with rounded corners onto a 70x70 bitmap.</p>
	 * @param input bitmap information of input image
	 * 
	 * @return rounder bitmap information
	 */
	public static Bitmap getRoundedBitmap(Bitmap input) 
	{
		// The output is always 70x70 while the rounded rect uses the input size. A 100x100 input
		// shows only its top-left 70x70 region, with only the top-left corner rounded.
		Bitmap output = Bitmap.createBitmap(70, 70, 
				input.getConfig());
		
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(input, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));

		canvas.drawRoundRect(new RectF(0, 0, input.getWidth(),
				input.getHeight()), 20, 20, paint);

		return output;
	}

	/**
	 * Get contact image using content provider from contact list .
	 *
	 * @param imageDataRow ID form contact list
	 * 
	 * @return bitmap information
	 */
	// fetch picture
	private Bitmap queryContactImage(int imageDataRow) 
	{
		Bitmap bitmap = null;

		// Matches on the Data row _ID, not the contact id, and only the first row's photo blob is
		// used.
		Cursor c = mContext.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO },
				ContactsContract.Data._ID + "=?",
				new String[] { Integer.toString(imageDataRow) }, null);

		byte[] imageBytes = null;

		if (c != null) 
		{
			if (c.moveToFirst()) 
			{
				imageBytes = c.getBlob(0);
			}
			c.close();
		}

		if (imageBytes != null) 
		{
			// decodeByteArray returns null when the bytes are not a decodable image.
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
		}

		return bitmap;
	} 

	

	/**
	 * ViewHolder class for recording row layout.
	 */
    static class ViewHolder 
	{
		ImageView userPic;
		TextView txtname;
		TextView txtnumber;
		TextView txtdate;
		TextView txttime;
		ImageView imgCallType;
	}

	/**
	 * getimageOption displayImagelibrary for avtar image in recordings list
	 * configurating contact image entities .
	 *
	 * @return option display options
	 */
	public static DisplayImageOptions getimageoptions() 
	{

		// Built lazily once and shared across instances. It rounds corners at radius 20, caches in
		// memory only, and shows the avatar while loading or for an empty URI.
		if (options == null)
		{
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(false)
					.showStubImage(
							R.drawable.avatar)
					.showImageForEmptyUri(
							R.drawable.avatar)
					.displayer(
							new RoundedBitmapDisplayer(20))
					.build();
		}

		return options;
	} // get option for image library
}
