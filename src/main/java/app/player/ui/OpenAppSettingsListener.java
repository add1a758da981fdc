/*
 * Opens the system application details settings screen for this app when a dialog button is
 * clicked; the dialog and button index are ignored.
 */
package app.player.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenAppSettingsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = MainActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts builds a package URI from the activity's own package name with no
        // fragment, so the settings screen opens for this app.
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), (String) null));
        Context context = this.activity;
        context.startActivity(intent);
    }
}
