/*
 * Runs one of three UI jobs on a MainActivity, chosen by the mode fixed at construction. Mode 0
 * scrolls the scroll view back to a saved offset. Mode 1 queues a mode 2 task on the background
 * image view. Mode 2 reads the bitmap that view shows and quantizes a shrunk copy with Palette. It
 * then paints the playerLayout1Bottom view in the most populous swatch colour and gives the text
 * and controls on it a colour chosen by the brightness of that swatch. Any activity view still
 * uninitialized ends the run with an exception from Kotlin's Intrinsics.
 */
package app.player.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.alrera.SimulSound.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds nothing beyond its two final fields, so each run reads the activity's fields afresh and an
 * instance can be posted more than once.
 */
public final class ColorPaletteTask implements Runnable {
    /**
     * Picks the branch in run: 0 restores the scroll, 1 queues the palette work, and any other
     * value does the palette work itself.
     */
    public final int mode;
    public final MainActivity activity;

    public ColorPaletteTask(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        // The activity's view fields behave as Kotlin late-initialized properties: reading one
        // before it is set throws UninitializedPropertyAccessException naming the field, and the
        // throw null after each such call is never reached.
        switch (mode) {
            case 0:
                int i3 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                NestedScrollView nestedScrollView = mainActivity.scrollView;
                if (nestedScrollView != null) {
                    // Only the vertical offset comes from savedPosition2; the horizontal offset is
                    // always set to 0.
                    nestedScrollView.scrollTo(0, mainActivity.savedPosition2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
            case 1:
                int i4 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View view = mainActivity.mainBackground;
                if (view != null) {
                    // Posting defers the palette work, so it runs on the UI thread after the
                    // messages already queued rather than inside this call.
                    view.post(new ColorPaletteTask(mainActivity, 2));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainBackground");
                    throw null;
                }
            default:
                // i5 indexes the six targets in the matching loop below and must start at 0.
                int i5 = 0;
                int i6 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ImageView imageView = mainActivity.mainBackground;
                if (imageView != null) {
                    Drawable drawable = imageView.getDrawable();
                    // A drawable that is not a BitmapDrawable, or no drawable at all, fails this
                    // test, so nothing is recoloured and the method returns at the end.
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        Intrinsics.checkNotNull(bitmap);
                        ArrayList arrayList = new ArrayList();
                        // A recycled bitmap cannot be read, so that case throws
                        // IllegalArgumentException instead of recolouring anything.
                        if (!bitmap.isRecycled()) {
                            // The list order is the order in which targets claim swatches below:
                            // an earlier target gets first choice, and a colour it takes is barred
                            // from the later ones.
                            arrayList.add(Target.LIGHT_VIBRANT);
                            arrayList.add(Target.VIBRANT);
                            arrayList.add(Target.DARK_VIBRANT);
                            arrayList.add(Target.LIGHT_MUTED);
                            arrayList.add(Target.MUTED);
                            arrayList.add(Target.DARK_MUTED);

                            // Scale the bitmap down to about 112 x 112 pixels before quantizing it
                            double sqrt;
                            Bitmap scaleBitmapDown;
                            int i7 = 0;
                            int width = bitmap.getWidth();
                            // Despite its name, height holds the pixel area. Example: a 1000 x 500
                            // bitmap has area 500000, above the 12544 limit, so the factor is the
                            // square root of 12544 / 500000, about 0.1584, and the copy becomes
                            // ceil(158.4) x ceil(79.2) = 159 x 80 pixels.
                            int height = bitmap.getHeight() * width;
                            if (height > 112 * 112) {
                                sqrt = Math.sqrt((double) (112 * 112) / height);
                            } else {
                                // -1 marks a bitmap already at or under the limit, which is then
                                // used without a copy.
                                sqrt = -1.0d;
                            }
                            if (sqrt <= 0.0d) {
                                scaleBitmapDown = bitmap;
                            } else {
                                // Rounding up keeps each side at least 1 pixel, since width and
                                // factor are both positive; the final false turns off filtering
                                // while scaling.
                                scaleBitmapDown = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(((double) bitmap.getWidth()) * sqrt), (int) Math.ceil(sqrt * ((double) bitmap.getHeight())), false);
                            }
                            // The scaled copy is recycled only after the palette has read its
                            // pixels. The original is never recycled, because the ImageView still
                            // shows it. The palette quantizes to 16 colours with its default filter.
                            Palette palette = Palette.from(scaleBitmapDown).maximumColorCount(16).generate();
                            if (scaleBitmapDown != bitmap) {
                                scaleBitmapDown.recycle();
                            }
                            List<Palette.Swatch> arrayList4 = palette.getSwatches();
                            // Keyed by RGB value, so two targets never get swatches of the same
                            // colour; it is cleared once every target has been matched.
                            SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                            // Filled with one entry per target; a target with no qualifying swatch
                            // is stored with a null swatch.
                            SimpleArrayMap<Target, Palette.Swatch> targetSwatches = new ArrayMap<>();
                            int size = arrayList4.size();
                            // Starting at MIN_VALUE lets the first swatch always become the first
                            // dominant candidate; with no swatches dominantSwatch stays null.
                            int i8 = Integer.MIN_VALUE;
                            // The dominant swatch is the one with the largest population
                            Palette.Swatch dominantSwatch = null;
                            for (int i9 = 0; i9 < size; i9++) {
                                Palette.Swatch swatch = arrayList4.get(i9);
                                int i10 = swatch.getPopulation();
                                // The test is strictly greater, so when two swatches share the top
                                // population the earlier one stays dominant.
                                if (i10 > i8) {
                                    i8 = i10;
                                    dominantSwatch = swatch;
                                }
                            }
                            int size2 = arrayList.size();
                            while (i5 < size2) {
                                // The positive weights are scaled to sum to 1, so 1, 2, 1 becomes
                                // 0.25, 0.5, 0.25. Non-positive weights stay as they are and add
                                // nothing to the score. The shared target keeps its own weights.
                                Target target = (Target) arrayList.get(i5);
                                float[] fArr = {target.getSaturationWeight(), target.getLightnessWeight(), target.getPopulationWeight()};
                                float f = 0.0f;
                                for (float f2 : fArr) {
                                    if (f2 > 0.0f) {
                                        f += f2;
                                    }
                                }
                                // When no weight is positive the sum is 0 and the division is
                                // skipped, so every candidate scores 0 and the first qualifying
                                // swatch wins.
                                if (f != 0.0f) {
                                    for (int i11 = 0; i11 < fArr.length; i11++) {
                                        if (fArr[i11] > 0.0f) {
                                            fArr[i11] = fArr[i11] / f;
                                        }
                                    }
                                }
                                // Pick the best scoring, not yet used swatch for this target
                                int size3 = arrayList4.size();
                                float f3 = 0.0f;
                                Palette.Swatch bestSwatch = null;
                                for (int i12 = 0; i12 < size3; i12++) {
                                    Palette.Swatch candidate = arrayList4.get(i12);
                                    float[] hsl = candidate.getHsl();
                                    float f4 = hsl[1];
                                    float[] fArr2 = {target.getMinimumSaturation(), target.getTargetSaturation(), target.getMaximumSaturation()};
                                    // A candidate qualifies only if hsl[1] lies within the
                                    // saturation range, hsl[2] within the lightness range, and its
                                    // colour has not gone to an earlier target.
                                    if (f4 >= fArr2[0] && hsl[1] <= fArr2[2]) {
                                        float f5 = hsl[2];
                                        float[] fArr3 = {target.getMinimumLightness(), target.getTargetLightness(), target.getMaximumLightness()};
                                        if (f5 >= fArr3[0] && hsl[2] <= fArr3[2] && !sparseBooleanArray.get(candidate.getRgb())) {
                                            float[] candidateHsl = candidate.getHsl();
                                            // Population is measured against the dominant swatch,
                                            // so the dominant swatch earns the full population
                                            // weight; the fallback 1 applies only when no dominant
                                            // swatch was found.
                                            int i13 = dominantSwatch != null ? dominantSwatch.getPopulation() : 1;
                                            float[] fArr4 = fArr;
                                            // The score is the weighted closeness to the target
                                            // saturation and lightness, plus a weighted population
                                            // share. For weights 0.24, 0.52, 0.24, distances 0.1
                                            // and 0.2, and population 50 of 200: 0.216 + 0.416 +
                                            // 0.06 = 0.692.
                                            float abs = fArr4[0] > 0.0f ? (1.0f - Math.abs(candidateHsl[1] - fArr2[1])) * fArr4[0] : 0.0f;
                                            float abs2 = fArr4[1] > 0.0f ? (1.0f - Math.abs(candidateHsl[2] - fArr3[1])) * fArr4[1] : 0.0f;
                                            float f6 = fArr4[2] > 0.0f ? fArr4[2] * (((float) candidate.getPopulation()) / ((float) i13)) : 0.0f;
                                            float f7 = abs + abs2 + f6;
                                            // The first qualifying candidate is taken whatever its
                                            // score, and a later one replaces it only with a
                                            // strictly higher score, so ties go to the earlier
                                            // swatch.
                                            if (bestSwatch == null || f7 > f3) {
                                                bestSwatch = candidate;
                                                f3 = f7;
                                            }
                                        }
                                    }
                                }
                                // A target left without a swatch marks no colour, so later targets
                                // keep their full choice.
                                if (bestSwatch != null) {
                                    sparseBooleanArray.append(bestSwatch.getRgb(), true);
                                }
                                targetSwatches.put(target, bestSwatch);
                                i5++;
                            }
                            sparseBooleanArray.clear();

                            // With no swatches the colour stays 0, every channel including alpha
                            // at 0, so the bar gets colour 0 and the brightness test below picks
                            // the grey.
                            if (dominantSwatch != null) {
                                i7 = dominantSwatch.getRgb();
                            }
                            View view2 = mainActivity.playerLayout1Bottom;
                            if (view2 != null) {
                                view2.setBackgroundColor(i7);
                                // Each channel is scaled to the range 0 to 1 for the weighted
                                // brightness test.
                                double red = Color.red(i7) / 255.0;

                                double green = Color.green(i7) / 255.0;

                                double blue = Color.blue(i7) / 255.0;

                                // Dark text on a bright background, light text otherwise
                                int textColor = (0.299d * red) + (0.587d * green) + (0.114d * blue) > 0.5d ? -16777216 : Color.rgb(180, 180, 180);
                                // The views are recoloured one after another in this order; if a
                                // later field is still uninitialized, the exception leaves the
                                // earlier views already changed.
                                TextView textView = mainActivity.songTitleTextView;
                                if (textView != null) {
                                    textView.setTextColor(textColor);
                                    TextView textView2 = mainActivity.audioTimeTextView;
                                    if (textView2 != null) {
                                        textView2.setTextColor(textColor);
                                        TextView textView3 = mainActivity.totalTimeText;
                                        if (textView3 != null) {
                                            textView3.setTextColor(textColor);
                                            ProgressBar progressBar = mainActivity.slider;
                                            if (progressBar != null) {
                                                // slider is read once as a ProgressBar for the track
                                                // tint and again as an AbsSeekBar for the thumb
                                                // tint, so both take the text colour.
                                                progressBar.setProgressTintList(ColorStateList.valueOf(textColor));
                                                AbsSeekBar absSeekBar = mainActivity.slider;
                                                if (absSeekBar != null) {
                                                    absSeekBar.setThumbTintList(ColorStateList.valueOf(textColor));
                                                    ((TextView) mainActivity.findViewById(2131230721)).setTextColor(textColor);
                                                    ImageView imageView2 = mainActivity.playPause;
                                                    if (imageView2 != null) {
                                                        // The play/pause image is tinted through a colour
                                                        // filter rather than a tint list.
                                                        imageView2.setColorFilter(textColor);
                                                        ProgressBar progressBar2 = mainActivity.volumeBar;
                                                        if (progressBar2 != null) {
                                                            // The volume bar is treated like slider: track tint
                                                            // first, then thumb tint, both with the text colour.
                                                            progressBar2.setProgressTintList(ColorStateList.valueOf(textColor));
                                                            AbsSeekBar absSeekBar2 = mainActivity.volumeBar;
                                                            if (absSeekBar2 != null) {
                                                                absSeekBar2.setThumbTintList(ColorStateList.valueOf(textColor));
                                                                return;
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("volumeBar");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("volumeBar");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("playPause");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("slider");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("slider");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("totalTimeText");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("audioTimeTextView");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("songTitleTextView");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("playerLayout1Bottom");
                                throw null;
                            }
                        } else {
                            throw new IllegalArgumentException("Bitmap is not valid");
                        }
                    }
                    // Reached only when the drawable is not a BitmapDrawable, since every path
                    // inside that branch has already returned or thrown.
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mainBackground");
                throw null;
        }
    }
}
