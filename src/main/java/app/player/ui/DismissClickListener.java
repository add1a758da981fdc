/*
 * Closes the captured android.app.AlertDialog when the view this listener is attached to is
 * clicked.
 */
package app.player.ui;

import android.app.AlertDialog;
import android.view.View;

import com.alrera.SimulSound.MainActivity;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Every mode, including any value other than 0 and 1, only dismisses the dialog, so the mode
     * changes nothing the user sees.
     */
    public final int mode;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog alertDialog, int i) {
        this.mode = i;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        AlertDialog alertDialog = this.dialog;
        switch (mode) {
            case 0:
                int i3 = MainActivity.DEFAULT_VALUE;
                alertDialog.dismiss();
                return;
            case 1:
                alertDialog.dismiss();
                return;
            default:
                alertDialog.dismiss();
                return;
        }
    }
}
