/*
 * Binds a UserBaseInfo to an agent profile layout. setUserInfo or setVariable stores the object
 * and marks it dirty, the base class schedules a rebind, and executeBindings copies name, company,
 * agency, position, agent code, phone and head image into the views. A single dirtyFlags word is
 * shared by the setters and the binding pass and is guarded by this object's lock. Bit 0x1 means
 * the user info changed, and bit 0x2 means everything must be redrawn. The constructor has to call
 * invalidateAll after the views are mapped, so that the first pass fills them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.util.HeadImageLoader;
import com.minofen.anlanbao.R;

/**
 * 代理人
 */
public class AgentInfoBindingImpl extends AbstractUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts mIncludes = null;
    @Nullable
    private static final SparseIntArray mViewsWithIds;

    static {
        // Views listed here are mapped by resource id into the given slots of the bindings array.
        // Slot 0 is the root, and slots 1 to 7 are found through the binding tags the layout puts
        // on views that carry expressions.
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.identified, 8);
        mViewsWithIds.put(R.id.ll_myContract, 9);
        mViewsWithIds.put(R.id.ll_detail, 10);
        mViewsWithIds.put(R.id.ll_ecard, 11);
        mViewsWithIds.put(R.id.tv_PersonalInfo_Logout, 12);
    }

    // views
    @NonNull
    private final ScrollView scrollView;
    // holder for index of phone
    @NonNull
    private final TextView phoneText;
    // holder for index of companyName
    @NonNull
    private final TextView companyNameText;
    // holder for index of agencyName
    @NonNull
    private final TextView agencyNameText;
    // holder for index of position
    @NonNull
    private final TextView positionText;
    // holder for index of agentCode
    @NonNull
    private final TextView agentCodeText;

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor
     * resets the flags in invalidateAll.
     */
    private long dirtyFlags = -1L;

    public AgentInfoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array, one more than the highest slot, 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, mIncludes, mViewsWithIds));
    }

    private AgentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass by position. The casts and indexes here must stay in step
        // with mViewsWithIds, with the layout's view types and with the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 0, (ImageView) bindings[8], (ImageView) bindings[1], (LinearLayout) bindings[10], (LinearLayout) bindings[11], (LinearLayout) bindings[9], (TextView) bindings[12], (TextView) bindings[2]);

        // Clearing each tag removes the binding tag that was used to locate the view.
        this.avatarImage.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.phoneText = (TextView) bindings[3];
        this.phoneText.setTag(null);
        this.companyNameText = (TextView) bindings[4];
        this.companyNameText.setTag(null);
        this.agencyNameText = (TextView) bindings[5];
        this.agencyNameText.setTag(null);
        this.positionText = (TextView) bindings[6];
        this.positionText.setTag(null);
        this.agentCodeText = (TextView) bindings[7];
        this.agentCodeText.setTag(null);
        this.nameText.setTag(null);

        // Links the root view back to this binding, so the binding can later be found from the
        // view.
        setRootTag(root);
        // rebind if the variables are set
        invalidateAll();
    }

    @Override
    public void setUserInfo(@Nullable UserBaseInfo userInfo) {
        this.userInfo = userInfo;
        // The lock matters because a setter may run on another thread while executeBindings reads
        // and clears the same word.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Passes 29, the same variable id that setVariable accepts, so listeners on this binding
        // hear of the change.
        notifyPropertyChanged(29);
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
        synchronized (this) {
            // Replaces the flags rather than ORing into them. The value 2 falls inside the 0x3
            // mask tested in executeBindings, so a full invalidation redraws every view even when
            // userInfo itself is unchanged.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock. A setter that runs after this point sets
        // its bit again and schedules another pass, so no change is lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field userInfo
        UserBaseInfo MUserInfo = userInfo;
        String fieldUserInfoname = null, fieldUserInfocompanyName = null, fieldUserInfoAgencyName = null, fieldUserInfocompanyPosition = null, fieldUserInfoagentCode = null, fieldUserInfophone = null, fieldUserInfoHeadImage = null;

        if ((dirtyFlags & 0x3) != 0) {
            // With a null userInfo every string stays null. The writes below still run, which
            // clears each text and passes null to the head image loader.
            if (MUserInfo != null) {
                //userinfo bean
                fieldUserInfoname = MUserInfo.getName();
                fieldUserInfocompanyName = MUserInfo.getCompanyName();
                fieldUserInfoAgencyName = MUserInfo.getAgencyName();
                fieldUserInfocompanyPosition = MUserInfo.getCompanyPosition();
                fieldUserInfoagentCode = MUserInfo.getAgentCode();
                fieldUserInfophone = MUserInfo.getPhone();
                fieldUserInfoHeadImage = MUserInfo.getHeadImage();

            }
        }

        // Example: after setUserInfo the flags are 0x1, and 0x1 & 0x3 is nonzero, so all seven
        // views are rewritten together; no field is written on its own.
        if ((dirtyFlags & 0x3) != 0) {
            //agent head image
            HeadImageLoader.loadCircleHead(avatarImage, fieldUserInfoHeadImage);

            TextViewBindingAdapter.setText(this.companyNameText, fieldUserInfocompanyName);
            TextViewBindingAdapter.setText(this.agencyNameText, fieldUserInfoAgencyName);
            //职位
            TextViewBindingAdapter.setText(this.positionText, fieldUserInfocompanyPosition);
            TextViewBindingAdapter.setText(this.agentCodeText, fieldUserInfoagentCode);

            TextViewBindingAdapter.setText(this.phoneText, fieldUserInfophone);
            TextViewBindingAdapter.setText(this.nameText, fieldUserInfoname);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller can tell that the variable does not belong to
        // this layout. A non-UserBaseInfo value with id 29 fails the cast with ClassCastException.
        if (variableId == 29) {
            setUserInfo((UserBaseInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are tracked. Changes made inside a UserBaseInfo after it is set reach
     * the views only when setUserInfo or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
