/*
 * Carries the fields of one scan result unchanged, and toString joins them into a labelled
 * multi-line summary. The summary prints only the count of raw bytes, which is 0 when rawBytes is
 * null, so 4 bytes show as "Raw bytes: (4 bytes)". Other null fields print as "null", and
 * originalIntent is left out.
 */
package results;

import android.content.Intent;

/**
 * One scan result as read from the scanner's result intent; contents is null when nothing was
 * scanned.
 */
public final class ScanResult {

    public final String contents;
    public final String formatName;
    public final byte[] rawBytes;
    public final Integer orientation;
    public final String errorCorrectionLevel;
    public final String barcodeImagePath;
    public final Intent originalIntent;

    public ScanResult(String contents, String formatName, byte[] rawBytes, Integer orientation,
                      String errorCorrectionLevel, String barcodeImagePath, Intent originalIntent) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.barcodeImagePath = barcodeImagePath;
        this.originalIntent = originalIntent;
    }

    @Override
    public String toString() {
        int byteCount = rawBytes == null ? 0 : rawBytes.length;
        return "Format: " + formatName + "\nContents: " + contents + "\nRaw bytes: (" + byteCount
                + " bytes)\nOrientation: " + orientation + "\nEC level: " + errorCorrectionLevel
                + "\nBarcode image: " + barcodeImagePath;
    }
}
