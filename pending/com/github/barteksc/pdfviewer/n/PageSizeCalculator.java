package com.github.barteksc.pdfviewer.n;

/**
 * Fits a reference page and thumbnail once, then reuses the resulting ratios to scale every other
 * page in calculatePageSize.
 */
public class PageSizeCalculator {
    private FitPolicy fitPolicy;

    private final com.shockwave.pdfium.b.a originalSize;
    private final com.shockwave.pdfium.b.a thumbnailSize;
    private final com.shockwave.pdfium.b.a viewSize;

    private com.shockwave.pdfium.b.b optimalPageSize;
    private com.shockwave.pdfium.b.b optimalThumbnailSize;

    private float widthRatio;
    private float heightRatio;

    public PageSizeCalculator(FitPolicy fitPolicy, com.shockwave.pdfium.b.a originalSize,
                              com.shockwave.pdfium.b.a thumbnailSize, com.shockwave.pdfium.b.a viewSize) {
        this.fitPolicy = fitPolicy;
        this.originalSize = originalSize;
        this.thumbnailSize = thumbnailSize;
        this.viewSize = viewSize;
        // Runs in the constructor, so a null fitPolicy throws here when the switch is reached.
        calculateOptimalPageSizes();
    }

    private void calculateOptimalPageSizes() {

        switch (this.fitPolicy) {
            case HEIGHT:
                optimalThumbnailSize = sizeForHeight(thumbnailSize, viewSize.a());
                heightRatio = optimalThumbnailSize.a() / thumbnailSize.a();
                optimalPageSize = sizeForHeight(originalSize, originalSize.a() * heightRatio);
                break;
            // Fits the original within the view. The thumbnail's b() is then scaled by the same
            // reduction and fitted again, which yields heightRatio. Finally the original is
            // refitted with that height bound, which sets widthRatio.
            case BOTH:
                com.shockwave.pdfium.b.b widthOptimal = sizeWithinBounds(originalSize, viewSize.b(), viewSize.a());
                float widthReduction = widthOptimal.b() / originalSize.b();
                float scaledHeight = thumbnailSize.b() * widthReduction;
                optimalThumbnailSize = sizeWithinBounds(thumbnailSize, scaledHeight, viewSize.a());
                heightRatio = optimalThumbnailSize.a() / thumbnailSize.a();
                optimalPageSize = sizeWithinBounds(originalSize, viewSize.b(), originalSize.a() * heightRatio);
                widthRatio = optimalPageSize.b() / originalSize.b();
                break;
            // widthRatio stays 0 for HEIGHT and heightRatio stays 0 here; each ratio is read only
            // in its own policy's branch.
            default:
                optimalPageSize = sizeForWidth(originalSize, viewSize.b());
                widthRatio = optimalPageSize.b() / originalSize.b();
                optimalThumbnailSize = sizeForWidth(thumbnailSize, thumbnailSize.b() * widthRatio);
                break;
        }
    }

    /**
     * A non-positive a() or b() returns (0, 0) rather than dividing by zero in the ratio helpers.
     */
    public com.shockwave.pdfium.b.b calculatePageSize(com.shockwave.pdfium.b.a size) {
        com.shockwave.pdfium.b.b result = new com.shockwave.pdfium.b.b(0, 0);
        if (size.b() > 0 && size.a() > 0) {
            switch (this.fitPolicy) {
                case HEIGHT:
                    result = sizeForHeight(size, size.a() * heightRatio);
                    break;
                case BOTH:
                    result = sizeWithinBounds(size, size.b() * widthRatio, size.a() * heightRatio);
                    break;
                default:
                    result = sizeForWidth(size, size.b() * widthRatio);
                    break;
            }
        }

        return result;
    }

    /**
     * Only the derived h is floored; w passes through unrounded. Example: b()=600, a()=800, width
     * 300 gives a ratio of 0.75 and h = floor(300/0.75) = 400.
     */
    private com.shockwave.pdfium.b.b sizeForWidth(com.shockwave.pdfium.b.a size, float optimalMaxWidth) {
        float originalRatio = size.b() / (float) size.a();
        float w = optimalMaxWidth;
        float h = (float) Math.floor(w / originalRatio);
        return new com.shockwave.pdfium.b.b(w, h);
    }

    private com.shockwave.pdfium.b.b sizeForHeight(com.shockwave.pdfium.b.a size, float optimalMaxHeight) {
        float h = optimalMaxHeight;
        float w = (float) Math.floor(h / (size.a() / (float) size.b()));
        return new com.shockwave.pdfium.b.b(w, h);
    }

    /**
     * Example: b()=600, a()=800, bounds 300 x 350. h=400 exceeds 350, so h=350 and
     * w=floor(350*0.75)=262.
     */
    private com.shockwave.pdfium.b.b sizeWithinBounds(com.shockwave.pdfium.b.a size, float optimalMaxWidth,
                                                      float optimalMaxHeight) {
        float originalRatio = size.b() / (float) size.a();
        float w = optimalMaxWidth;
        float h = (float) Math.floor(w / originalRatio);

        if (h > optimalMaxHeight) {
            h = optimalMaxHeight;
            w = (float) Math.floor(h * originalRatio);
        }

        return new com.shockwave.pdfium.b.b(w, h);
    }

    public com.shockwave.pdfium.b.b getOptimalPageSize() {
        return optimalPageSize;
    }

    public com.shockwave.pdfium.b.b getOptimalThumbnailSize() {
        return optimalThumbnailSize;
    }
}
