/*
 * Wraps one SQLite database holding a single keyword table, where each row has an autoincrement
 * _id and non-null Word text. Callers open it with openToRead or openToWrite before any query,
 * insert, delete or update, and call close when done. SQLiteHelper creates the table the first
 * time the database is opened. AddKeyword writes through it; SearchList reads and deletes.
 */
package rssreader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter {
    public static final String MYDATABASE_NAME = "MY_KEYWORD_DATA";
    public static final String MY_WORD_DATA = "MY_WORD_DATA";
    public static final String KEY_ID = "_id";
    public static final String WORD = "Word";
    public static final int MYDATABASE_VERSION = 1;
    private static final String SCRIPT_CREATE_DATABASE =
            "create table " + MY_WORD_DATA + " ("
                    + KEY_ID + " integer primary key autoincrement, "
                    + WORD + " text not null);";
    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    /**
     * getReadableDatabase normally returns the same writable handle unless the disk is full or
     * read-only, so SearchList can still delete after opening to read.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper and the database it opened; the adapter needs another open call before it
     * can be used again.
     */
    public void close() {
        sqLiteHelper.close();
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the row; a null word breaks the not-null
     * rule on Word and gives -1.
     */
    public long insert(String word) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(WORD, word);
        Log.d("inseted-->", "Insetion Successfully");
        return sqLiteDatabase.insert(MY_WORD_DATA, null, contentValues);
    }

    public int deleteAll() {
        return sqLiteDatabase.delete(MY_WORD_DATA, null, null);
    }

    /**
     * Deletes by Word text, so every row holding that exact keyword is removed, duplicates
     * included.
     */
    public void delete_byWord(String word) {
        // the keyword is bound as a query argument
        sqLiteDatabase.delete(MY_WORD_DATA, WORD + "=?", new String[]{word});
    }

    /**
     * id is an int placed into the where clause, so only the row with that _id changes; a missing
     * id changes nothing and is not reported.
     */
    public void update_byID(int id, String updateName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(WORD, updateName);
        sqLiteDatabase.update(MY_WORD_DATA, contentValues, KEY_ID + "=" + id, null);
    }


    /**
     * Returns every row with the columns _id then Word, in no requested order; the caller must
     * close the cursor.
     */
    public Cursor queueAll() {
        String[] columns = new String[]{KEY_ID, WORD};
        Cursor cursor = sqLiteDatabase.query(MY_WORD_DATA, columns, null, null, null, null, null);

        return cursor;
    }

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SCRIPT_CREATE_DATABASE);
        }

        /**
         * Runs only when the stored version is lower than MYDATABASE_VERSION; while that stays 1,
         * the table created in onCreate is kept as is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

}
