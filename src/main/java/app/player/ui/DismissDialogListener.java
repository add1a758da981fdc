/*
 * Dismisses whichever dialog reports the click, whatever the button; being stateless, one instance
 * can serve several dialogs.
 */
package app.player.ui;

import android.content.DialogInterface;

import com.alrera.SimulSound.MainActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = MainActivity.DEFAULT_VALUE;
        dialogInterface.dismiss();
    }
}
