package fr.ixsator.product.presentation.infrastructure.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Makes the app's dialog boxes; the caller shows them.
 */
public class DialogBoxFactory {

    /**
     * @param positiveListener run by the confirm button; null only closes the dialog, as for the
     *                         cancel button's negativeListener
     */
    public AlertDialog create(Context context, String title, String message, DialogBoxType type,
                              DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
                              String positiveTitle, String negativeTitle) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(type.isDismissible())
                .setPositiveButton(positiveTitle, positiveListener)
                .setNegativeButton(negativeTitle, negativeListener)
                .create();
    }
}
