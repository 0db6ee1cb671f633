/*
 * Shows call recordings as list rows, backed by five parallel lists that the constructor stores:
 * contact name, call type, date, time and number, all read by the same position. For each row,
 * getView reuses a ViewHolder and resolves the row's number to a contact ID through
 * fetchContactIdFromPhoneNumber. It then hands the resulting contact URI to Universal Image
 * Loader, using the shared options from getimageoptions. The call-type icon is picked by comparing
 * the row's type with the LoadData constants.
 */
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

import java.io.InputStream;
import java.util.ArrayList;

import brivotix.autocallrecorder.LoadData;
import brivotix.autocallrecorder.R;

public class ListviewCallRecordingsAdapter1 extends ArrayAdapter<String> {
	/**
	 * The lists are static, so every instance reads whichever lists the latest constructor call
	 * stored. All five are indexed by the same position and must be at least as long as
	 * listContact.
	 */
	private static ArrayList<String> listContact;
	private static ArrayList<String> listCallDate;
	private static ArrayList<String> listCallNumber;
	private static ArrayList<String> listCallTime;
	private static ArrayList<Integer> listCallType;
	private LayoutInflater mInflater;
	InputStream photo_stream;
	Bitmap my_btmp;
	int count=0;
	Context mContext;
	Activity mActivity;
	
	private static DisplayImageOptions options;
	public ListviewCallRecordingsAdapter1 (Activity activity,ArrayList<String> results,  ArrayList<Integer> calltype,ArrayList<String> calldate,ArrayList<String> calltime,ArrayList<String> callNum) {
		
		// The superclass gets no item list, so its own item store stays empty, and getCount below
		// supplies the row count instead.
		super(activity, R.layout.callrecordings_item);
		listContact = results;
		listCallType = calltype;
		listCallDate= calldate;
		listCallTime= calltime;
		listCallNumber= callNum;
		mContext =activity;
		mActivity = activity;
		mInflater = LayoutInflater.from(activity);
		
	}

	
	@Override
	public int getCount() {
		return listContact.size();
	
	}

	
	@Override
	public long getItemId(int position) {
		
		return position;
	}



	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			photo_stream = null;
			ViewHolder holder;

			// A row is inflated only when no recycled view is offered. Its child views are looked
			// up once and cached in the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.callrecordings_item, null);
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
			
			// An unmatched number gives an empty string, and the loader then shows the avatar set
			// by showImageForEmptyUri; a match loads that contact's photo.
			String photo_id = fetchContactIdFromPhoneNumber(listCallNumber.get(position));
			ImageLoader.getInstance().displayImage(photo_id.isEmpty() ? photo_id : ContactsContract.Contacts.CONTENT_URI + "/" + photo_id, holder.userPic,getimageoptions());
				
			holder.txtname.setText(listContact.get(position));
			holder.txtnumber.setText(listCallNumber.get(position));
			holder.txtname.setTextColor(Color.parseColor("#313336"));
			holder.txtnumber.setTextColor(Color.parseColor("#313336"));

			holder.txtdate.setText(listCallDate.get(position));
			holder.txttime.setText(listCallTime.get(position));
			// The boxed Integer is unboxed for the comparison. A type equal to neither constant
			// keeps the background that this recycled view had for its previous row.
			if (listCallType.get(position) == LoadData.incoming) {
				holder.imgCallType.setBackgroundResource(R.drawable.icon_incoming);
			}
			if (listCallType.get(position) == LoadData.outgoing) {
				holder.imgCallType.setBackgroundResource(R.drawable.icon_outgoing);
			}
			
				return convertView;
		}
	
	static class ViewHolder {
		TextView txtname;
		TextView txtdate;
		TextView txttime;
		TextView txtnumber;
		ImageView imgCallType; 
		ImageView userPic;
	}
	
	/**
	 * Looks the number up through the PhoneLookup filter URI and keeps the _ID of the last
	 * matching row. With no match or a null cursor it returns the empty string, which getView
	 * treats as having no photo.
	 */
	public String fetchContactIdFromPhoneNumber(String num) {
        String  contactId="";
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(num));
        Cursor cursor = mContext.getContentResolver().query(uri,
                new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID },
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    contactId = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts._ID));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return contactId;
    }

	public static Bitmap getRoundedBitmap(Bitmap bitmap) {
	    // The output is fixed at 70 by 70 while the rounded rectangle spans the source size. A 100
	    // by 100 source is cut to its top-left 70 by 70, so only that corner shows the 20-pixel
	    // rounding; a smaller source leaves the rest of the output as created.
	    Bitmap output = Bitmap.createBitmap(70,70,
	            bitmap.getConfig());
	    Canvas canvas = new Canvas(output);
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    Shader shader = new BitmapShader(bitmap,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	    	    
	    paint.setShader(shader);
	    RectF rectF = new RectF(0,0,bitmap.getWidth(),bitmap.getHeight());
	    float roundPx = 20;
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	    return output;
	}
	
	 private Bitmap queryContactImage(int imageDataRow) {
         // Reads the Photo blob of the Data row whose _ID equals imageDataRow. It returns null
         // when no row matches or the blob is null, and the decoded bitmap otherwise.
         Cursor c = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {
                 ContactsContract.CommonDataKinds.Photo.PHOTO
         }, ContactsContract.Data._ID + "=?", new String[] {
                 Integer.toString(imageDataRow)
         }, null);
         byte[] imageBytes = null;
         if (c != null) {
             if (c.moveToFirst()) {
                 imageBytes = c.getBlob(0);
             }
             c.close();
         }

         if (imageBytes != null) {
             return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
         } else {
             return null;
         }
     }
	 
	 public static DisplayImageOptions getimageoptions()
		{
			// Built once and kept in the static field, so all adapters share one options object.
			// It caches in memory only, shows the avatar as placeholder and for an empty URI, and
			// rounds corners with radius 20.
			if(options==null)
			{
			options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.showStubImage(R.drawable.avatar)
			.showImageForEmptyUri(R.drawable.avatar)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
			}
			return options;
			
		}
	
	}
