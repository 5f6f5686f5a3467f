/*
 * Shows a modal alert with a title, message and one button; back and outside taps don't cancel it,
 * so the user must press the button, which closes the dialog and then runs an optional callback.
 */
package com.selteto.btoc.ApplicationHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class CommonInformationDialogue {

    public void showDialogue(Context context, String title, String message, String buttonText)
    {
        // Passes a null callback, so the button only closes the dialog.
        showDialogue(context, title, message, buttonText, null);
    }

    public void showDialogue(Context context, String title, String message, String buttonText, final OnDialogClick onDialogClick)
    {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onDialogClick != null)
                            onDialogClick.onClick();
                    }
                }).show();
    }

    public interface OnDialogClick
    {
        void onClick();
    }
}
