/*
 * Volley callback tied to a single contact id: it reads the server's JSON array reply and, on a
 * success status, deletes that id's row from the service's local contacts table.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

// removes the local contact once the server reports success
final class DeleteContactResponseListener implements Response.Listener {
	final BackgroundService service;
	final int contactId;

	DeleteContactResponseListener(BackgroundService service, int contactId) {
		this.service = service;
		this.contactId = contactId;
	}
	
	@Override
	public final void onResponse(Object obj) {
		JSONArray jsonarray = (JSONArray) obj;
		if (jsonarray != null)
			try {
				// Only the first element's status is read, and it must equal "true" exactly; any
				// other value leaves the row in place, and a missing key or element throws
				// JSONException, which is swallowed.
				String status = jsonarray.getJSONObject(0).getString("status");
				if (status != null && status.equals("true")) {
					SQLiteDatabase sqlitedatabase = service.dbHelper
							.getWritableDatabase();
					// A parameterised delete on id; if no row matches, nothing changes.
					sqlitedatabase.delete("contacts", "id = ?", new String[] { String
							.valueOf(contactId) });
					sqlitedatabase.close();
				}
			} catch (JSONException jsonexception) {
			}
	}
}
