/*
 * Builds a second AlertDialog with R.style.dialog and the update layout, and forwards show and
 * dismiss to that inner dialog. The constructor builds, shows and wires it at once, so setContent
 * and the button setters can only be called after construction, on a dialog that is already
 * visible.
 */
package com.valbenia.nock.strickclock.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valbenia.nock.strickclock.R;

public class Update_AlertDialog extends AlertDialog{
    private TextView dialog_title;
    private TextView tv_update_content;
    private TextView tv_update_title;
    private Button btn_cancle;
    private Button btn_ok;
    private Context context;
    private ListView dialog_listview;
    private ArrayAdapter<String> adapter;
    AlertDialog alertDialog;

    public Update_AlertDialog(Context context, boolean cancelable) {
        super(context);
        this.context = context;
        creatDialog(cancelable);
    }
    /**
     * The layout is set after show() because the window content is replaced once it is showing;
     * the findViewById calls must follow setContentView or they return null.
     */
    private void creatDialog(boolean cancelable) {
        alertDialog= new AlertDialog.Builder(context,R.style.dialog).create();
        alertDialog.setCancelable(cancelable);
        show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.update_layout);
        dialog_title = window.findViewById(R.id.dialog_title);
        tv_update_content = window.findViewById(R.id.tv_update_content);
        tv_update_title = window.findViewById(R.id.tv_update_title);
        btn_cancle = window.findViewById(R.id.btn_cancle);
        btn_ok = window.findViewById(R.id.btn_ok);
    }
    public void setContent(String content){
        tv_update_content.setText(content);
    }
    /**
     * Shows the inner dialog only when it isn't showing, so repeated calls do nothing; this class
     * never calls the superclass show.
     */
    @Override
    public void show() {
        if(alertDialog.isShowing()){

        }else{
            alertDialog.show();
        }
    }
    /**
     * Attaches the listener to the OK button from update_layout.
     */
    public void setPositiveButton(String name, View.OnClickListener onClickListener){
        btn_ok.setOnClickListener(onClickListener);

    }
    public void setNegativeButton(String name, View.OnClickListener onClickListener){
        btn_cancle.setOnClickListener(onClickListener);
    }
    @Override
    public void dismiss() {
        alertDialog.dismiss();
    }

}
