/*
 * Stand-in for android.device.ScanManager, the barcode scanner built into the warehouse
 * handheld. There is no scanner here: a scan reaches the app as the broadcast that the real
 * device sends (action android.intent.ACTION_DECODE_DATA, extras "barcode" as bytes, "length" and
 * "barcodeType"), which the screens register for with the action and tag this returns.
 */
package android.device;

public class ScanManager {

    public static final String DECODE_DATA_TAG = "barcode";
    public static final String BARCODE_LENGTH_TAG = "length";
    public static final String BARCODE_TYPE_TAG = "barcodeType";

    /** The broadcast action that carries decoded barcodes. */
    public static final String ACTION_DECODE = "android.intent.ACTION_DECODE_DATA";

    private boolean open;

    public boolean openScanner() {
        open = true;
        return true;
    }

    public boolean closeScanner() {
        open = false;
        return true;
    }

    public boolean stopDecode() {
        return open;
    }

    public boolean switchOutputMode(int mode) {
        return open;
    }

    /** The values of the scanner's settings: 200000 is the broadcast action, 200002 the data tag. */
    public String[] getParameterString(int[] ids) {
        String[] values = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            values[i] = ids[i] == 200000 ? ACTION_DECODE : ids[i] == 200002 ? DECODE_DATA_TAG : "";
        }
        return values;
    }
}
