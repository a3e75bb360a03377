package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.user.bean.UserBaseInfo;

/**
 * Base for the user info view; holds the row and value views handed in by the subclass.
 */
public abstract class AbstractUserInfoBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final ImageView signatureImage;
    public final LinearLayout nameRow;
    public final LinearLayout addressRow;
    public final LinearLayout sexRow;
    public final TextView nameValue;
    public final TextView sexValue;

    protected UserBaseInfo userInfo;

    public abstract void setUserInfo(UserBaseInfo userInfo);

    /**
     * Parameter order differs from field order: sexRow comes before addressRow.
     */
    protected AbstractUserInfoBinding(Object obj, View root, int localFieldCount, ImageView avatarImage, ImageView signatureImage, LinearLayout nameRow, LinearLayout sexRow, LinearLayout addressRow, TextView nameValue, TextView sexValue) {
        super(obj, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.signatureImage = signatureImage;
        this.nameRow = nameRow;
        this.sexRow = sexRow;
        this.addressRow = addressRow;
        this.nameValue = nameValue;
        this.sexValue = sexValue;
    }
}
