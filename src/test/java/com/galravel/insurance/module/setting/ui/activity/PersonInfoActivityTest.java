/*
 * Robolectric tests that drive the personal information screen as a logged-in user and check what
 * each tap leads to: the started intents, the toasts, and the avatar stored on the server. Each
 * test logs in with a phone number, fetches that user's profile through the service locator's
 * storage, and opens the screen with the profile as its "userinfo" extra. The avatar tests then
 * poll the same fetch until the server reports a new head image. The contract tests rely on the
 * profile of 13800000001 holding exactly one contract.
 */
package com.galravel.insurance.module.setting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.appbase.AppConstants;
import com.galravel.insurance.module.main.ui.activity.image.ImageSelectActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.registry.ServiceLocator;
import app.sign.service.SignService;
import app.testing.AppTestSupport;
import app.util.DeviceInfo;

/** The personal information screen of a logged-in seed user. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    /**
     * Returns the profile as the server reports it right after the login, so tests start from the
     * stored state rather than from any local copy.
     */
    static UserBaseInfo loginAndFetch(String phone) {
        AppTestSupport.logIn(phone);
        return fetch();
    }

    static UserBaseInfo fetch() {
        // The listener fills an AtomicReference so the test thread can read a value set from the
        // callback; onError stores nothing, so the wait never sees a non-null value and fetch can
        // return null.
        AtomicReference<UserBaseInfo> info = new AtomicReference<>();
        ServiceLocator.getInstance().getStorage().fetchUserInfo(new HttpResponseListener<UserBaseInfo>() {
            @Override
            public void onSuccess(UserBaseInfo data) {
                info.set(data);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        AppTestSupport.waitFor(() -> info.get() != null, 10000);
        return info.get();
    }

    private static Dialog shownDialog(PersonInfoActivity activity, String tag) {
        // Idling the main looper first lets the pending fragment transaction commit; without it
        // findFragmentByTag finds nothing and getDialog fails on null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getDialog();
    }

    private static PersonInfoActivity open(UserBaseInfo info) {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners are ready when the test taps them.
        return Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("userinfo", info)).setup().get();
    }

    private static File image() throws Exception {
        File png = File.createTempFile("avatar", ".png");
        // The eight-byte PNG signature followed by three more bytes; only the header marks the
        // file as a PNG.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        return png;
    }

    /** Polls the server until the user's head image differs from before; it is an uploaded file. */
    private static void assertNewAvatarSaved(String before) throws Exception {
        // Polls for at most ten seconds from now.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        String now = before;
        // Keeps polling while the fetched value still equals the old one, with a null-safe
        // comparison: if both are null, polling also continues.
        while (System.currentTimeMillis() < end && (now == null ? before == null : now.equals(before))) {
            AppTestSupport.waitFor(() -> true, 100);
            // Leaves 200 ms between server fetches.
            Thread.sleep(200);
            now = fetch().getHeadImage();
        }
        // If the deadline passes with the value unchanged, this assertion fails and shows both
        // values.
        assertNotEquals(before, now);
        // The value itself is the failure message, so a wrong URL shows up in the report.
        assertTrue(now, now.contains("/files/upload/"));
    }

    /** An album pick is uploaded, saved as the avatar on the server. */
    @Test
    public void albumPickIsUploadedAndSavedAsTheAvatar() throws Exception {
        // The old head image is read from a fresh fetch, so the check compares against the server
        // state at the start of the test.
        UserBaseInfo info = loginAndFetch("13800000004");
        PersonInfoActivity activity = open(info);

        activity.findViewById(R.id.iv_PersonalInfo_Avatar).performClick();
        // The avatar tap shows the action sheet under the tag "ActionSheetDialog"; its album entry
        // must start the image grid picker.
        shownDialog(activity, "ActionSheetDialog").findViewById(R.id.tv_sheet_album).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        ImageItem item = new ImageItem();
        item.path = image().getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the picker's result to the screen with one item that points at the temporary
        // PNG, as the picker would return it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertNewAvatarSaved(info.getHeadImage());
    }

    /** A photo from the camera screen (the capture action) is uploaded, saved as the avatar. */
    @Test
    public void cameraPhotoIsUploadedAndSavedAsTheAvatar() throws Exception {
        UserBaseInfo info = loginAndFetch("13800000004");
        PersonInfoActivity activity = open(info);
        // Granted before the tap, so any permission check on the camera path finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity.findViewById(R.id.iv_PersonalInfo_Avatar).performClick();
        shownDialog(activity, "ActionSheetDialog").findViewById(R.id.tv_sheet_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // The capture intent is implicit, identified by its action, so the package manager
        // resolves which screen would handle it.
        assertEquals(AppConstants.IMAGE_SELECT_CAPTURE_ACTION, camera.getAction());
        assertEquals(ImageSelectActivity.class.getName(),
                activity.getPackageManager().resolveActivity(camera, 0).activityInfo.name);

        // The camera result carries a file path under RETURN_DATA_FILE instead of an item list.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra(ImageSelectActivity.RETURN_DATA_FILE, image().getAbsolutePath()));
        assertNewAvatarSaved(info.getHeadImage());
    }

    /** The business card and user info rows open their pages; "identified" opens the sign result. */
    @Test
    public void rowsOpenTheCardTheUserInfoAndTheSignResult() {
        PersonInfoActivity activity = open(loginAndFetch("13800000001"));

        activity.findViewById(R.id.ll_ecard).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewHasTitleActivity.class.getName(),
                activity.getPackageManager().resolveActivity(card, 0).activityInfo.name);
        assertEquals(AppConfig.getH5BaseUrl() + "/index/businessCard?isInnerEntry=true", card.getStringExtra("web_url"));
        activity.findViewById(R.id.ll_detail).performClick();
        assertEquals(AppConfig.getH5BaseUrl() + "/index/userInfo", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));

        // a signed agent past the new-version guide: the route guards let the route pass
        AppCacheStore.INSTANCE.put("", "local_version", DeviceInfo.getShortVersion());
        ((SignService) ARouter.getInstance().build("/sign/service").navigation()).hasStage(10000);
        activity.findViewById(R.id.identified).performClick();
        // The identified row has to reach SignResultActivity with isSigned set to true.
        assertTrue(AppTestSupport.waitForStart(SignResultActivity.class).getBooleanExtra("isSigned", false));
    }

    private static void tapFirstContract(PersonInfoActivity activity) {
        activity.findViewById(R.id.ll_myContract).performClick();
        Dialog dialog = shownDialog(activity, "ContractDialog");
        // Gives the dialog 300 ms of main-looper time before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        RecyclerView list = dialog.findViewById(R.id.rv_contract);
        // A RecyclerView lays out no children until it is measured and laid out; without these two
        // calls getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        // Runs whatever the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A contract that is a PDF opens the preview route with its url and title. */
    @Test
    public void pdfContractOpensThePreviewRoute() {
        UserBaseInfo info = loginAndFetch("13800000001");
        assertEquals(1, info.getElecContractList().size());
        tapFirstContract(open(info));

        // The start is read from the application's shadow, not the activity's.
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compared by class name, since PDFActivity is not imported here.
        assertEquals("com.galravel.insurance.module.main.ui.activity.PDFActivity", preview.getComponent().getClassName());
        // The contract's URL travels under the "ppt_content_str" extra.
        assertEquals(info.getElecContractList().get(0).getElecContractUrl(), preview.getStringExtra("ppt_content_str"));
    }

    /** The code's checks: no contract shows "您暂无合同!"; a contract link that is not a PDF shows "链接不正确". */
    @Test
    public void noContractAndANonPdfLinkShowTheCodesToasts() {
        UserBaseInfo info = loginAndFetch("13800000001");
        // Changes only the local profile passed to the screen; the server's contract is untouched.
        info.getElecContractList().get(0).setElecContractUrl("https://example.invalid/contract.html");
        tapFirstContract(open(info));
        assertEquals("链接不正确", ShadowToast.getTextOfLatestToast());
        // A link that is not a PDF shows the toast and starts no screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With no contract list, the row shows its toast instead of opening the dialog.
        info.setElecContractList(null);
        open(info).findViewById(R.id.ll_myContract).performClick();
        assertEquals("您暂无合同!", ShadowToast.getTextOfLatestToast());
    }
}
