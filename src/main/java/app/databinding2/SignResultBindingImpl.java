/*
 * Binds a SignResult to a result page. setSignResult stores the result and sets bit 0x1, and
 * invalidateAll sets bit 0x2. Any pass that sees either bit rewrites every bound view. The name,
 * agency name, reminder and two certificate numbers go to text views, and both numbers are first
 * passed through PlaceholderHelper masking. The apply stage sets visibility: CERTIFICATION shows
 * the avatar, the reminder and the stage view; SUCCESS shows the stage layout. Any other stage, or
 * a null result, hides all four.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.main.ui.adapter.ConfigLayoutBinder;
import com.galravel.insurance.module.sign.entry.SignResult;
import com.galravel.insurance.module.sign.entry.SignStage;
import com.galravel.insurance.util.PlaceholderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;

public class SignResultBindingImpl extends SignResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts mIncludes = null;
    @Nullable
    private static final SparseIntArray mViewsWithIds;

    static {
        // Slots 9 to 13 are found by id. Slots 1 to 8 come from binding tags, and slot 0 is the
        // root ConstraintLayout.
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.identityname, 9);
        mViewsWithIds.put(R.id.identityLabel, 10);
        mViewsWithIds.put(R.id.agentCodeLabel, 11);
        mViewsWithIds.put(R.id.agentNameLabel, 12);
        mViewsWithIds.put(R.id.button, 13);
    }

    // views
    private final ConstraintLayout rootLayout;
    // holder for index of reminderText
    private final TextView reminderText;

    private long dirtyFlags = -1L;

    public SignResultBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, mIncludes, mViewsWithIds));
    }

    private SignResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Through SignResultBinding, slot 7 becomes agencyCertNoText, slot 8 agencyNameText, slot
        // 6 certNoText, slot 5 nameText, slot 4 stageLayout, slot 1 avatarView and slot 2
        // stageView. Slot 3 is kept here as reminderText.
        super(bindingComponent, root, 0, (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[8], (Button) bindings[13], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[5], (ConstraintLayout) bindings[4], (SimpleDraweeView) bindings[1], (TextView) bindings[2]);

        this.agencyCertNoText.setTag(null);
        this.agencyNameText.setTag(null);
        this.certNoText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reminderText = (TextView) bindings[3];
        this.reminderText.setTag(null);
        this.nameText.setTag(null);
        this.stageLayout.setTag(null);
        this.avatarView.setTag(null);
        this.stageView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void setSignResult(@Nullable SignResult signResult) {
        this.signResult = signResult;
        synchronized (this) {
            // Bit 0x1 falls inside the 0x3 mask, so every view is rewritten on the next pass.
            dirtyFlags |= 0x1L;
        }
        // 26 is the property id reported for the result.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 只有一个变量时
        synchronized (this) {
            // 0x2 also falls inside the 0x3 mask, so the constructor's call fills every view on
            // the first pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so that a setSignResult that runs mid-pass keeps
            // its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field signResult
        SignResult signResult = this.signResult;

        String fieldSignResultName = null;
        String fieldSignResultCertNo = null, fieldSignResultAgentCertNo = null;
        String fieldSignResultAgencyFullName = null;
        String fieldSignResultImageUrl = null;
        String fieldSignResultReminder = null;

        boolean fieldSignResultApplyStageCERTIFICATION = false;
        boolean fieldSignResultApplyStageSUCCESS = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // When signResult is null, every string stays null and both stage booleans stay false.
            if (signResult != null) {
                fieldSignResultCertNo = signResult.getCertNo();
                fieldSignResultName = signResult.getName();
                fieldSignResultImageUrl = signResult.getImageUrl();
                fieldSignResultAgencyFullName = signResult.getAgencyFullName();
                fieldSignResultAgentCertNo = signResult.getAgentCertNo();
                fieldSignResultReminder = signResult.getReminder();
                SignStage fieldSignResultApplyStage = signResult.getApplyStage();

                // Compares enum constants by reference, so a null stage matches neither constant.
                fieldSignResultApplyStageCERTIFICATION = (fieldSignResultApplyStage) == (SignStage.CERTIFICATION);
                fieldSignResultApplyStageSUCCESS = (fieldSignResultApplyStage) == (SignStage.SUCCESS);
            }
            // Runs outside the null check, so the masking helpers receive null when no result is
            // set. Both numbers are masked with the same 3 and 4 arguments.
            fieldSignResultCertNo = PlaceholderHelper.maskCertNo(fieldSignResultCertNo, 3, 4);
            fieldSignResultAgentCertNo = PlaceholderHelper.maskAgentCertNo(fieldSignResultAgentCertNo, 3, 4);

            if ((dirtyFlags & 0x3L) != 0) {
                // These bits are set only in the local copy and lie outside the 0x3 mask, so they
                // do not affect which views are written.
                dirtyFlags |= fieldSignResultApplyStageCERTIFICATION ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= fieldSignResultApplyStageSUCCESS ? 0x20L : 0x10L;
            }
        }
        // Example: with stage SUCCESS, stageLayout gets VISIBLE, while the avatar, the reminder
        // and stageView get GONE. The values are computed on every pass but applied only inside
        // the 0x3 block.
        int stageLayoutCertificationVisibile = fieldSignResultApplyStageSUCCESS ? View.VISIBLE : View.GONE;
        int avatarViewCertificationVisibile = fieldSignResultApplyStageCERTIFICATION ? View.VISIBLE : View.GONE;


        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.agencyCertNoText, fieldSignResultAgentCertNo);
            TextViewBindingAdapter.setText(this.agencyNameText, fieldSignResultAgencyFullName);

            TextViewBindingAdapter.setText(this.certNoText, fieldSignResultCertNo);

            TextViewBindingAdapter.setText(this.reminderText, fieldSignResultReminder);
            // The reminder uses the CERTIFICATION value, so it is shown and hidden together with
            // the avatar and the stage view.
            this.reminderText.setVisibility(avatarViewCertificationVisibile);

            TextViewBindingAdapter.setText(this.nameText, fieldSignResultName);

            this.stageLayout.setVisibility(stageLayoutCertificationVisibile);

            this.avatarView.setVisibility(avatarViewCertificationVisibile);
            // Visibility is set before the image URL is bound, and both happen on every dirty
            // pass, even when the URL is null.
            ConfigLayoutBinder.bindImageUrl(this.avatarView, fieldSignResultImageUrl);

            this.stageView.setVisibility(avatarViewCertificationVisibile);
        }
    }
}
