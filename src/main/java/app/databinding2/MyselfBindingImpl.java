/*
 * Concrete profile binding whose only bound variable is a user record: setUserInfo stores it, sets
 * dirty bit 0x2 and schedules a rebind, and invalidateAll sets 0x4. executeBindings tests both
 * bits with mask 0x6, reads the name, company name and head image from the record, and passes them
 * to the avatar loader and the two text views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.util.HeadImageLoader;
import com.minofen.anlanbao.R;

public class MyselfBindingImpl extends MyselfBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 4 to 14 of the 15-entry array are found by id; slots 0 to 3 are the tagged root
   * ScrollView and the avatar, name and company views.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ll_bg_myself, 4);
    sViewsWithIds.put(R.id.sv_Myself_setting, 5);
    sViewsWithIds.put(R.id.sv_Myself_Message, 6);
    sViewsWithIds.put(R.id.iv_Myself_VerificationStatus, 7);
    sViewsWithIds.put(R.id.ll_Myself_Money, 8);
    sViewsWithIds.put(R.id.tv_Myself_MoneyFYP, 9);
    sViewsWithIds.put(R.id.tv_Myself_MoneyFYC, 10);
    sViewsWithIds.put(R.id.tv_Myself_MoneyRFYC, 11);
    sViewsWithIds.put(R.id.tv_Myself_NLC, 12);
    sViewsWithIds.put(R.id.inviteImageView, 13);
    sViewsWithIds.put(R.id.rv_Myself, 14);
  }

  // views
  private final android.widget.ScrollView mboundView0;

  private long mDirtyFlags = -1;

  public MyselfBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private MyselfBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageButton) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.avatarImage.setTag(null);
    this.nameText.setTag(null);
    this.companyText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setUserInfo(UserBaseInfo UserInfo) {
    this.mUserInfo = UserInfo;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Uses id 28, the same id that setVariable accepts for the user record.
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The snapshot and reset happen under the lock, so a setUserInfo call made during the pass
    // sets 0x2 again and gets its own pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String name = null;
    UserBaseInfo userInfo = mUserInfo;
    java.lang.String companyName = null;
    java.lang.String uRLHead = null;

    if ((dirtyFlags & 0x6L) != 0) {
      // With a null record all three values stay null and are still passed to the loader and
      // setText, so the views are updated from nulls rather than left as they were.
      if (userInfo != null) {
        // read userInfo.name
        name = userInfo.getName();
        // read userInfo.companyName
        companyName = userInfo.getCompanyName();
        // read userInfo.headImage
        uRLHead = userInfo.getHeadImage();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Runs whenever either bit is set, so invalidateAll alone, with a record already stored,
      // redraws the avatar and both texts.
      HeadImageLoader.loadCircleHead(this.avatarImage, uRLHead);
      TextViewBindingAdapter.setText(this.nameText, name);
      TextViewBindingAdapter.setText(this.companyText, companyName);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id other than 28 returns false; a value that is not a UserBaseInfo makes the cast throw
    // ClassCastException.
    if (variableId == 28) {
      setUserInfo((UserBaseInfo) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
