/*
 * Scales PDF page sizes to fit a view. The constructor fits a reference page and a thumbnail page
 * to the view using the fit policy, and stores the resulting width or height scale ratio.
 * calculatePageSize then applies that same ratio to any other page, so all pages share one scale.
 * Every size keeps its page's aspect ratio, and the derived dimension is floored.
 */
package com.github.barteksc.pdfviewer.n;

public class PageSizeCalculator {
    /**
     * Chooses the branch in both calculateOptimalPageSizes and calculatePageSize. It is assigned
     * only in the constructor.
     */
    private FitPolicy fitPolicy;

    private final com.shockwave.pdfium.util.Size originalSize;
    private final com.shockwave.pdfium.util.Size thumbnailSize;
    private final com.shockwave.pdfium.util.Size viewSize;

    private com.shockwave.pdfium.util.SizeF optimalPageSize;
    private com.shockwave.pdfium.util.SizeF optimalThumbnailSize;

    /**
     * HEIGHT sets only heightRatio, BOTH sets both ratios, and the default branch sets only
     * widthRatio. calculatePageSize reads only the ratio(s) its policy set, and an unset ratio
     * stays 0.
     */
    private float widthRatio;
    private float heightRatio;

    public PageSizeCalculator(FitPolicy fitPolicy, com.shockwave.pdfium.util.Size originalSize,
                              com.shockwave.pdfium.util.Size thumbnailSize, com.shockwave.pdfium.util.Size viewSize) {
        this.fitPolicy = fitPolicy;
        this.originalSize = originalSize;
        this.thumbnailSize = thumbnailSize;
        this.viewSize = viewSize;
        // Running the calculation in the constructor means the ratios and optimal sizes are ready
        // before any getter or calculatePageSize call.
        calculateOptimalPageSizes();
    }

    private void calculateOptimalPageSizes() {

        switch (this.fitPolicy) {
            // The thumbnail is fitted to the view height. The page then reuses the thumbnail's
            // height scale rather than being fitted to the view itself.
            case HEIGHT:
                optimalThumbnailSize = sizeForHeight(thumbnailSize, viewSize.getHeight());
                heightRatio = optimalThumbnailSize.getHeight() / thumbnailSize.getHeight();
                optimalPageSize = sizeForHeight(originalSize, originalSize.getHeight() * heightRatio);
                break;
            case BOTH:
                com.shockwave.pdfium.util.SizeF widthOptimal = sizeWithinBounds(originalSize, viewSize.getWidth(), viewSize.getHeight());
                float widthReduction = widthOptimal.getWidth() / originalSize.getWidth();
                // Despite its name, scaledHeight is the thumbnail width scaled by how much the
                // reference page shrank, and it is passed as the width bound.
                float scaledHeight = thumbnailSize.getWidth() * widthReduction;
                optimalThumbnailSize = sizeWithinBounds(thumbnailSize, scaledHeight, viewSize.getHeight());
                heightRatio = optimalThumbnailSize.getHeight() / thumbnailSize.getHeight();
                optimalPageSize = sizeWithinBounds(originalSize, viewSize.getWidth(), originalSize.getHeight() * heightRatio);
                widthRatio = optimalPageSize.getWidth() / originalSize.getWidth();
                break;
            // Used for any other policy. Example: a 600x800 page in a 1080-wide view becomes
            // 1080x1440, giving a widthRatio of 1.8. A 300x400 thumbnail then becomes 540x720.
            default:
                optimalPageSize = sizeForWidth(originalSize, viewSize.getWidth());
                widthRatio = optimalPageSize.getWidth() / originalSize.getWidth();
                optimalThumbnailSize = sizeForWidth(thumbnailSize, thumbnailSize.getWidth() * widthRatio);
                break;
        }
    }

    public com.shockwave.pdfium.util.SizeF calculatePageSize(com.shockwave.pdfium.util.Size size) {
        com.shockwave.pdfium.util.SizeF result = new com.shockwave.pdfium.util.SizeF(0, 0);
        // A zero or negative dimension returns 0x0 instead of dividing by zero in the aspect-ratio
        // math. Example with widthRatio 1.8: a 300x400 page becomes 540x720.
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            switch (this.fitPolicy) {
                case HEIGHT:
                    result = sizeForHeight(size, size.getHeight() * heightRatio);
                    break;
                case BOTH:
                    result = sizeWithinBounds(size, size.getWidth() * widthRatio, size.getHeight() * heightRatio);
                    break;
                default:
                    result = sizeForWidth(size, size.getWidth() * widthRatio);
                    break;
            }
        }

        return result;
    }

    /**
     * The width is taken as given, and the height is floor(width / aspect). For a 600x800 page at
     * width 1080, the aspect is 0.75 and the height is 1440.
     */
    private com.shockwave.pdfium.util.SizeF sizeForWidth(com.shockwave.pdfium.util.Size size, float optimalMaxWidth) {
        float originalRatio = size.getWidth() / (float) size.getHeight();
        float w = optimalMaxWidth;
        float h = (float) Math.floor(w / originalRatio);
        return new com.shockwave.pdfium.util.SizeF(w, h);
    }

    /**
     * The height is taken as given, and the width is floor(height / (H/W)). For a 400x800 page at
     * height 1000, the width is 500.
     */
    private com.shockwave.pdfium.util.SizeF sizeForHeight(com.shockwave.pdfium.util.Size size, float optimalMaxHeight) {
        float h = optimalMaxHeight;
        float w = (float) Math.floor(h / (size.getHeight() / (float) size.getWidth()));
        return new com.shockwave.pdfium.util.SizeF(w, h);
    }

    /**
     * The page is fitted to the width first, then refitted to the height if it overflows. For a
     * 600x800 page in 1080x1000, the height would be 1440, which is above 1000, so the result
     * becomes 750x1000.
     */
    private com.shockwave.pdfium.util.SizeF sizeWithinBounds(com.shockwave.pdfium.util.Size size, float optimalMaxWidth,
                                                      float optimalMaxHeight) {
        float originalRatio = size.getWidth() / (float) size.getHeight();
        float w = optimalMaxWidth;
        float h = (float) Math.floor(w / originalRatio);

        if (h > optimalMaxHeight) {
            h = optimalMaxHeight;
            w = (float) Math.floor(h * originalRatio);
        }

        return new com.shockwave.pdfium.util.SizeF(w, h);
    }

    public com.shockwave.pdfium.util.SizeF getOptimalPageSize() {
        return optimalPageSize;
    }

    public com.shockwave.pdfium.util.SizeF getOptimalThumbnailSize() {
        return optimalThumbnailSize;
    }
}
