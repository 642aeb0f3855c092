/*
 * Stores app settings and per-channel status in a local SQLite database through SQLiteOpenHelper.
 * onCreate builds two tables: tb_language, seeded with one row (pkid 1, empty url, lang "en"), and
 * tb_channel, keyed by tvid with an integer status. Each public method gets its own readable or
 * writable database handle from the helper and runs one select, insert, update or delete. Failures
 * are caught inside each method and turned into return values: null for the list and row selects,
 * -1 for updates and deletes, false for the channel insert and 0 for the channel lookup.
 */
package com.torvivan.huawei;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Mydbclass extends SQLiteOpenHelper
{
    /**
     * Passed to SQLiteOpenHelper; onUpgrade has an empty body, so raising this number leaves
     * existing tables and rows as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mydatabase";
    /**
     * Holds the settings row whose url and lang columns are read and written by pkid.
     */
    private static final String TABLE_NAMES = "tb_language";
    private static final String TABLE_CHANNEL = "tb_channel";

    public Mydbclass(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file is first created. No method here inserts into tb_language,
     * so this seed row with pkid 1 is the only row the update methods can change.
     */
    public void onCreate(SQLiteDatabase db)
    {
        // SQLite accepts a size after a type name but does not enforce it, so url and lang are not
        // limited to 100 characters.
        db.execSQL("CREATE TABLE " + TABLE_NAMES
                + "(pkid INTEGER PRIMARY KEY,"
                + "url TEXT " + "(100), " + "lang TEXT" + "(100)" + ");");

        ContentValues Val = new ContentValues();
        Val.put("pkid", 1);
        Val.put("url", "");
        Val.put("lang", "en");
        db.insert(TABLE_NAMES, null, Val);
        Log.d("CREATE TABLE", "Language Create Table Successfully.");

        // INTEGER PRIMARY KEY makes tvid the rowid alias, so inserting a tvid that already exists
        // fails instead of adding a second row for the same channel.
        db.execSQL("CREATE TABLE " + TABLE_CHANNEL
                + "(tvid INTEGER PRIMARY KEY,"
                + "status INTEGER" + "(11)" + ");");
        Log.d("CREATE TABLE", "Channel Create Table Successfully.");

    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Returns the matching row as {pkid, url, lang} strings, in table column order. The array is
     * sized by the column count, which is 3 for this table. It returns null when no row matches or
     * any step throws.
     */
    public String[] SelectData(String strpkid)
    {
        String[] arrData = null;
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAMES, new String[] { "*" },
                    "pkid=?", new String[] { String.valueOf(strpkid) }, null,
                    null, null, null);
            // With no matching row, moveToFirst is false and arrData stays null.
            if (cursor != null && cursor.moveToFirst())
            {
                arrData = new String[cursor.getColumnCount()];
                arrData[0] = cursor.getString(0);
                arrData[1] = cursor.getString(1);
                arrData[2] = cursor.getString(2);
            }
            cursor.close();
            db.close();
        }
        catch (Exception ex)
        {
            arrData = null;
        }
        return arrData;
    }

    // Select Data

    public List<sMembers> SelectAllData()
    {
        // Reads every tb_language row into an sMembers, putting pkid, url and lang into the
        // MemberID, Name and Tel slots in that order. An empty table yields an empty list, and an
        // exception yields null.
        List<sMembers> arrMember = null;
        try
        {
            arrMember = new ArrayList<sMembers>();
            SQLiteDatabase db = this.getReadableDatabase();

            String strSQL = "SELECT  * FROM " + TABLE_NAMES;
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor != null && cursor.moveToFirst())
            {
                do
                {

                    sMembers cMember = new sMembers();

                    cMember.sMemberID(cursor.getString(0));
                    cMember.sName(cursor.getString(1));
                    cMember.sTel(cursor.getString(2));
                    arrMember.add(cMember);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception ex)
        {
            arrMember = null;
        }
        return arrMember;
    }

    // Update Data

    public long UpdateData(String pkid, String strlang)
    {
        // Returns the changed-row count from SQLiteDatabase.update: 1 for pkid "1" on the seeded
        // table, 0 for an unknown pkid, and -1 when an exception is caught.
        long resultUpdate;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues Val = new ContentValues();

            Val.put("lang", strlang);
            resultUpdate = db.update(TABLE_NAMES, Val, " pkid = ?",
                    new String[] { String.valueOf(pkid) });
            db.close();
        }
        catch (Exception ex)
        {
            resultUpdate = -1;
        }
        return resultUpdate;
    }

    /**
     * Same pattern as UpdateData but writes the url column instead of lang; strurl is also written
     * to the debug log.
     */
    public long UpdateDataUrl(String pkid, String strurl)
    {
        long resultUpdate;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues Val = new ContentValues();

            Val.put("url", strurl);
            resultUpdate = db.update(TABLE_NAMES, Val, " pkid = ?",
                    new String[] { String.valueOf(pkid) });
            Log.d("Update url ", strurl);
            db.close();
        }
        catch (Exception ex)
        {
            resultUpdate = -1;
        }
        return resultUpdate;
    }

    // Insert Data Channel

    public boolean InsertDBChannel(String pkid, int i)
    {
        // db.insert returns -1 when the row cannot be added. For example, inserting tvid "5" twice
        // makes the second call return false because tvid is the primary key. The string pkid goes
        // into an INTEGER column, and SQLite stores it as an integer when it looks numeric.
        boolean b = false;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues Val = new ContentValues();
            Val.put("tvid", pkid);
            Val.put("status", i);
            long row = db.insert(TABLE_CHANNEL, null, Val);
            Log.d("Insert Channel =" + pkid, "insert status = " + i + " Successfully.");
            // b stays false when the insert fails or anything throws.
            b = row != -1;
        }
        catch (Exception ex)
        {

        }
        return b;
    }

    // Select Data Channel
    public int SelectDataChannel(String strpkid)
    {
        // Gives 2, the column count of tb_channel, when a row with this tvid exists and 0
        // otherwise. That makes it work as an existence check rather than a real count.
        int count = 0;
        try
        {
            String[] arrData = null;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_CHANNEL, new String[] { "*" },
                    "tvid=?", new String[] { String.valueOf(strpkid) }, null,
                    null, null, null);
            if (cursor != null && cursor.moveToFirst())
            {
                arrData = new String[cursor.getColumnCount()];
                arrData[0] = cursor.getString(0);
                arrData[1] = cursor.getString(1);
            }
            cursor.close();
            db.close();
            // No matching row leaves arrData null; the exception yields 0
            count = arrData.length;
        }
        catch (Exception ex)
        {
        }
        return count;
    }

    // Update Data Channel

    public long UpdateDataChannel(String pkid, int strstatus)
    {
        // Returns the number of rows changed. 0 means no row has this tvid, and this method does
        // not create one.
        long resultUpdate;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues Val = new ContentValues();

            Val.put("status", strstatus);
            resultUpdate = db.update(TABLE_CHANNEL, Val, " tvid = ?",
                    new String[] { String.valueOf(pkid) });
            db.close();
        }
        catch (Exception ex)
        {
            resultUpdate = -1;
        }
        return resultUpdate;
    }

    // Delete Data Channel

    public long DeleteDataChannel(String pkid)
    {
        // Returns the number of rows deleted: 1 for an existing tvid, 0 for an unknown one, -1 on
        // an exception.
        long resultUpdate;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            resultUpdate = db.delete(TABLE_CHANNEL, " tvid = ?",
                    new String[] { String.valueOf(pkid) });
            db.close();
        }
        catch (Exception ex)
        {
            resultUpdate = -1;
        }
        return resultUpdate;
    }

    /**
     * Only the tvid column is copied into each sChannel; status is read by the query but not kept.
     */
    public List<sChannel> SelectAllDataChannel()
    {
        List<sChannel> arrChannel = null;
        try
        {
            arrChannel = new ArrayList<sChannel>();
            SQLiteDatabase db = this.getReadableDatabase();

            String strSQL = "SELECT  * FROM " + TABLE_CHANNEL;
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor != null && cursor.moveToFirst())
            {
                do
                {

                    sChannel cChannel = new sChannel();

                    cChannel.sChannelID(cursor.getString(0));
                    arrChannel.add(cChannel);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception ex)
        {
            arrChannel = null;
        }
        return arrChannel;
    }

    /**
     * Inner non-static class, so instances carry a reference to the enclosing Mydbclass. Setters
     * prefixed s fill the three strings, and getters prefixed g read them back.
     */
    public class sMembers
    {
        String _MemberID;
        String _Name;
        String _Tel;

        public void sMemberID(String vMemberID)
        {
            this._MemberID = vMemberID;
        }

        public void sName(String vName)
        {
            this._Name = vName;
        }

        public void sTel(String vTel)
        {
            this._Tel = vTel;
        }

        public String gMemberID()
        {
            return this._MemberID;
        }

        public String gName()
        {
            return this._Name;
        }

        public String gTel()
        {
            return this._Tel;
        }

    }

    /**
     * Holds only the tvid of a tb_channel row, as a string.
     */
    public class sChannel
    {
        String _ChannelID;

        public void sChannelID(String vTvid)
        {
            this._ChannelID = vTvid;
        }

        public String gChannelID()
        {
            return this._ChannelID;
        }
    }

}
