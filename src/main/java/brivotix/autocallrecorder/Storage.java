package brivotix.autocallrecorder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQLite Database Helper class for operations in database.
 */
public class Storage // SQLite helper
{
    final private static String LOGCAT = "Databse";

    private String DataBase_Path;
    private String DATABASE_NAME = "storagesqlite.db";


    private SQLiteDatabase database;

    /**
     * Storage cunstructor for init sqlite database and create new default table.(construct db)
     *
     * @param context Activity Referance
     * @param DataBase_Path directory of the database file
     */
    public Storage(Context context, String DataBase_Path)
    {
        // Must be set before checkDataBase, which builds the file path from it.
        this.DataBase_Path = DataBase_Path;
        boolean dbExist = checkDataBase();

        // The tables are created only when the file could not be opened. A file that already exists
        // is expected to contain StoreData and Students.
        if(!dbExist) {
            try {

                // Creates DataBase_Path/storagesqlite.db. Any exception from opening the file or
                // creating the table is caught and ignored.
                database = SQLiteDatabase.openOrCreateDatabase(this.DataBase_Path+File.separator+DATABASE_NAME, null);
                database.execSQL("CREATE TABLE StoreData ( SerialNum INTEGER PRIMARY KEY, KeyValue INTEGER, Number TEXT, Type INTEGER, Date TEXT, Time TEXT, Tag TEXT)");
                database.execSQL("CREATE TABLE Students ( StudentId INTEGER PRIMARY KEY, StudentName TEXT)");


            } catch (Exception e) {

            } finally {
                // Closed right away; every later method opens its own connection by path. Null when
                // the file could not be opened.
                if (database != null)
                    database.close();
            }
        }
    }

    /**
     * check database (previous entries) exist or not.
     * <p> return type false when database not exist and true when it can be opened</p>
     *
     * @return boolean flag value
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;

        String myPath = DataBase_Path + File.separator + DATABASE_NAME;

        try {
            // Read-only open used only as a probe. An SQLiteException, such as for a missing file,
            // leaves checkDB null, which means "does not exist".
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            checkDB.close();
        } catch (SQLiteException e) {
            System.out.println("DATABASE DOES NOT EXIST");
        }

        return checkDB != null;
    }


    /**
     * insert database method to insert new enteires in sqlite database.
     *
     * @param queryValues sqlite querry values store in hashmap
     */
    public void insertData(HashMap<String, String> queryValues) {

        // Each call opens a new read-write connection and closes it after the insert.
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // KeyValue and Type must be numeric strings, because Integer.parseInt throws on null or
        // non-numeric text. SerialNum is left unset so SQLite assigns it.
        values.put("KeyValue", Integer.parseInt(queryValues.get("KeyValue")));
        values.put("Number", queryValues.get("Number"));
        values.put("Type", Integer.parseInt(queryValues.get("Type")));
        values.put("Date", queryValues.get("Date"));
        values.put("Time", queryValues.get("Time"));
        values.put("Tag", queryValues.get("Tag"));

        database.insert("StoreData", null, values);
        database.close();
    }

    /**
     * Method for update student row in sqlite database.
     *
     * @param queryValues querry for update row in table (contain student_id value)
     * @return status value of updation
     */
    public int updateStudent(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("StudentName", queryValues.get("StudentName"));
        // Returns the number of rows changed, which is 0 when no row matches StudentId.
        int changed = database.update("Students", values, "StudentId = ?", new String[]{queryValues.get("StudentId")});
        database.close();
        return changed;
    }

    /**
     * delete row for particular recording.
     *
     * @param keyValue entity column value of requires row
     */
    public void deleteData(int keyValue) {
        Log.d(LOGCAT, "delete");
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The key is an int, so concatenating it only ever inserts a number literal. Every row
        // with that KeyValue is deleted.
        String deleteQuery = "DELETE FROM StoreData where KeyValue="+keyValue;

        Log.d("query", deleteQuery);
        sqLiteDatabase.execSQL(deleteQuery);
        sqLiteDatabase.close();
    }

    /**
     * get all stored student details form Students sqlite table.
     *
     * @return wordList (DataBase record)
     */
    public ArrayList<HashMap<String, String>> getAllStudents() {
        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        String selectQuery = "SELECT * FROM Students";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("StudentId", cursor.getString(0));
                map.put("StudentName", cursor.getString(1));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return wordList;
    }

    /**
     * Get the next key value: the highest stored key plus 1, or 22 when nothing is stored.
     *
     * @return key value
     */
    public int getAvailableKeyVale() {
        // A deleted key is not given again while a higher one is stored. An empty table gives 22;
        // keys 22 and 24 give 25.
        String selectQuery = "SELECT MAX(KeyValue) FROM StoreData";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        int key = cursor.isNull(0) ? 22 : cursor.getInt(0) + 1;
        cursor.close();
        database.close();

        return key;
    }

    /**
     * Reads all stored key values into an array of the given size.
     *
     * @param keyValue size of the array
     */
    public void isAvailableKeyValue(int keyValue) {
        // Length must be at least the number of stored rows; each row fills the next slot, so more
        // rows than keyValue throws ArrayIndexOutOfBoundsException.
        int[] checkValue = new int[keyValue];

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.query("StoreData",
                new String[]{"KeyValue"}, null,
                null, null, null, null);
        int countCall = 0;
        if (cursor.moveToFirst()) {
            do {
                int resultKeyValue = (cursor.getInt(
                        cursor.getColumnIndex("KeyValue")));
                checkValue[countCall] = resultKeyValue;
                countCall++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
    }

    /**
     * Get recording Information For playing (call information) initializing from this method
     *
     * @param keyValue unique ID *column value
     * @return contactData
     */
    public HashMap<String, String> getData(int keyValue) {
        HashMap<String, String> contactData = new HashMap<String, String>();
        // Rows are matched on KeyValue. If several rows match, the last row's values win; with no
        // match the map stays empty.
        String selectQuery = "SELECT * FROM StoreData where KeyValue=" + keyValue;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                contactData.put("Number", cursor.getString(
                        cursor.getColumnIndex("Number")));

                // Type is stored as INTEGER but read back as a string, e.g. "1".
                contactData.put("Type", cursor.getString(
                        cursor.getColumnIndex("Type")));

                contactData.put("Date", cursor.getString(
                        cursor.getColumnIndex("Date")));

                contactData.put("Time", cursor.getString(
                        cursor.getColumnIndex("Time")));

                contactData.put("Tag", cursor.getString(
                        cursor.getColumnIndex("Tag")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return contactData;
    }

    /**
     * Opened directly by path, so no schema is created or upgraded here and the file must already
     * exist.
     */
    private SQLiteDatabase getWritableDatabase() {
        return SQLiteDatabase.openDatabase(DataBase_Path + File.separator + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    private SQLiteDatabase getReadableDatabase(){
        return SQLiteDatabase.openDatabase(DataBase_Path+File.separator+DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }
}
