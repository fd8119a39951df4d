/*
 * Deletes one arrange record on the server when its dialog button is pressed. It shows the host's
 * loading view, reads the "id" of the record at the stored position from the host adapter's
 * records array, and sends an HTTP DELETE whose reply reaches the host's handler with code 2.
 */
package com.belrebex.hospital.shaoyf.healthpedia;

import android.content.Context;
import android.content.DialogInterface;

import com.belrebex.hospital.shaoyf.general.AppState;

import net.HttpClient;

import java.net.URLEncoder;

class ArrangeClickListener implements DialogInterface.OnClickListener
{
    final RecordDeleteClickListener adapter;
    private final int position;
    
    ArrangeClickListener(final RecordDeleteClickListener adapter, final int i) {
        super();
        this.adapter = adapter;
        this.position = i;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        try {
            this.adapter.adapter.host.loadingDialog.showLoadingView("正在加载...", (Context) this.adapter.adapter.host);
            final String userName = AppState.userName;
            final String string = this.adapter.adapter.records.getJSONObject(this.position).getString("id");
            // The user name is URL-encoded as UTF-8 because it becomes a path segment. If the
            // record lookup or the encoding throws, the catch below only prints the trace and no
            // request goes out.
            HttpClient.delete("https://s1.api.example:8089/proxy/users/" + URLEncoder.encode(userName, "UTF-8") + "/arranges/" + string, null, 2, this.adapter.adapter.host.handler);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
