/*
 * Runs PDFActivity against the test backend. The activity downloads the PDF named by the
 * ppt_content_str extra, shows it in a PDFView titled with ppt_title, and its share button hands
 * the downloaded file to WeChat, which AppTestSupport fakes.
 */
package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.minofen.anlanbao.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.testing.AppTestSupport;

/** The preview downloads a served PDF, shows its pages and shares the file to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

    @Test
    public void servedPdfDownloadsShowsItsPageCountAndIsSharedToWeChat() {
        // Granted before setup, so the activity starts with storage access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = AppTestSupport.backend().baseUrl() + "/files/doc/agent_notice.pdf";
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                        .putExtra("ppt_content_str", url).putExtra("ppt_title", "代理人须知")).setup().get();
        PDFView pdf = activity.findViewById(R.id.pdfView);
        // The wait also ends if the activity gives up and finishes; a finished activity then fails
        // the page-count check instead of hanging the test.
        AppTestSupport.waitFor(() -> pdf.getPageCount() > 0 || activity.isFinishing(), 15000);
        assertEquals(1, pdf.getPageCount());
        assertEquals("代理人须知", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());

        // WeChat is installed only just before sharing; the download and preview do not depend on
        // it.
        AppTestSupport.installWeChat();
        activity.findViewById(R.id.shareButton).performClick();
        SendMessageToWX.Req req = AppTestSupport.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("代理人须知", req.message.title);
        // The share carries a file path, and that file must hold the downloaded bytes.
        assertTrue(new File(((WXFileObject) req.message.mediaObject).filePath).length() > 0);
    }
}
