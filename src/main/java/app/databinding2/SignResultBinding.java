/*
 * Base binding for a sign result page. It exposes the agency certificate, agency name, certificate
 * number and name text views, the stage layout, the avatar and a stage view, and it holds the
 * SignResult those views show. The constructor keeps 7 of its 12 view arguments. Setting the
 * result goes through the abstract setSignResult.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.SignResult;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class SignResultBinding extends ViewDataBinding {

    public final TextView agencyCertNoText;
    public final TextView agencyNameText;
    public final TextView certNoText;
    public final TextView nameText;
    public final ConstraintLayout stageLayout;
    public final SimpleDraweeView avatarView;
    public final TextView stageView;
    protected SignResult signResult;

    public SignResult getSignResult() {
        return signResult;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The argument named agentRecruitName is stored as stageView. The other agent-prefixed views,
     * the button and textView6 are dropped.
     */
    protected SignResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView agentCertNoText, TextView agencyCertNoText, TextView agentNameTextView, TextView agencyNameText, Button button, TextView agentCertNoTextView, TextView certNoText, TextView textView6, TextView nameText, ConstraintLayout stageLayout, SimpleDraweeView avatarView, TextView agentRecruitName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agencyCertNoText = agencyCertNoText;
        this.agencyNameText = agencyNameText;
        this.certNoText = certNoText;
        this.nameText = nameText;
        this.stageLayout = stageLayout;
        this.avatarView = avatarView;
        this.stageView = agentRecruitName;
    }

    public abstract void setSignResult(@Nullable SignResult signResult);
}
