/*
 * Recolours the positive and negative buttons of an AlertDialog each time it is shown, using one
 * colour resource resolved against the MainActivity, which serves only as the Context for
 * ContextCompat.getColor.
 */
package app.player.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogTextColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MainActivity activity;

    public DialogTextColorListener(AlertDialog dialogHolder, MainActivity mainActivity) {
        this.dialog = dialogHolder;
        this.activity = mainActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = MainActivity.DEFAULT_VALUE;
        AlertDialog dialogHolder = this.dialog;
        // Either captured value being null throws here, before any button is touched.
        Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Both buttons come from the dialog. The colour is applied on every show, so it still
        // holds if the dialog is shown again.
        dialogHolder.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mainActivity, 2131034147));
        dialogHolder.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mainActivity, 2131034147));
    }
}
