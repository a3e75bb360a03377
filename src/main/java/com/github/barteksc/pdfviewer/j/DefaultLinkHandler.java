/*
 * Resolves a tapped PDF link either to an external URI, opened with an ACTION_VIEW intent, or to
 * an internal destination page that the bound PDFView jumps to.
 */
package com.github.barteksc.pdfviewer.j;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.l.LinkTapEvent;

public class DefaultLinkHandler implements LinkHandler {

    private static final String TAG = "a";

    private PDFView pdfView;

    public DefaultLinkHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    @Override
    public void handleLinkTap(LinkTapEvent event) {
        String uri = event.getLink().getUri();
        Integer page = event.getLink().getDestPageIdx();

        // A non-empty URI takes priority over a destination page. An empty URI string counts as
        // absent. If there is neither a URI nor a page, the tap does nothing.
        if (uri != null && !uri.isEmpty()) {
            openUri(uri);
        } else if (page != null) {
            navigateToPage(page);
        }
    }

    private void openUri(String uri) {
        Uri parsedUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
        Context context = pdfView.getContext();
        // Starting the intent only when some activity resolves it avoids ActivityNotFoundException
        // for schemes no installed app handles. A warning is logged in that case instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Log.w(TAG, "No activity found for URI: " + uri);
        }
    }

    private void navigateToPage(int page) {
        pdfView.jumpTo(page);
    }
}
