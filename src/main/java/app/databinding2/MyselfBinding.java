/*
 * Abstract binding for a user profile layout that keeps twelve of the fourteen views it receives
 * in public fields, dropping bgLayout and myselfRecycler, and holds the bound user record in
 * mUserInfo. The subclass implements setUserInfo to schedule a rebind that fills the avatar, name
 * and company views from that record, and getUserInfo returns whichever record was last stored.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.user.bean.UserBaseInfo;

public abstract class MyselfBinding extends ViewDataBinding {
  public final ImageView inviteImage;

  public final ImageView verificationStatus;

  public final LinearLayout moneyLayout;

  public final ImageView avatarImage;

  public final ImageButton settingsButton;

  public final ImageView settingsImage;

  public final TextView fycText;

  public final TextView fypText;

  public final TextView rfycText;

  public final TextView nlcText;

  public final TextView nameText;

  public final TextView companyText;

  /**
   * Read by executeBindings in the subclass; a null value leaves the name, company and avatar
   * inputs null.
   */
  protected UserBaseInfo mUserInfo;

  protected MyselfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView inviteImage, ImageView verificationStatus, LinearLayout bgLayout,
      LinearLayout moneyLayout, RecyclerView myselfRecycler, ImageView avatarImage,
      ImageButton settingsButton, ImageView settingsImage, TextView fycText, TextView fypText,
      TextView rfycText, TextView nlcText, TextView nameText, TextView companyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inviteImage = inviteImage;
    this.verificationStatus = verificationStatus;
    this.moneyLayout = moneyLayout;
    this.avatarImage = avatarImage;
    this.settingsButton = settingsButton;
    this.settingsImage = settingsImage;
    this.fycText = fycText;
    this.fypText = fypText;
    this.rfycText = rfycText;
    this.nlcText = nlcText;
    this.nameText = nameText;
    this.companyText = companyText;
  }

  public abstract void setUserInfo(UserBaseInfo userInfo);

  /**
   * Returns the stored record without triggering any binding work.
   */
  public UserBaseInfo getUserInfo() {
    return mUserInfo;
  }
}
