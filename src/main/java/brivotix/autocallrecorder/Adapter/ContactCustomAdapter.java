package brivotix.autocallrecorder.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import brivotix.autocallrecorder.Fragment.Filter_fragment;
import brivotix.autocallrecorder.Model.ContactModel;
import brivotix.autocallrecorder.R;

/**
 * Backed by its own ContactModel list rather than the ArrayAdapter's storage. The count and the
 * rows both come from list.
 */
public class ContactCustomAdapter extends ArrayAdapter<String> 
{
	private static final String MyPREFERENCES = "Auto_Call_Recording_Pref";
	private List<ContactModel> list;

	/**
	 * Holds the holder last created or recycled in getView, and setData acts on that row only.
	 */
	@SuppressLint("StaticFieldLeak")
	private static ViewHolder holder = null;
	/**
	 * Field initializers run after super(), so getContext() is usable here. The constructor then
	 * replaces context, while preferences keep the application context.
	 */
	private Context context = getContext().getApplicationContext();
	private SharedPreferences preferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	private SharedPreferences.Editor editor;
	private static DisplayImageOptions options;

	/**
	 * Parameterize contact Constructor init.
	 * 
	 * @param list contact list
	 * @param context Activity Referance
	 */
	public ContactCustomAdapter(List<ContactModel> list, Context context) 
	{
		super(context, R.layout.alluser_row);
		this.list = list;
		// getView casts this context to Activity, so the adapter must be built with an Activity.
		this.context = context;
	}

	/**
	 * @return contact list counter
	 */
	public int getCount() 
	{
		return list.size();
	} // get count

	/**
	 * @return item id
	 */
	public long getItemId(int arg0) 
	{
		return arg0;
	} //itemId

	/**
	 * Contact List get method for fill data in contact list.
	 * 
	 * @param position current view position
	 * @param v current view
	 * @param parent parent adapter view 
	 */
	@SuppressLint("WrongConstant")
	@NonNull
	@Override
	public View getView(final int position, View v, @NonNull ViewGroup parent)
	{
		View mView = v;
		if(mView == null)
		{
			mView = ((Activity)context).getLayoutInflater().inflate(R.layout.alluser_row, parent, false);

			holder = new ViewHolder();
			holder.contactName = (TextView) mView.findViewById(R.id.tvname);
			holder.contactPhone = (TextView) mView.findViewById(R.id.tvphone);

			holder.contactImage = (ImageView) mView.findViewById(R.id.ivContactImage);
			holder.mCheckBox = (CheckBox) mView.findViewById(R.id.tb_call_recording);
			
			mView.setTag(holder);

			// Attached once per inflated row. The listener reads the model from the checkbox tag,
			// so after recycling it follows whichever contact the row now shows.
			holder.mCheckBox.setOnClickListener(new View.OnClickListener() 
			{
				@SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
				public void onClick(View v) 
				{
					CheckBox cb = (CheckBox) v;
					ContactModel contact = (ContactModel) cb.getTag();
					contact.setSelected(cb.isChecked());

					// Any tap switches to custom filtering: the custom option is checked and
					// filterMode 2 is saved.
					Filter_fragment.custom.setChecked(true);

					editor = preferences.edit();
					editor.putInt("filterMode", 2); // custom Mode

					// The key is the contact info string and the value is the checked state. Two
					// rows with the same contact info share one key.
					editor.putBoolean(contact.getContactInfo(), cb.isChecked());

					// commit writes synchronously, so the choice is saved before the click
					// returns.
					editor.commit();
				} // onclick
			}); // colick listener
		} // if for view is null
		else
		{
			holder = (ViewHolder) mView.getTag();
		} // else 

		ContactModel contact = list.get(position);
		holder.contactName.setText(contact.getName());
		holder.contactPhone.setText(contact.getPhoneNo());
		holder.mCheckBox.setChecked(contact.isSelected());
		// Re-tagged on every bind so the click listener updates the model of the current row.
		holder.mCheckBox.setTag(contact);

		// Runs a contacts query for every bind. It returns an empty string when nothing matches,
		// and the loader then shows the avatar image; a match loads that contact's photo.
		String photo_id = fetchContactIdFromPhoneNumber(contact.getPhoneNo());
		ImageLoader.getInstance().displayImage(photo_id.isEmpty() ? photo_id : ContactsContract.Contacts.CONTENT_URI + "/" + photo_id, holder.contactImage, getimageoptions());

		return mView;
	} // get view
	
	/**
	 * Same-size copy with corners rounded at a 20 px radius.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap) 
	{
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), 
				bitmap.getConfig());
		
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));

		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(),
				bitmap.getHeight()), 20, 20, paint);

		return output;
	}

// ViewHolder class for contact layout and store model information
	static class ViewHolder {
		ImageView contactImage;
		TextView contactName;
		TextView contactPhone;
		TextView txttime;
		public Object data;
		CheckBox mCheckBox;
	}

	/**
	 * Sets the checked state of the most recently bound row's checkbox and of its contact.
	 * 
	 * @param data checked state
	 */
	public static void setData(boolean data) 
	{
		// No row is bound yet when the list is empty or a load ends before the first layout.
		if (holder == null)
			return;
		holder.mCheckBox.setChecked(data);
		((ContactModel) holder.mCheckBox.getTag()).setSelected(data);
	} // fill data for contact list


	private static DisplayImageOptions getimageoptions() 
	{

		// Built once and shared by all instances. RoundedBitmapDisplayer(0) means no corner
		// rounding, and images are cached in memory only.
		if (options == null) 
		{
			options = new DisplayImageOptions.Builder().
					cacheInMemory(true).
					cacheOnDisc(false).
					showStubImage(
							R.drawable.avatar).
					showImageForEmptyUri(
							R.drawable.avatar).
					displayer(
							new RoundedBitmapDisplayer(0)).build();

		} 

		return options;
	}

	/**
	 * fetch contact id form phone number method for
	 * <p>get contact image id from contact permission.</p>
	 *
	 * @param phoneNumber number for fetching id in contact list.
	 */
	private String fetchContactIdFromPhoneNumber(String phoneNumber) 
	{
		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
						ContactsContract.PhoneLookup._ID }, null, null, null);

		String contactId = "";
		if (cursor.moveToFirst()) 
		{
			do 
			{
				// If several contacts match the number, the id of the last one is kept.
				contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.PhoneLookup._ID));
			} while (cursor.moveToNext());
		}

		cursor.close();

		return contactId;
	} 

} // Customlist adapter
