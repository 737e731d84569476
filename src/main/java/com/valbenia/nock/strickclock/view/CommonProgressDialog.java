package com.valbenia.nock.strickclock.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while the update package downloads.
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
