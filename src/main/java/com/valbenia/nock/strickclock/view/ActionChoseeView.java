/*
 * Shows a two-item list dialog for a recording. A tap on the first item goes to takeEdit and a tap
 * on the second goes to checkDel.
 */
package com.valbenia.nock.strickclock.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A menu of 重命名 and 删除 for a recording; the tapped one is passed to the behaviours.
 */
public class ActionChoseeView {
    private final Context context;
    private final OnActionChoseeBehavoirs behavoirs;

    public ActionChoseeView(Context context, OnActionChoseeBehavoirs behavoirs) {
        this.context = context;
        this.behavoirs = behavoirs;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"重命名", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index in the array: 0 is 重命名, and any other
                        // index (here only 1) is 删除. The dialog closes on its own after a tap.
                        if (which == 0) {
                            behavoirs.takeEdit();
                        } else {
                            behavoirs.checkDel();
                        }
                    }
                })
                .show();
    }

    public interface OnActionChoseeBehavoirs {
        void takeEdit();

        void checkDel();
    }
}
