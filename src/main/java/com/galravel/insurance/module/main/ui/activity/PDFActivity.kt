/*
 * Shows a PDF named by a URL in the launching intent. onCreate reads the title and URL, restores
 * the last page and, when the URL contains a dot, asks for storage permission. Once permission is
 * granted or not needed, the file is downloaded. The success callback stores the local path and
 * calls display, which configures and loads the PDFView. Page changes update pageNum, which
 * onSaveInstanceState keeps so a recreated screen reopens at the same page. Each exit path with a
 * status sets a result Intent whose "code" extra is STATUS_READ_SUCCESS or STATUS_READ_FAILD,
 * while pdf_button returns the URL instead.
 */
package com.galravel.insurance.module.main.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.download.AbstractDownloadCallback
import app.download.FileDownloader
import com.galravel.insurance.util.WeChatShareHelper
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.listener.OnTapListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.ui.ActivityBase
import com.minofen.appbasemodule.utils.ZaLog
import com.minofen.appbasemodule.utils.CommonUtils

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PDFActivity : ActivityBase(), OnPageChangeListener {
    /**
     * These are the intent and bundle keys, plus the values written to the "code" extra of the
     * result Intent. TAG is also used by LoadCompleteLogger.
     */
    companion object {
        const val KEY_PDF_TITLE: String = "ppt_title"
        const val KEY_PAGENUM: String = "key_page_num"
        const val STATUS_READ_SUCCESS: Int = 111
        const val STATUS_READ_FAILD: Int = 112
        val TAG = PDFActivity::class.java.simpleName
    }
    private lateinit var pdfUrl: String
    /**
     * First a path built in onCreate, then replaced in onSuccess by the downloaded file's path.
     * That path is what display, the share button and the fallback title read.
     */
    private var localFilePath: String? = null
    /**
     * Written by onPageChanged and saved in onSaveInstanceState, then passed to defaultPage so a
     * recreated screen reopens there.
     */
    internal var pageNum: Int = 0
    /**
     * When non-empty, initCustomActionBar shows pdf_button with this text.
     */
    private var buttonTitle: String = ""
    private var title: String = ""
    /**
     * Kept so the download callbacks can update and dismiss the progress dialog.
     */
    private var dialog : AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        title = intent.getStringExtra(KEY_PDF_TITLE).orEmpty()
        pdfUrl = intent.getStringExtra("ppt_content_str").orEmpty()
        // Only a recreated activity has a bundle, so a fresh start opens at page 0.
        if (savedInstanceState != null) {
            pageNum = savedInstanceState.getInt(KEY_PAGENUM, 0)
        }
        setActionBarTitle(if (title != "") title else resources.getString(R.string.app_name))
        // Keeps everything after the first slash. With no slash, indexOf gives -1, so the start
        // index is 0 and the whole URL is kept.
        val webSourceLastIdx = pdfUrl.indexOf("/") + 1
        val fileName = pdfUrl.substring(webSourceLastIdx)
        // Only a non-empty result is required. A URL with no dot, or one ending in a dot, closes
        // the screen instead of starting the permission and download chain.
        if(!TextUtils.isEmpty(getFileExtension(pdfUrl))) {
            localFilePath = Environment.getExternalStorageDirectory().toString() + "/fwd/" + fileName + System.currentTimeMillis()
            getStatusBarOffset()
        }else{
            showResultInfo("文件错误！")
            finish()
        }
    }
    /**
     * Takes the text after the first dot, not the last, so "a.b.pdf" yields "b.pdf". The caller
     * only tests whether the result is empty.
     */
    private fun getFileExtension(paramString: String): String {
        if (TextUtils.isEmpty(paramString)) {
            Log.e("filetype", "paramString---->null")
            return ""
        }
        Log.e("filetype", "paramString:$paramString")
        val i = paramString.indexOf('.')
        if (i <= -1) {
            Log.e("filetype", "i <= -1")
            return ""
        }
        val returnString = paramString.substring(i + 1)
        Log.e("filetype", "paramString.substring(i + 1)------>$returnString")
        return returnString
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGENUM, pageNum)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1234 is the request code sent from getStatusBarOffset. Only one permission is requested,
        // so only the first result is checked. A denial, or a cancelled request with empty
        // results, ends the screen.
        if (requestCode == 1234 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            clearFragments()
        } else {
            Toast.makeText(this, "查看失败，没有读写权限！", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
    // Asks for the storage permission before the download starts
    private fun getStatusBarOffset() {
        // Before Android 6.0 this permission is granted at install time, so the download starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1234)
            } else {
                clearFragments()
            }
        } else {
            clearFragments()
        }
    }
    /**
     * Runs from display after the download. It wires the custom title bar, then calls tiggerTitle,
     * which flips the bar's current visibility.
     */
    private fun initCustomActionBar() {
        ZaLog.debug("webview", "title = $title button title = $buttonTitle")
        setActionBarPanel()
        if (!CommonUtils.isEmpty(buttonTitle)) {
            val buttonView = findViewById<View>(R.id.pdf_button) as Button
            buttonView.visibility = View.VISIBLE
            buttonView.text = buttonTitle
            // Returns RESULT_OK carrying the source URL rather than a status code.
            buttonView.setOnClickListener {
                val result = Intent()
                result.putExtra("url", pdfUrl)
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
        tiggerTitle()
    }
    // Downloads the PDF, or closes the screen when there is no URL
    private fun clearFragments() {
        if (!TextUtils.isEmpty(pdfUrl)) {
            downloadPdf(pdfUrl)
        } else {
            showResultInfo("文件URL无效！")
            finish()
        }
    }
    // Toggles the title bar; showing it schedules another toggle five seconds later
    private fun tiggerTitle() {
        // runOnUiThread is needed because the delayed re-call arrives from a GlobalScope
        // coroutine, off the main thread.
        runOnUiThread {
            val rlActionbar = findViewById<ConstraintLayout>(R.id.titleLayout)!!
            // Only VISIBLE and GONE are handled, so a bar that is INVISIBLE stays as it is.
            when (rlActionbar.visibility) {
                View.VISIBLE -> {
                    val vActionbar: ConstraintLayout = findViewById<ConstraintLayout>(R.id.titleLayout)!!
                    vActionbar.visibility = View.GONE
                }
                View.GONE -> {
                    val vActionbar: ConstraintLayout = findViewById<ConstraintLayout>(R.id.titleLayout)!!
                    vActionbar.visibility = View.VISIBLE
                    // After 5000 ms the second call finds the bar VISIBLE and hides it. A tap
                    // during the wait hides it sooner.
                    GlobalScope.launch {
                        delay(5000)
                        tiggerTitle()
                    }
                }
            }
        }
    }
    fun setActionBarPanel() {
        // The base activity's bar is hidden in favour of titleLayout. titleLayout is padded down
        // by statusHeight so its content sits below the status bar.
        showActionBar(false)
        (findViewById<View>(R.id.titleLayout) as ConstraintLayout).setPadding(0, statusHeight, 0, 0)
        val bt_activitybar_title = findViewById<TextView>(R.id.backButton)!!
        bt_activitybar_title.setOnClickListener {
            // The back button reports a successful read, the same as onBackPressed.
            val result = Intent()
            result.putExtra("code", STATUS_READ_SUCCESS)
            setResult(Activity.RESULT_OK, result)
            finish()
        }
        val bt_activitybar_share = findViewById<TextView>(R.id.shareButton)!!
        bt_activitybar_share.setOnClickListener {
            // Shares whatever localFilePath holds at tap time; after display, that is the
            // downloaded file.
            WeChatShareHelper.getInstance(this@PDFActivity).shareFile(localFilePath,title)
        }
        val headTitle: TextView = findViewById<TextView>(R.id.titleTextView)!!
        // With no title, the file name is shown. This runs after onSuccess has set localFilePath.
        headTitle.text = if (TextUtils.isEmpty(title)) File(localFilePath).name else title
    }
    private fun downloadPdf(pdfUrl: String){
        // The final true makes the dialog indeterminate, and it stays up until a download callback
        // dismisses it.
        dialog = ProgressDialog.show(this, "正在下载文件...", "正在下载文件，请稍后...", true)
        FileDownloader.getInstance().downloadToDocuments(pdfUrl,object :AbstractDownloadCallback(){
            override fun onSuccess(filePath: String) {
                Log.e("completed", filePath)
                dialog?.setMessage("下载完成！")
                dialog?.dismiss()
                // localFilePath must be set before display, because display opens the file at that
                // path.
                localFilePath = filePath
                display()
            }

            override fun onError(e: Exception) {
                showResultInfo("下载出错！")
                dialog?.dismiss()
                Log.e("error", "error$e")
                finish()
            }

        })
    }

    internal fun display() {
        initCustomActionBar()
        val file = File(localFilePath)
        if (file.exists()) {
            try {
                val configurator = findViewById<PDFView>(R.id.pdfView)!!.fromFile(file)
                // Opens at the saved page, and onPageChange(this) keeps pageNum current from then
                // on.
                configurator.defaultPage(pageNum)
                configurator.onPageChange(this)
                configurator.swipeHorizontal(false)
                configurator.enableDoubletap(true)
                configurator.enableSwipe(true)
                configurator.scrollHandle(null)
                configurator.spacing(10)
                // Returning true marks the tap as handled while it toggles the title bar.
                configurator.onTap(OnTapListener {
                    tiggerTitle()
                    true
                })
                configurator.pageFitPolicy(FitPolicy.WIDTH)
                configurator.onLoad(LoadCompleteLogger)
                // Errors reported after load() starts end in the same dialog as exceptions thrown
                // synchronously while configuring, which the catch below handles.
                configurator.onError(object : OnErrorListener {
                    override fun onError(e: Throwable) {
                        Log.e(TAG, "onError", e)
                        errorNotice("PDF文件打开失败！")
                    }
                })
                configurator.onPageError(object : OnPageErrorListener {
                    override fun onPageError(page: Int, e: Throwable) {
                        Log.e(TAG, "onPageError\tpage:$page", e)
                        errorNotice("PDF文件打开失败！")
                    }
                })
                configurator.load()
            } catch (e: Exception) {
                e.printStackTrace()
                errorNotice("PDF文件打开失败！")
            }
        } else {
            errorNotice("PDF文件不存在！")
        }
    }

    /**
     * The dialog's only button returns STATUS_READ_FAILD with the message and closes the screen.
     */
    internal fun errorNotice(message:String){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
                .setMessage(message)
                .setNegativeButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        val result = Intent()
                        result.putExtra("code", STATUS_READ_FAILD)
                        result.putExtra("message",message)
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }
                })
        builder.show()
    }

    /**
     * PDFView calls this on each page change; pageCount is not used.
     */
    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNum = page
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity.
        val result = Intent()
        result.putExtra("code", STATUS_READ_SUCCESS)
        setResult(Activity.RESULT_OK, result)
        super.onBackPressed()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
