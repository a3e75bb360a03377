// Stand-in for ImagePicker (com.lzy.imagepicker, not served here): only the members this app calls.
package com.lzy.imagepicker;

/**
 * The picker's settings, one shared instance. Callers set them and then start
 * {@link com.lzy.imagepicker.ui.ImageGridActivity}, which reads them when it opens; the picked
 * images come back as an {@code ArrayList<ImageItem>} under {@link #EXTRA_RESULT_ITEMS}.
 *
 * <p>No image loader is set here: no caller sets one, and the grid decodes its own thumbnails.
 */
public class ImagePicker {

    /** Result extra holding the picked images, an {@code ArrayList<ImageItem>}. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean showCamera = true;
    private boolean multiMode = true;
    private boolean crop = false;
    private boolean saveRectangle = false;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** Whether the grid offers a camera tile first. */
    /**
     * The app's shortcut: sets crop and multi-select, then opens the picker grid for a result
     * (EXTRA_RESULT_ITEMS) under requestCode.
     */
    public static void chooisePicture(android.app.Activity activity, int requestCode, boolean crop, boolean multiMode) {
        INSTANCE.setCrop(crop);
        INSTANCE.setMultiMode(multiMode);
        activity.startActivityForResult(new android.content.Intent(activity,
                com.lzy.imagepicker.ui.ImageGridActivity.class), requestCode);
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** Whether several images can be picked (false: the first tap returns). */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /**
     * Whether a single picked image should be cropped. This stand-in crops nothing: with crop on,
     * the picked image is returned as is.
     */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /** Crop shape (rectangle or not); kept only, since this stand-in does not crop. */
    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }
}
