/*
 * Keeps a small SQLite store of four tables (login, install1, cities, homecheck). Each table has a
 * row id and one LONGTEXT column. The insert methods open a writable connection, add one row from
 * a map entry and close the connection. The readers fetch only the row with the highest id, so the
 * latest insert acts as the current value. The delete methods clear a whole table, after which the
 * readers return their defaults: null, or "0" for cities.
 */
package dopost.dfshop;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class DBController extends SQLiteOpenHelper {
    private static final String LOGCAT = null;

    public DBController(Context applicationcontext) {
        // Opens androidsqlite.db at schema version 1; onUpgrade runs only once a higher version
        // number is passed here.
        super(applicationcontext, "androidsqlite.db", null, 1);
        Log.d(LOGCAT, "Created");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String query;
        // IF NOT EXISTS lets onUpgrade call this again without failing on tables that are already
        // there.
        query = "CREATE TABLE IF NOT EXISTS login ( id INTEGER PRIMARY KEY, login1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS install1 ( id INTEGER PRIMARY KEY, install1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS cities ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS homecheck ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        Log.d(LOGCAT, "animals Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old,
                          int current_version) {
        String query;
        query = "DROP TABLE IF EXISTS animals";
        database.execSQL(query);
        // Tables that the drop removed are created again; the others keep their rows. The
        // helper still uses the connection, so it stays open.
        onCreate(database);
    }

    /**
     * Adds one login row holding the map's login1 entry; a missing key stores NULL. The connection
     * is closed after the insert, and the row id that insert returns is not kept.
     */
    public void insertlogin(HashMap<String, String> queryValues) {

        SQLiteDatabase database1;

        database1 = this.getWritableDatabase();
        ContentValues values;
        values = new ContentValues();
        values.put("login1", queryValues.get("login1"));
        database1.insert("login", null, values);

        database1.close();
    }

    /**
     * Same pattern for homecheck with the map's value1 entry; gethomecheck returns this row while
     * it has the highest id.
     */
    public void inserthomecheck(HashMap<String, String> queryValues) {

        SQLiteDatabase database1;

        database1 = this.getWritableDatabase();
        ContentValues values;
        values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database1.insert("homecheck", null, values);

        database1.close();
    }


    public void insertcities(HashMap<String, String> queryValues) {

        SQLiteDatabase database;

        database = this.getWritableDatabase();
        ContentValues values;
        values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("cities", null, values);

        database.close();
    }

    /**
     * Does the same as insertcities, writing value1 into a new cities row.
     */
    public void insertcitiesAdd(HashMap<String, String> queryValues) {

        SQLiteDatabase database;

        database = this.getWritableDatabase();
        ContentValues values;
        values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("cities", null, values);

        database.close();
    }

    /**
     * Counts by selecting every row of login and reading the cursor's row count, so an empty table
     * gives 0.
     */
    public int getTableCount(String tableName) {
        String countQuery = "SELECT  * FROM login";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();

        cursor.close();

        return cnt;
    }

    /**
     * Clears every cities row, so GETcities returns "0" until the next insert.
     */
    public void citydelete() {
        SQLiteDatabase database;
        database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM  cities";
        database.execSQL(deleteQuery);
    }

    /**
     * Clears every login row; afterwards getLogin returns null and getTableCount returns 0.
     */
    public void logoutdelete() {
        SQLiteDatabase database;
        database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM  login";
        database.execSQL(deleteQuery);
    }

    public String getLogin() {
        String d=null;

        // An INTEGER PRIMARY KEY id is given a value above the current largest for each new row,
        // so descending order with limit 1 picks the latest insert and the loop runs at most once.
        String selectQuery = "SELECT  * FROM login order by id desc limit 1";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Column 1 is login1, since column 0 is id; null comes back when the table is
                // empty or the stored value is NULL.
                d = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return d;
    }

    public String gethomecheck() {
        String d=null;

        String selectQuery = "SELECT  * FROM homecheck order by id desc limit 1";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                d = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return d;
    }



    public String GETcities() {
        // An empty cities table yields the string "0" here, where the other readers return null.
        String d = "0";
        String selectQuery = "SELECT  * FROM cities order by id desc limit 1";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                d = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return d;
    }


}
