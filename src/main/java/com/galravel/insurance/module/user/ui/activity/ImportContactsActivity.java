/*
 * Shows the device's phone contacts as a searchable list grouped under an index letter, lets the
 * user pick some, and returns the picks to the caller. onCreate builds the views and then asks for
 * permission with request code 1. Once permission is held, applySearch runs after a one-second
 * delay and again on every edit of the search box. applySearch calls filterContacts, which loads
 * mSourceDatas from the contacts provider the first time it finds that list empty, then gives the
 * matches to the adapter and rebuilds the sidebar letters. Selection is stored on the shared
 * SelectableUserItem objects, so it survives filtering, but import collects only the items the
 * adapter currently holds.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.customer.bean.ContactsEntity2;
import com.galravel.insurance.module.base.bean.BaseItemData;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.PanelAdapter;
import com.minofen.appbasemodule.ui.Side;
import com.minofen.appbasemodule.utils.CommonUtils;
import app.registry.ServiceLocator;
import app.util.PermissionRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class ImportContactsActivity extends ActivityBase implements com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener, View.OnClickListener  {
    /**
     * Set to this in onCreate before initView runs, because the layout manager and the contacts
     * query both use it.
     */
    Activity activity;
    private RecyclerView recyclerView;
    private QuickSideBarTipsView tipsView;
    private QuickSideBarView quickSideBarView;
    private HashMap<String, Integer> letters = new HashMap<>();// 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Full unfiltered contact list, filled once by initCustomActionBar: name is the display name,
     * value is the index letter, label is the normalized phone number.
     */
    private List<SelectableUserItem> mSourceDatas = new ArrayList<>();
    private ContactsAdapter mAdapter;
    private PinyinConverter pinyinConverter;
    /**
     * Tracks the select-all toggle; a tap that leaves a row unselected resets it to false so the
     * icon stops showing checked.
     */
    private boolean selectAll = false;
    private EditText searchEdit;
    private PermissionRequester permissionHelper;
    private TextView importButton;
    /**
     * Switches both rows and the select-all control between single and multi-select behaviour;
     * nothing shown here assigns it, so it stays false.
     */
    private boolean singleSelect = false;
    private TextView selectAllView;
    ImageView backView;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so the
     * delayed search runs on the UI thread.
     */
    Handler handler3 = new Handler() ;

    /**
     * Reads one row per phone entry from the contacts provider and appends an item for each to
     * mSourceDatas; it is only reached through filterContacts when that list is empty, so the
     * query runs once.
     */
    private void initCustomActionBar() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String projection[] = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        // Sorting by the provider's sort key keeps rows with the same index letter next to each
        // other, which the header, divider and sidebar logic rely on.
        String order = "sort_key";
        Cursor contacts = activity.getContentResolver().query(uri, projection, null, null, order);
        if (contacts.moveToFirst()) {
            do {
                //拿联系人ID
                contacts.getString(0);
                //获取联系人姓名
                String name = contacts.getString(1);

                String p = contacts.getString(2);
                // The index letter comes from the sort key rather than the display name, so
                // grouping follows the provider's ordering.
                String phoneKey = toIndexLetter(p);
                //获取联系人手机号
                String phoneNumber = contacts.getString(3);
                // Rows with no name or no number are dropped; with a do-while, continue still
                // reaches moveToNext, so the loop goes on to the next row.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phoneNumber)) continue;

                SelectableUserItem item = new SelectableUserItem();
                item.setName(name);
                item.setValue(phoneKey);
                // Phone numbers are stored without spaces or hyphens, so search by number compares
                // against this stripped form.
                item.setLabel(normalizePhone(phoneNumber));
                mSourceDatas.add(item);
            } while (contacts.moveToNext());
        }
        // Hands the cursor to the activity so its lifecycle closes it; the cursor is left open
        // here after reading.
        activity.startManagingCursor(contacts);
    }

    /**
     * Strips only spaces and hyphens, for example "138 0013-8000" becomes "13800138000"; other
     * separators such as brackets are kept.
     */
    private String normalizePhone(String phoneNumber) {
        if (CommonUtils.isEmpty(phoneNumber)) {
            return "";
        }

        phoneNumber = phoneNumber.replace(" ", "");
        phoneNumber = phoneNumber.replace("-","");
        return phoneNumber;
    }

    // Updates the select-all checkbox icon
    private void setupActionBar() {
        Drawable uncheckedDrawable = getResources().getDrawable(R.mipmap.ic_checkbox_normal);

        Drawable drawable = uncheckedDrawable;
        if (selectAll) {
            drawable = getResources().getDrawable(R.mipmap.ic_checkbox_checked);
        }
        selectAllView.setCompoundDrawablesWithIntrinsicBounds(drawable,null, null, null);
    }

    /**
     * The one-second delay postpones the first search, and with it the contacts query, until after
     * the views have been laid out; the text is read when the runnable fires, not when it is
     * posted.
     */
    private void showCustomActionBarView() {
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                String searchText = searchEdit.getText().toString().trim();
                applySearch(searchText);
            }
        }, 1000);
    }

    /**
     * Called after a tap leaves an item unselected; clears the selection of every source item that
     * the current filter has hidden, so hidden picks do not remain selected behind the search.
     */
    private void deselectMissingItems() {
        List<BaseItemData> selected = mAdapter.getItems();

        for (SelectableUserItem item : mSourceDatas) {
            if (!selected.contains(item)) {
                item.setSelected(false);
            }
        }
    }

    public void initView() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.search_layout);
        backView = (ImageView)findViewById(R.id.iv_back);
        importButton = (TextView)findViewById(R.id.tv_importContacts);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tipsView = (QuickSideBarTipsView) findViewById(R.id.quickSideBarTipsView);
        quickSideBarView = (QuickSideBarView) findViewById(R.id.quickSideBarView);
        selectAllView = (TextView) findViewById(R.id.select_all);
        searchEdit = (EditText) findViewById(R.id.search_edit);

        // Draws the select-all icon for the initial false state before any click.
        setupActionBar();

        selectAllView.setOnClickListener(this);

        //A-Z sidebar
        quickSideBarView.setOnQuickSideBarTouchListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //load data
        mAdapter = new ContactsAdapter();
        recyclerView.setAdapter(mAdapter);
        // Routes every row tap through the activity's onClick default branch after the adapter has
        // already toggled the item.
        mAdapter.itemClickListener = this;

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Each keystroke re-runs the full filter and rebuilds the sidebar letters.
                String searchText = searchEdit.getText().toString().trim();
                applySearch(searchText);
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Select-all only makes sense in multi-select mode, so it is hidden when singleSelect is
        // true.
        if (singleSelect == false) {
            selectAllView.setVisibility(View.VISIBLE);
        } else {
            selectAllView.setVisibility(View.GONE);
        }

        importButton.setOnClickListener(this);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Walks the adapter's current, possibly filtered, items rather than mSourceDatas, so selected
     * contacts hidden by the search are not returned.
     */
    public ArrayList<ContactsEntity2> loadContact(){
        ArrayList<ContactsEntity2> responses = new ArrayList<>() ;
        int count = mAdapter.getItemCount() ;
        for(int i =0;i<count;i++){
            SelectableUserItem item = (SelectableUserItem)mAdapter.getItem(i) ;
            if(item.isSelected()){
                responses.add(new ContactsEntity2(item.getName(),item.getLabel())) ;
            }
        }
        return responses ;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // Applies the new state to every source item, including those hidden by the
                // filter, then redraws the rows and the icon.
                selectAll = !selectAll;
                selectAll(selectAll);
                mAdapter.notifyDataSetChanged();
                setupActionBar();
                break;

            case R.id.tv_importContacts:
                ArrayList<ContactsEntity2> list = loadContact();

                // Nothing is returned when no visible item is selected; the activity stays open
                // with a prompt.
                if(list.size() == 0){
                    showResultInfo("请选择要导入的联系人");
                }else {
                    showResultInfo("选择了联系人："+list.size());

                    Intent intent = new Intent() ;
                    intent.putParcelableArrayListExtra("list" ,list);
                    // -1 is Activity.RESULT_OK; the caller receives the selected contacts as a
                    // parcelable list under the key "list".
                    setResult(-1,intent);
                    finish();
                    Log.e("dev","导入成功!");
                }
                break;
            default:
                // Reached for row taps; the adapter has toggled the item before forwarding, so
                // isSelected here is the new state.
                SelectableUserItem tag = (SelectableUserItem) v.getTag();

                if (tag != null && !tag.isSelected()) {

                    selectAll = false;
                    setupActionBar();

                    // Only a deselecting tap clears hidden items and the select-all flag; a
                    // selecting tap changes neither.
                    deselectMissingItems();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);
        activity = this;

        showStatusBar(true);
        showActionBar(false);

        initView();
        ServiceLocator.getInstance().getNavigator();
        pinyinConverter = PinyinConverter.getInstance();
        permissionHelper = new PermissionRequester(activity);

        // Starts the permission check that leads to the first load of contacts.
        getStatusBarOffset();
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        tipsView.setText(letter, position, y);
        //有此key则获取位置并滚动到该位置
        if (letters.containsKey(letter)) {
            recyclerView.scrollToPosition(letters.get(letter));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 matches the request made in getStatusBarOffset; denial shows a message and closes
        // the screen, since the list cannot be filled.
        if (requestCode == 1)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                showCustomActionBarView();
            }else{
                showResultInfo(R.string.read_permission_failed);
                finish();
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        //可以自己加入动画效果渐显渐隐
        tipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public ImageView selectIcon;
        public View headerView;
        public TextView headerCharView;
        public View dividerView;

        public ContactViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.contact_name);
            phoneView = (TextView) itemView.findViewById(R.id.contact_phonenumber);

            selectIcon = (ImageView) itemView.findViewById(R.id.contact_item_sel);

            headerView = itemView.findViewById(R.id.topHeader);

            headerCharView = (TextView) itemView.findViewById(R.id.headerChar);

            dividerView = itemView.findViewById(R.id.divider);
        }

        /**
         * The null check lets the holder work with a row layout that has no selection icon.
         */
        public void showChecked() {
            if (selectIcon != null)
            selectIcon.setImageResource(R.mipmap.ic_checkbox_checked);
        }

        public void showUnchecked() {
            if (selectIcon != null)
            selectIcon.setImageResource(R.mipmap.ic_checkbox_normal);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mSourceDatas.size() > 0) {

        }
    }

    private class ContactsAdapter extends BaseItemAdapter<ContactViewHolder> {
        private Map<String,View> headerMap = new HashMap<String, View>();

        private View.OnClickListener itemClickListener;

        /**
         * Shows the header on the first row of a letter group: the first row, or one whose value
         * differs from the previous row's. Shows the divider only if a next row exists in the same
         * group; the last row never gets one. For values A, A, B, row 0 shows header A and a
         * divider, row 1 hides the header and the divider, row 2 shows header B. Items from
         * initCustomActionBar always carry a one-character value, so the null and empty branches
         * do not arise for them.
         */
        private void updateHeaders(ContactViewHolder viewHolder, int position) {
            int pre = position - 1;
            int after = position + 1;

            SelectableUserItem current = (SelectableUserItem) getItem(position);
            SelectableUserItem preObject = null;
            SelectableUserItem afterObject = null;

            if (pre >= 0) {
                preObject = (SelectableUserItem) getItem(pre);
            }

            if (after < getItemCount()) {
                afterObject = (SelectableUserItem) getItem(after);
            }

            // The first item of a letter group shows the letter header
            if (preObject == null
                    || (!TextUtils.isEmpty(preObject.getValue()) && !TextUtils.isEmpty(current.getValue()) && !preObject.getValue().equals(current.getValue()))
                    || (preObject.getValue() == null || current.getValue() == null) && preObject.getValue() != current.getValue()) {
                viewHolder.headerView.setVisibility(View.VISIBLE);
                viewHolder.headerCharView.setText(current.getValue());
            } else {
                viewHolder.headerView.setVisibility(View.GONE);
            }

            // A divider is shown only when the next item belongs to the same letter group
            if (afterObject != null
                    && (TextUtils.isEmpty(afterObject.getValue()) || TextUtils.isEmpty(current.getValue()) || afterObject.getValue().equals(current.getValue()))
                    && (afterObject.getValue() != null && current.getValue() != null || afterObject.getValue() == current.getValue())) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
            }
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_contacts_item, viewGroup, false);

            final ContactViewHolder holder = new ContactViewHolder(itemView);

            // The listener reads the item from the view's tag, which onBindViewHolder resets on
            // each bind, so a recycled view acts on whatever item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectableUserItem tag = (SelectableUserItem) v.getTag();

                    // In single-select mode a tap on an already selected row keeps it selected;
                    // only multi-select lets a tap clear it.
                    if (!tag.isSelected()) {
                        tag.setSelected(true);
                        holder.showChecked();
                    } else if (singleSelect == false) {
                        tag.setSelected(false);
                        holder.showUnchecked();
                    }

                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }

                    // Single-select clears every other visible item after the tap and redraws all
                    // rows, because other rows' icons may have changed.
                    if (singleSelect == true) {
                        deselectOthers(tag);
                        notifyDataSetChanged();
                    }
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            SelectableUserItem item = (SelectableUserItem) getItem(position);
            // The tag must be set on every bind because the click listener and the activity's
            // onClick both read it.
            holder.itemView.setTag(item);

            updateHeaders(holder, position);

            String name = item.getName();
            String phone = item.getLabel();

            holder.nameView.setText(name);
            holder.phoneView.setText(phone);

            if (item.isSelected()) {
                holder.showChecked();
            } else {
                holder.showUnchecked();
            }
            // name.length() - 1 requires a non-empty name; initCustomActionBar skips rows whose
            // name is empty.
            if (name.substring(name.length() - 1).equals("(")
                    || name.substring(name.length() - 1).equals(")")
                    || name.substring(name.length() - 1).equals("[")
                    || name.substring(name.length() - 1).equals("]")
                    || name.substring(name.length() - 1).equals("（")
                    || name.substring(name.length() - 1).equals("）")
                    || name.substring(name.length() - 1).equals("【")
                    || name.substring(name.length() - 1).equals("】")) {

            }
        }

        /**
         * Clears every adapter item except keep, compared by identity; items hidden by the filter
         * are not touched.
         */
        private void deselectOthers(final SelectableUserItem keep) {
            if (singleSelect == false)
                return;

            // Without a scheduler, range, map and subscribe run synchronously, so the items are
            // cleared before notifyDataSetChanged in the caller.
            rx.Observable.range(0, getItemCount()).map(new Func1<Integer, SelectableUserItem>() {
                @Override
                public SelectableUserItem call(Integer index) {
                    return (SelectableUserItem) getItem(index);
                }
            }).subscribe(new rx.functions.Action1<SelectableUserItem>() {
                @Override
                public void call(SelectableUserItem item) {
                    if (item != keep) {
                        item.setSelected(false);
                    }
                }
            });
        }
    }

    public void setActionBarPanel() {
        // Builds a left panel whose only entry, index 0, is a back icon; no right panel is passed
        // on.
        PanelAdapter panel = new PanelAdapter(this, Side.LEFT);
        new PanelAdapter(this, Side.RIGHT);

        panel.addPanel(getResources().getDrawable(R.mipmap.icon_back), null);
        panel.setItemVisible(0, true);

        this.setActionBarPanel(panel, null, new PanelAdapter.OnPanelClickListener() {
            @Override
            public void onPanelClick(Side side, PanelAdapter panel, View v, int index) {
                if (side == Side.LEFT) {
                    if (index == 0) {
                        activity.finish();
                    }
                }
            }
        });
    }

    private void getStatusBarOffset() {
        // Uses the same request code 1 that onRequestPermissionsResult checks; when
        // checkAndRequest returns true the first search is scheduled at once.
        if (permissionHelper.checkAndRequest(1)) {
            showCustomActionBarView();
        }
    }

    /**
     * Updates the list and sidebar together so each letter maps to a position in the list now
     * shown, for example values A, A, B, # give letters {A:0, B:2, #:3} and sidebar sections A, B,
     * #.
     */
    private void applySearch(String query) {
        List<SelectableUserItem> results = filterContacts(query);

        mAdapter.setItems(results);
        ArrayList<String> sections = new ArrayList<>();

        int sz = results.size();
        // Clearing first removes positions computed for an earlier filter, which would scroll to
        // wrong rows.
        letters.clear();
        for (int j = 0; j < sz; ++j) {
            SelectableUserItem item = results.get(j);
            String phoneKey = item.getValue();
            // Only the first index of each letter is kept, which is the row onLetterChanged
            // scrolls to; sections keep the order of first appearance.
            if (!letters.containsKey(phoneKey)) {
                letters.put(phoneKey, j);
                sections.add(phoneKey);
            }
        }
        quickSideBarView.setLetters(sections);

        // Logs the sidebar's on-screen bounds after its letters are replaced.
        Rect rc = new Rect();
        quickSideBarView.getGlobalVisibleRect(rc);
        Log.i("Contacts", rc.toString());
    }

    /**
     * Returns the source items that match, keeping their sorted order; callers trim the text
     * before passing it.
     */
    private List<SelectableUserItem> filterContacts(String text) {
        List<SelectableUserItem> filtered = new ArrayList<SelectableUserItem>();

        // The contacts are loaded lazily here, so the first search of any kind triggers the
        // provider query.
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            initCustomActionBar();

        }

        for (SelectableUserItem item : mSourceDatas) {

            // Empty text matches everything; otherwise a match is a case-insensitive substring of
            // the name, a substring of the stripped phone number, or a substring of the name's
            // lower-cased pinyin.
            if (TextUtils.isEmpty(text) || item.getName().toLowerCase().contains(text.toLowerCase())
                    || item.getLabel().contains(text)
                    || toPinyin(item.getName()).toLowerCase().contains(text)) {
                filtered.add(item);
            }
        }

        return filtered;
    }

    private String toPinyin(String src) {
        return pinyinConverter.getPinyin(src);
    }

    /**
     * Works on the whole source list, so the selection also reaches contacts hidden by the current
     * search.
     */
    private void selectAll(boolean yes) {
        int sz = mSourceDatas == null ? 0 : mSourceDatas.size();

        for (int i = 0; i < sz; ++i) {
            SelectableUserItem item = mSourceDatas.get(i);
            item.setSelected(yes);
        }
    }

    /**
     * Builds the sidebar letter from the contact's sort key: the first pinyin character,
     * upper-cased, must be a single A-Z letter or the contact goes under "#". For example, a key
     * whose pinyin starts with "z" gives "Z", and one starting with a digit gives "#". A contact
     * with no sort key (empty pinyin) also goes under "#".
     */
    private String toIndexLetter(String src) {
        String pinyin = pinyinConverter.getPinyin(src);
        if (pinyin.isEmpty()) {
            return "#";
        }
        String pinyinKey = pinyin.substring(0, 1).toUpperCase();

        if (pinyinKey.matches("[A-Z]") == false) {
            pinyinKey = "#";
        }

        return pinyinKey;
    }
}
