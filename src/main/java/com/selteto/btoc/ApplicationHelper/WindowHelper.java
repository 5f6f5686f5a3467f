/*
 * Stretches a dialog's window to fill the screen in both width and height.
 */
package com.selteto.btoc.ApplicationHelper;

import android.app.Dialog;
import android.view.WindowManager;

public class WindowHelper {

    public static void MakeDialogueFullScreen(Dialog dialog)
    {
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
