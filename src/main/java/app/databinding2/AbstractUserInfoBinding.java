/*
 * Abstract binding base for a user profile screen. It keeps references to the verification and
 * avatar images, the detail, contract and ecard rows, and the logout and name texts. It also holds
 * a UserBaseInfo whose setter a subclass implements.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.user.bean.UserBaseInfo;

public abstract class AbstractUserInfoBinding extends ViewDataBinding {
    public final ImageView identifiedImage;
    public final ImageView avatarImage;
    public final LinearLayout detailRow;
    public final LinearLayout contractRow;
    public final LinearLayout ecardRow;
    public final TextView logoutText;
    public final TextView nameText;

    /**
     * Null until setUserInfo is called; it is held here for subclasses.
     */
    protected UserBaseInfo userInfo;

    public abstract void setUserInfo(UserBaseInfo userInfo);

    /**
     * Parameter order differs from field order: ecardRow comes before contractRow.
     */
    protected AbstractUserInfoBinding(Object obj, View root, int localFieldCount, ImageView identifiedImage, ImageView avatarImage, LinearLayout detailRow, LinearLayout ecardRow, LinearLayout contractRow, TextView logoutText, TextView nameText) {
        // Each view argument is stored unchanged as the matching public final field.
        super(obj, root, localFieldCount);
        this.identifiedImage = identifiedImage;
        this.avatarImage = avatarImage;
        this.detailRow = detailRow;
        this.ecardRow = ecardRow;
        this.contractRow = contractRow;
        this.logoutText = logoutText;
        this.nameText = nameText;
    }
}
