/*
 * Binds an identity-verification form made of ten included child bindings: four image-text items
 * and six input rows. A requestBody object supplies the text of five rows, and an identityNumber
 * string feeds the four sample image URIs. Labels, enabled states and a 60-character address limit
 * are set on each full refresh. Setters set bits in mDirtyFlags and request a rebind;
 * executeBindings reads the bits to choose which groups to refresh, then flushes every child.
 * Edits in the address row flow back: the child's setText notifies property 30, and an inverse
 * listener copies the row's text into requestBody.
 */
package app.databinding2;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;

public class IdentityInfoBinding extends AbstractIdentityInfoBinding {

    /**
     * Declares that root slot 1 holds ten included layouts in slots 2 to 11: four of one item
     * layout and six of another. The named views take slots 12 to 22, for 23 slots in all.
     */
    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(23);
        includes.setIncludes(1
                , new String[]{"item_identify_view", "item_identify_view", "item_identify_view", "item_identify_view", "item_identity_info", "item_identity_info", "item_identity_info", "item_identity_info", "item_identity_info", "item_identity_info"}
                , new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11}
                , new int[]{R.layout.item_identify_view, R.layout.item_identify_view, R.layout.item_identify_view, R.layout.item_identify_view, R.layout.item_identity_info, R.layout.item_identity_info, R.layout.item_identity_info, R.layout.item_identity_info, R.layout.item_identity_info, R.layout.item_identity_info});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.identify_desc, 12);
        viewsWithIds.put(R.id.identify_image_front, 13);
        viewsWithIds.put(R.id.identityFrontButton, 14);
        viewsWithIds.put(R.id.identityFrontText, 15);
        viewsWithIds.put(R.id.identify_image_back, 16);
        viewsWithIds.put(R.id.identityBackButton, 17);
        viewsWithIds.put(R.id.identityBackText, 18);
        viewsWithIds.put(R.id.divider, 19);
        viewsWithIds.put(R.id.sampleTextView, 20);
        viewsWithIds.put(R.id.divider1, 21);
        viewsWithIds.put(R.id.button, 22);
    }

    public IdentityInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includes, viewsWithIds));
    }

    private final NestedScrollView scrollView;
    private final ConstraintLayout rootLayout;
    /**
     * The inverse listener last registered on addressField. It is kept so that the next full
     * refresh can pass it as the old listener when registering again.
     */
    private androidx.databinding.InverseBindingListener addressListener;
    /**
     * Fires on every property-30 change of addressField, whether typed or set by executeBindings.
     * With no requestBody, the change is dropped.
     */
    private ViewDataBinding.PropertyChangedInverseListener addressTextWatcher = new ViewDataBinding.PropertyChangedInverseListener(30) {
        @Override
        public void onChange() {
            String addressFieldGetText = addressField.getText();
            IndentityInfoRequestBody requestBodyObject = requestBody;
            boolean hasRequestBody = (requestBodyObject != null);
            if (hasRequestBody) {
                requestBodyObject.setAddress(addressFieldGetText);
            }
        }
    };

    /**
     * Bits: 0x400 is requestBody, 0x800 is identityNumber and 0x1000 is full refresh. Every mask
     * in executeBindings contains 0x1000, so a full refresh reruns each group.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void setRequestBody(IndentityInfoRequestBody requestBody) {
        this.requestBody = requestBody;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included child counts as pending here, because executeBindings
        // flushes the children too.
        if (signaturePhoto.hasPendingBindings()) {
            return true;
        }
        if (backPhoto.hasPendingBindings()) {
            return true;
        }
        if (frontPhoto.hasPendingBindings()) {
            return true;
        }
        if (handheldPhoto.hasPendingBindings()) {
            return true;
        }
        if (certTypeField.hasPendingBindings()) {
            return true;
        }
        if (certNoField.hasPendingBindings()) {
            return true;
        }
        if (nameField.hasPendingBindings()) {
            return true;
        }
        if (genderField.hasPendingBindings()) {
            return true;
        }
        if (birthdayField.hasPendingBindings()) {
            return true;
        }
        if (addressField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, because 0x1000 alone selects every group.
            mDirtyFlags = 0x1000L;
        }
        // Each child is invalidated too, so a full refresh also rebinds the labels, texts and
        // images inside every row.
        signaturePhoto.invalidateAll();
        backPhoto.invalidateAll();
        frontPhoto.invalidateAll();
        handheldPhoto.invalidateAll();
        certTypeField.invalidateAll();
        certNoField.invalidateAll();
        nameField.invalidateAll();
        genderField.invalidateAll();
        birthdayField.invalidateAll();
        addressField.invalidateAll();
        requestRebind();
    }

    private IdentityInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick each child binding and view out of its mapped slot. The parent
        // constructor's parameter order decides which slot feeds which field.
        super(bindingComponent, root, 10
                , (AbstractInputFieldBinding) bindings[11]
                , (AbstractInputFieldBinding) bindings[10]
                , (Button) bindings[22]
                , (AbstractInputFieldBinding) bindings[7]
                , (AbstractInputFieldBinding) bindings[6]
                , (View) bindings[19]
                , (View) bindings[21]
                , (TextView) bindings[12]
                , (SimpleDraweeView) bindings[16]
                , (SimpleDraweeView) bindings[13]
                , (ImageView) bindings[17]
                , (TextView) bindings[18]
                , (AbstractImageTextBinding) bindings[4]
                , (AbstractImageTextBinding) bindings[3]
                , (AbstractImageTextBinding) bindings[5]
                , (ImageView) bindings[14]
                , (TextView) bindings[15]
                , (AbstractImageTextBinding) bindings[2]
                , (AbstractInputFieldBinding) bindings[8]
                , (TextView) bindings[20]
                , (AbstractInputFieldBinding) bindings[9]
                );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
        synchronized (this) {
            // 0x800 makes the next pass rebuild the four sample image URIs.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String address = null;
        String certNo = null;
        String birthday = null;
        IndentityInfoRequestBody requestBodyObject = this.requestBody;
        String name = null;
        String sex = null;
        String identityNumberObject = this.identityNumber;
        Uri flashUri = null;
        Uri blurUri = null;
        Uri defectUri = null;
        Uri standUri = null;

        // Runs when identityNumber has changed or on a full refresh. Each URI is built by UriUtil
        // from identityNumber and one mipmap resource id.
        if ((dirtyFlags & 0x1800L) != 0) {
            // read R.mipmap.ic_identity_stand
            standUri = UriUtil.getUriForQualifiedResource(identityNumberObject, R.mipmap.ic_identity_stand);
            // read R.mipmap.ic_identity_defect
            defectUri = UriUtil.getUriForQualifiedResource(identityNumberObject, R.mipmap.ic_identity_defect);
            // read R.mipmap.ic_identity_blur
            blurUri = UriUtil.getUriForQualifiedResource(identityNumberObject, R.mipmap.ic_identity_blur);
            // read R.mipmap.ic_identity_flash
            flashUri = UriUtil.getUriForQualifiedResource(identityNumberObject, R.mipmap.ic_identity_flash);
        }
        // The five text values are read only when requestBody has changed or on a full refresh.
        // With requestBody null they stay null, so the rows are cleared.
        if ((dirtyFlags & 0x1400L) != 0) {

            if (requestBodyObject != null) {
                // read requestBody.address
                address = requestBodyObject.getAddress();
                // read requestBody.birthday
                birthday = requestBodyObject.getBirthday();
                // read requestBody.name
                name = requestBodyObject.getName();
                // read requestBody.sex
                sex = requestBodyObject.getSex();
                // read requestBody.certNo
                certNo = requestBodyObject.getCertNo();
            }
        }
        // Fixed setup is done only on a full refresh. Address is the only row left accepting
        // input, and only it gets a limit of 60. The other rows keep maxLength 0, which
        // InputFieldBinding turns into a limit of 100.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.addressField.setEnabled(true);
            this.addressField.setLabel("地址");
            this.addressField.setMaxLength(60);
            // The previous listener is passed as the old one, so a repeated full refresh skips or
            // swaps the registration instead of adding a second callback.
            ViewDataBinding.setBindingInverseListener(this.addressField, addressListener, addressTextWatcher);
            this.birthdayField.setEnabled(false);
            this.birthdayField.setLabel("出生日期");
            this.certNoField.setEnabled(false);
            this.certNoField.setLabel("证件号码");
            this.certTypeField.setEnabled(false);
            this.certTypeField.setLabel("证件类型");
            this.frontPhoto.setText("照片模糊");
            this.backPhoto.setText("边框缺失");
            this.handheldPhoto.setText("闪光强烈");
            this.signaturePhoto.setText("标准样式");
            this.nameField.setEnabled(false);
            this.nameField.setLabel("姓名");
            this.genderField.setEnabled(false);
            this.genderField.setLabel("性别");
        }
        // Setting these values only marks each child dirty. The child's own executeBindings, run
        // at the end of this pass, updates its views.
        if ((dirtyFlags & 0x1400L) != 0) {

            this.addressField.setText(address);
            this.birthdayField.setText(birthday);
            this.certNoField.setText(certNo);
            this.nameField.setText(name);
            this.genderField.setText(sex);
        }
        if ((dirtyFlags & 0x1800L) != 0) {

            // Each item pairs an image with the caption set above: the blur, defect, flash and
            // stand images go to frontPhoto, backPhoto, handheldPhoto and signaturePhoto.
            this.frontPhoto.setImageUri(blurUri);
            this.backPhoto.setImageUri(defectUri);
            this.handheldPhoto.setImageUri(flashUri);
            this.signaturePhoto.setImageUri(standUri);
        }
        if ((dirtyFlags & 0x1000L) != 0) {

            // Recorded after the registration above, so the next full refresh sees this listener
            // as the one already registered.
            this.addressListener = this.addressTextWatcher;
        }
        // The children are flushed after their values were set above, so the whole form updates in
        // one pass.
        ViewDataBinding.executeBindingsOn(this.signaturePhoto);
        ViewDataBinding.executeBindingsOn(this.backPhoto);
        ViewDataBinding.executeBindingsOn(this.frontPhoto);
        ViewDataBinding.executeBindingsOn(this.handheldPhoto);
        ViewDataBinding.executeBindingsOn(this.certTypeField);
        ViewDataBinding.executeBindingsOn(this.certNoField);
        ViewDataBinding.executeBindingsOn(this.nameField);
        ViewDataBinding.executeBindingsOn(this.genderField);
        ViewDataBinding.executeBindingsOn(this.birthdayField);
        ViewDataBinding.executeBindingsOn(this.addressField);
    }

}
