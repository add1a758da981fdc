package app.player.ui;

import android.content.DialogInterface;

import com.alrera.SimulSound.MainActivity;

import C.b_2;
import e1.f_2;
import h.h_2;
import h.j_2;

/**
 * Show listener that gives two views of the dialog the same text colour, taken from one colour
 * resource through the activity.
 */
public final class DialogTextColorListener implements DialogInterface.OnShowListener {
    public final j_2 dialog;
    public final MainActivity activity;

    public DialogTextColorListener(j_2 dialogHolder, MainActivity mainActivity) {
        this.dialog = dialogHolder;
        this.activity = mainActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = MainActivity.DEFAULT_VALUE;
        j_2 dialogHolder = this.dialog;
        f_2.l(dialogHolder, "$dialog");
        MainActivity mainActivity = this.activity;
        f_2.l(mainActivity, "this$0");
        // Both views come from the dialog's holder. The colour is applied on every show, so it
        // still holds if the dialog is shown again.
        h_2 dialogViewHolder = dialogHolder.g;

        dialogViewHolder.h.setTextColor(b_2.a(mainActivity, 2131034147));
        dialogViewHolder.l.setTextColor(b_2.a(mainActivity, 2131034147));
    }
}
