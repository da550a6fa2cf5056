/*
 * Gathers single-call wrappers around platform APIs added in Android 10 (API 29): codec
 * performance points, audio capture and offload settings, CoordinatorLayout attribute saving, and
 * popup menu icons. Keeping each call in its own static method lets callers guard it behind an SDK
 * version check, as the popup-menu code does before forcing icons.
 */
package app.ui;

import com.ralsatec.qrscanner6.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.util.AttributeSet;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ApiCompat {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createDefaultPerformancePoint() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void allowAllCapturePolicy(AudioAttributes.Builder builder) {
        // Lets other apps capture this audio.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void setOffloadPlayback(AudioTrack.Builder builder, boolean enabled) {
        builder.setOffloadedPlayback(enabled);
    }

    public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // Records the attributes under the coordinatorLayoutStyle theme attribute, with 0 meaning
        // no default style resource.
        layout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void forceShowMenuIcons(PopupMenu popupMenu) {
        popupMenu.setForceShowIcon(true);
    }

    public static void doNothing() {
    }
}
