/*
 * Checks the contact import screen against a content provider that returns three fixed phone rows.
 * The test registers the provider under the contacts authority and grants `READ_CONTACTS` before
 * building the activity. It then counts the list's rows while the search text changes. Select-all
 * and import must return only the contact still shown, in the result extra "list".
 */
package com.galravel.insurance.module.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.minofen.anlanbao.R;

import com.galravel.insurance.module.customer.bean.ContactsEntity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Contacts from the phone's contacts provider, searched, all selected and returned. */
@RunWith(RobolectricTestRunner.class)
public class ImportContactsActivityTest {

    /** The device's contacts provider, as a plain stand-in holding three phone rows. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The same three rows come back for any URI, selection or sort order. Each row has
            // four values, so the projection the activity asks for must have four columns, or
            // `addRow` throws.
            MatrixCursor c = new MatrixCursor(projection);
            // This number contains a space and a dash. The test still expects the search
            // "1390000000" to match it alongside the two plain numbers.
            c.addRow(new Object[]{1, "李娜", "李娜", "139 0000-0002"});
            c.addRow(new Object[]{2, "王强", "王强", "13900000003"});
            c.addRow(new Object[]{3, "张伟", "张伟", "13900000001"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Counts the rows the adapter currently holds, which are the contacts left after the search
     * filter.
     */
    private static int shown(ImportContactsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void searchByPinyinThenSelectAllReturnsTheShownContacts() {
        // The provider has to be registered before the activity is built, so the activity's first
        // query reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ImportContactsActivity activity = Robolectric.buildActivity(ImportContactsActivity.class).setup().get();
        // Advances the main looper by one second so that work queued during the load has run
        // before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(3, shown(activity));

        EditText search = activity.findViewById(R.id.search_edit);
        // "1390000000" is a common prefix of all three numbers once separators are dropped, so all
        // 3 stay.
        search.setText("1390000000");
        assertEquals(3, shown(activity));
        // "wang" matches only 王强 by pinyin; "zhang" then matches only 张伟.
        search.setText("wang");
        assertEquals(1, shown(activity));
        search.setText("zhang");
        assertEquals(1, shown(activity));

        // Select-all acts on the filtered list, so only 张伟 is chosen and the result holds 1
        // contact.
        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.tv_importContacts).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ContactsEntity2> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(1, chosen.size());
        assertEquals("张伟", chosen.get(0).getName());
    }
}
