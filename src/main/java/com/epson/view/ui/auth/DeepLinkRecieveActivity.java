/*
 * Passes the URI from the launching intent's data to DeepLinkHandler and finishes at once, with no
 * screen of its own.
 */
package com.epson.view.ui.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import deeplink.DeepLinkHandler;

public class DeepLinkRecieveActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        DeepLinkHandler.handleUri(uri);

        finish();
    }
}
