// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer, not served here): only the members this app calls; it renders no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.k.ScrollHandle;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;

/**
 * A PDF view that opens the file and finds its page count (through {@link PdfiumCore}) but draws
 * no page: it shows "page / count" on a white ground. It keeps a current page, which
 * {@link #jumpTo} and swipes (fling up/left: next page) change, telling the page change listener.
 * A single tap goes to the tap listener. Spacing and fit policy are kept only; double tap has
 * nothing to zoom.
 *
 * <p>{@code fromFile(file)...load()} opens the file at once and then, on the main looper, reports
 * either the error (OnErrorListener) or the page count (OnLoadCompleteListener) and the default
 * page (OnPageChangeListener).
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled = true;
    private boolean swipeHorizontal;
    private OnPageChangeListener pageChangeListener;
    private OnTapListener tapListener;
    private ScrollHandle scrollHandle;
    private boolean doubletapEnabled = true;

    /** A tap is confirmed after the double-tap timeout when double tap is on, at once when it is off. */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return !doubletapEnabled && tap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return tap(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!swipeEnabled || pageCount == 0) return false;
            float velocity = swipeHorizontal ? velocityX : velocityY;
            if (Math.abs(velocity) < Math.abs(swipeHorizontal ? velocityY : velocityX)) return false;
            // A fling moves exactly one page here, while the library scrolls the document by the
            // fling's speed.
            jumpTo(velocity < 0 ? currentPage + 1 : currentPage - 1);
            return true;
        }
    };

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        gestures = new GestureDetector(context, gestureListener);
    }

    private boolean tap(MotionEvent e) {
        return tapListener != null && tapListener.onTap(e);
    }

    /** Starts configuring the view for a local PDF file; nothing happens until {@link Configurator#load()}. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Shows the page (0-based, clamped to the document) and tells the page change listener. */
    public void jumpTo(int page) {
        if (pageCount == 0) return;
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (scrollHandle != null) scrollHandle.updatePageNum(currentPage);
        if (pageChangeListener != null) pageChangeListener.onPageChanged(currentPage, pageCount);
        invalidate();
    }

    /** Pages of the loaded document; 0 before loading finishes or when it failed. */
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (pageCount > 0) {
            canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }

    /**
     * Closes the descriptor, ignoring failures: under Robolectric on Java 17 closing a
     * ParcelFileDescriptor fails unless java.io is opened to it (--add-opens java.base/java.io=ALL-UNNAMED).
     */
    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        if (descriptor == null) return;
        try {
            descriptor.close();
        } catch (Exception e) {
            Log.w(TAG, "close failed: " + e);
        }
    }

    /** The settings of one load, from {@link #fromFile}. */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean swipeHorizontal;
        private boolean enableSwipe = true;
        private boolean enableDoubletap = true;
        private int spacing;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private ScrollHandle scrollHandle;
        private OnPageChangeListener onPageChange;
        private OnTapListener onTap;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnPageErrorListener onPageError;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** With double tap on, a single tap waits for the double-tap timeout; a double tap does nothing (no zoom). */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** Told the page number on every page change; null for none. */
        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Space between pages in dp; kept only (no pages are drawn). */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onTap(OnTapListener onTap) {
            this.onTap = onTap;
            return this;
        }

        /** Kept only (no pages are drawn). */
        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.onError = onError;
            return this;
        }

        /** Kept only: no page is rendered, so no page can fail. */
        public Configurator onPageError(OnPageErrorListener onPageError) {
            this.onPageError = onPageError;
            return this;
        }

        /** Opens the file and counts its pages now; the listeners hear the outcome on the main looper. */
        public void load() {
            pageCount = 0;
            currentPage = 0;
            PDFView.this.swipeHorizontal = swipeHorizontal;
            swipeEnabled = enableSwipe;
            pageChangeListener = onPageChange;
            tapListener = onTap;
            PDFView.this.scrollHandle = scrollHandle;
            doubletapEnabled = enableDoubletap;
            gestures.setOnDoubleTapListener(enableDoubletap ? gestureListener : null);
            invalidate();
            ParcelFileDescriptor descriptor = null;
            try {
                // Unlike the library, which decodes on a background task and keeps the document
                // open to render pages, this stub opens and counts on the calling thread and
                // closes the descriptor at once.
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                PdfiumCore core = new PdfiumCore(getContext());
                int count = core.getPageCount(core.newDocument(descriptor, null));
                main.post(() -> {
                    pageCount = count;
                    if (onLoad != null) onLoad.loadComplete(count);
                    jumpTo(defaultPage);
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (onError != null) onError.onError(e);
                    else Log.e(TAG, "load failed: " + file, e);
                });
            } finally {
                closeQuietly(descriptor);
            }
        }
    }
}
