// Stand-in for the maker's camera library's QR/barcode native helper (not published): the app only creates
// it at start, so it holds no native code and no members.
package com.jk.camera;

public class QRAndBarcodeNativeUtils {
    public QRAndBarcodeNativeUtils() {
    }
}
