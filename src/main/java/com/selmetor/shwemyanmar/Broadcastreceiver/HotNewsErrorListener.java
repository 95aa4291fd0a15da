/*
 * Volley error callback that writes the failure's message to VolleyLog and does nothing else. The
 * service reference stays unused by it.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class HotNewsErrorListener
    implements Response.ErrorListener
{

    final BackgroundService service;

    HotNewsErrorListener(BackgroundService service)
    {
        this.service = service;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror)
    {
        // Output appears only with Volley debug logging enabled, and a null message appears as the
        // text "null".
        VolleyLog.d("VOLLEY ERROR", (new StringBuilder("Error: ")).append(volleyerror.getMessage()).toString());
    }
}
