/*
 * SQLite helper for database "contactsManager", version 1, holding one contacts table with id,
 * name and type columns. insertContact adds a row and closes the database; contactExists looks for
 * an exact name match.
 */
package com.selmetor.shwemyanmar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ContactsDbHelper extends SQLiteOpenHelper {


    public ContactsDbHelper(Context context)
    {
        // Raising the version number makes onUpgrade drop and recreate the table, deleting every
        // stored contact.
        super(context, "contactsManager", null, 1);
    }
    public final void insertContact(String name, String type) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", type);
        // Duplicate names aren't checked, so inserting one name twice stores two rows; id is
        // assigned automatically as the INTEGER PRIMARY KEY.
        db.insert("contacts", null, values);
        db.close();
    }

    public final boolean contactExists(String name) {

        SQLiteDatabase db = this.getReadableDatabase();

        // The name is bound to the ? placeholder, so it is matched exactly as text.
        Cursor cursor = db.query("contacts", new String[] { "name", "type" }, "name=?",
                new String[] { name }, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();

        // True for one or more matching rows.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;

    }
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE contacts(id INTEGER PRIMARY KEY,name TEXT,type TEXT)");
    }
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }
}
