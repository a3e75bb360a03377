/*
 * Acts as a hub between the viewer and optional, client-supplied callbacks. Each setter stores one
 * callback, and each on* method forwards an event to its callback only when one is set, so events
 * without a registered callback are silently dropped. Two listener fields share the
 * LinkTapListener type, and several getters return a field other than the one their name suggests,
 * so callers must pair setters and getters as described on each method.
 */
package com.github.barteksc.pdfviewer.k;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.j.LinkHandler;
import com.github.barteksc.pdfviewer.l.LinkTapEvent;

public class EventDispatcher {
    private ScrollHandle scrollHandle;
    private PageTapListener pageTapListener;
    private ErrorHandler errorHandler;
    private ErrorCallback errorCallback;
    private PageChangeListener pageChangeListener;
    private PageScrollListener pageScrollListener;
    private LongPressListener longPressListener;
    private LinkTapListener linkTapListener;
    /**
     * Holds a LinkTapListener despite its name. It is written by setPageScrollListener2 and read
     * by getLinkTapListener.
     */
    private LinkTapListener pageScrollListener2;
    private LinkHandler linkHandler;

    private TapGestureListener tapGestureListener;

    public void setScrollHandle(ScrollHandle scrollHandle) {
        this.scrollHandle = scrollHandle;
    }

    public void onPageTapped(int page) {
        if (pageTapListener != null) {
            pageTapListener.onPageTapped(page);
        }
    }

    /**
     * Returns the ErrorCallback stored by setErrorCallback, not the ErrorHandler stored by
     * setErrorHandler. That handler is used only by onError(int, Throwable).
     */
    public ErrorCallback getErrorHandler() {
        return errorCallback;
    }

    /**
     * The offset is passed unchanged to the scroll handle as its page number.
     */
    public void onScrollHandleChanged(int offset) {
        if (scrollHandle != null) {
            scrollHandle.updatePageNum(offset);
        }
    }

    public void setPageScrollListener2(LinkTapListener pageScrollListener) {
        this.pageScrollListener2 = pageScrollListener;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Returns the listener stored by setPageScrollListener2, not the one stored by
     * setLinkTapListener.
     */
    public LinkTapListener getLinkTapListener() {
        return pageScrollListener2;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Returns false when no tap gesture listener is set, so the caller treats the tap as
     * unhandled.
     */
    public boolean onTapEvent(MotionEvent e) {
        return tapGestureListener != null && tapGestureListener.onTap(e);
    }

    /**
     * Returns true only when an ErrorHandler is registered and has been given the page and error.
     * False lets the caller fall back to other handling.
     */
    public boolean onError(int page, Throwable t) {
        if (errorHandler != null) {
            errorHandler.onError(page, t);
            return true;
        }
        return false;
    }

    public void setPageTapListener(PageTapListener pageTapListener) {
        this.pageTapListener = pageTapListener;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void onPageChanged(int page, int pageCount) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(page, pageCount);
        }
    }

    public void setPageScrollListener(PageScrollListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }

    public void onPageScrolled(int page, float positionOffset) {
        if (pageScrollListener != null) {
            pageScrollListener.onPageScrolled(page, positionOffset);
        }
    }

    public void setLinkTapListener(LinkTapListener linkTapListener) {
        this.linkTapListener = linkTapListener;
    }

    /**
     * Returns the LinkTapListener stored by setLinkTapListener, not a LinkHandler.
     */
    public LinkTapListener getLinkHandler() {
        return linkTapListener;
    }

    public void setTapGestureListener(TapGestureListener tapGestureListener) {
        this.tapGestureListener = tapGestureListener;
    }

    public void setLongPressListener(LongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public void onLongPress(MotionEvent e) {
        if (longPressListener != null) {
            longPressListener.onLongPress(e);
        }
    }

    public void setLinkHandler(LinkHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    /**
     * Link taps are routed to the LinkHandler. Neither LinkTapListener field is consulted here.
     */
    public void onLinkTapped(LinkTapEvent linkTapEvent) {
        if (linkHandler != null) {
            linkHandler.handleLinkTap(linkTapEvent);
        }

    }
}
