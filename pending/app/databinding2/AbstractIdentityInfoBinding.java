package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.facebook.drawee.view.SimpleDraweeView;

 /**
  * Several children are themselves bindings of included layouts. They are stored in final fields
  * and registered with this binding.
  */
 public abstract class AbstractIdentityInfoBinding extends ViewDataBinding {
  protected AbstractIdentityInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AbstractInputFieldBinding itemIdentify, AbstractInputFieldBinding itemIdentity, Button
      ivNextStep, AbstractInputFieldBinding layIdentityAddress, AbstractInputFieldBinding
      layIdentityBirthday, View line140, View lineCreamCake, TextView noticeTextView,
      SimpleDraweeView portraitImage, SimpleDraweeView signatureImage, ImageView tipImageView,
      TextView tipTv, AbstractImageTextBinding viewCustomFront, AbstractImageTextBinding
      viewCustomImage, AbstractImageTextBinding viewCustomPositive, ImageView viewCustomerArrow,
      TextView viewCustomerTip, AbstractImageTextBinding viewCustomerUpper,
      AbstractInputFieldBinding viewCustomizePhone, TextView viewtitle,
      AbstractInputFieldBinding viewwetchart) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each included binding is assigned first and then passed to a(), so a() receives the stored
    // field. Keep this pair order for any new include.
    this.itemIdentify = itemIdentify;
    setContainedBinding(this.itemIdentify);
    this.itemIdentity = itemIdentity;
    setContainedBinding(this.itemIdentity);
    this.layIdentityAddress = layIdentityAddress;
    setContainedBinding(this.layIdentityAddress);
    this.layIdentityBirthday = layIdentityBirthday;
    setContainedBinding(this.layIdentityBirthday);
    this.viewCustomFront = viewCustomFront;
    setContainedBinding(this.viewCustomFront);
    this.viewCustomImage = viewCustomImage;
    setContainedBinding(this.viewCustomImage);
    this.viewCustomPositive = viewCustomPositive;
    setContainedBinding(this.viewCustomPositive);
    this.viewCustomerUpper = viewCustomerUpper;
    setContainedBinding(this.viewCustomerUpper);
    this.viewCustomizePhone = viewCustomizePhone;
    setContainedBinding(this.viewCustomizePhone);
    this.viewwetchart = viewwetchart;
    setContainedBinding(this.viewwetchart);
  }
  public abstract void setRequestBody(IndentityInfoRequestBody requestBody);
    public abstract void setIdentityNumber(String identityNumber);
    /**
     * This returns null until setRequestBody has stored a value.
     */
    public com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody getRequestBody() {
      return RequestBody;
  }

  protected IndentityInfoRequestBody RequestBody;
    /**
     * This is written by the subclass implementation of setIdentityNumber.
     */
    protected String identityNumber;
    public final AbstractInputFieldBinding itemIdentify;
    public final AbstractInputFieldBinding itemIdentity;
    public final AbstractInputFieldBinding layIdentityAddress;
    public final AbstractInputFieldBinding layIdentityBirthday;
    public final AbstractImageTextBinding viewCustomFront;
    public final AbstractImageTextBinding viewCustomImage;
    public final AbstractImageTextBinding viewCustomPositive;
    public final AbstractImageTextBinding viewCustomerUpper;
    public final AbstractInputFieldBinding viewCustomizePhone;
    public final AbstractInputFieldBinding viewwetchart;
}
