/*
 * Builds and shows a two-button AlertDialog in one call.
 */
package com.pelvizo.companion.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertDialogUtil {

    /**
     * title, message, positive and negative are string resource ids, not text; the dialog is shown
     * at once and not returned, so callers cannot dismiss it themselves.
     */
    public static void showDefaultDialog(Activity activity, int title, int message, int positive, int negative,
                                         DialogInterface.OnClickListener onPositive,
                                         DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }
}
