package com.galravel.insurance.module.setting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.registry.ServiceLocator;
import app.testing.AppTestSupport;

/** H6: the personal information screen of a logged-in seed user. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    static UserBaseInfo loginAndFetch(String phone) {
        AppTestSupport.logIn(phone);
        return fetch();
    }

    static UserBaseInfo fetch() {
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
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getDialog();
    }

    /** An album pick is uploaded, saved as the avatar on the server. */
    @Test
    public void albumPickIsUploadedAndSavedAsTheAvatar() throws Exception {
        UserBaseInfo info = loginAndFetch("13800000004");
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("userinfo", info)).setup().get();

        activity.findViewById(R.id.iv_PersonalInfo_Avatar).performClick();
        shownDialog(activity, "ActionSheetDialog").findViewById(R.id.tv_sheet_album).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        String before = info.getHeadImage();
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        String now = before;
        while (System.currentTimeMillis() < end && (now == null ? before == null : now.equals(before))) {
            AppTestSupport.waitFor(() -> true, 100);
            Thread.sleep(200);
            now = fetch().getHeadImage();
        }
        assertNotEquals(before, now);
        assertTrue(now, now.contains("/files/upload/"));
    }

    /** A contract that is a PDF opens the preview route with its url and title. */
    @Test
    public void pdfContractOpensThePreviewRoute() {
        UserBaseInfo info = loginAndFetch("13800000001");
        assertEquals(1, info.getElecContractList().size());
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("userinfo", info)).setup().get();

        activity.findViewById(R.id.ll_myContract).performClick();
        Dialog dialog = shownDialog(activity, "ContractDialog");
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        RecyclerView list = dialog.findViewById(R.id.rv_contract);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galravel.insurance.module.main.ui.activity.PDFActivity", preview.getComponent().getClassName());
        assertEquals(info.getElecContractList().get(0).getElecContractUrl(), preview.getStringExtra("ppt_content_str"));
    }
}
