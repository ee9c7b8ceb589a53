package unnamed;

/**
 * Told the outcome of a font request (see {@link FontRequestWorker}).
 */
interface FontResultCallback {
    void onTypefaceResult(FontRequestWorker.TypefaceResult result);
}
