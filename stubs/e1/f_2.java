package e1;

import android.widget.AutoCompleteTextView;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Stand-in for the shrunk Kotlin runtime helpers that the decompiled classes call under this name:
 * each member but {@link #s} hands on to kotlin-stdlib; {@code s} reads the view's key listener.
 */
public final class f_2 {
    private f_2() {
    }

    public static void l(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void k(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void i(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void C(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void m(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Clamps a progress fraction to 0..1. */
    public static float n(float fraction) {
        return RangesKt.coerceIn(fraction, 0.0f, 1.0f);
    }

    /** Whether the text view takes typed input. */
    public static boolean s(AutoCompleteTextView view) {
        return view.getKeyListener() != null;
    }
}
