/*
 * Base binding for the identity form, built from ten included bindings and eleven plain views. The
 * constructor keeps only the included ones as public final fields: six AbstractInputFieldBinding
 * and four AbstractImageTextBinding. It registers each with setContainedBinding so the library
 * links the child to this parent. requestBody and identityNumber are held here with getters, while
 * subclasses supply the setters; setVariable and onFieldChange return false for every input.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.facebook.drawee.view.SimpleDraweeView;

 public abstract class AbstractIdentityInfoBinding extends ViewDataBinding {
  /**
   * Included bindings and plain views are interleaved in this parameter list, so a caller must
   * match this exact order. Two arguments of the same type passed in swapped positions would still
   * compile and would bind the wrong view.
   */
  protected AbstractIdentityInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AbstractInputFieldBinding addressField, AbstractInputFieldBinding birthdayField, Button
      ivNextStep, AbstractInputFieldBinding certNoField, AbstractInputFieldBinding
      certTypeField, View line140, View lineCreamCake, TextView noticeTextView,
      SimpleDraweeView portraitImage, SimpleDraweeView signatureImage, ImageView tipImageView,
      TextView tipTv, AbstractImageTextBinding frontPhoto, AbstractImageTextBinding
      backPhoto, AbstractImageTextBinding handheldPhoto, ImageView viewCustomerArrow,
      TextView viewCustomerTip, AbstractImageTextBinding signaturePhoto,
      AbstractInputFieldBinding nameField, TextView viewtitle,
      AbstractInputFieldBinding genderField) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each included binding is assigned first and then passed to setContainedBinding, so it
    // receives the stored field. Keep this pair order for any new include.
    this.addressField = addressField;
    setContainedBinding(this.addressField);
    this.birthdayField = birthdayField;
    setContainedBinding(this.birthdayField);
    this.certNoField = certNoField;
    setContainedBinding(this.certNoField);
    this.certTypeField = certTypeField;
    setContainedBinding(this.certTypeField);
    this.frontPhoto = frontPhoto;
    setContainedBinding(this.frontPhoto);
    this.backPhoto = backPhoto;
    setContainedBinding(this.backPhoto);
    this.handheldPhoto = handheldPhoto;
    setContainedBinding(this.handheldPhoto);
    this.signaturePhoto = signaturePhoto;
    setContainedBinding(this.signaturePhoto);
    this.nameField = nameField;
    setContainedBinding(this.nameField);
    this.genderField = genderField;
    setContainedBinding(this.genderField);
  }
  public abstract void setRequestBody(IndentityInfoRequestBody requestBody);
    public abstract void setIdentityNumber(String identityNumber);
    public com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody getRequestBody() {
      return requestBody;
  }

  /**
   * These two fields are writable from subclasses and from classes in app.databinding2, since
   * protected includes package access. The getters return whatever was last stored, which is null
   * before any setter runs.
   */
  protected IndentityInfoRequestBody requestBody;
    protected String identityNumber;

    public String getIdentityNumber() {
      return identityNumber;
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
     * All ten fields are set once in the constructor and cannot be reassigned, so the included
     * bindings stay attached for the life of this binding.
     */
    public final AbstractInputFieldBinding addressField;
    public final AbstractInputFieldBinding birthdayField;
    public final AbstractInputFieldBinding certNoField;
    public final AbstractInputFieldBinding certTypeField;
    public final AbstractImageTextBinding frontPhoto;
    public final AbstractImageTextBinding backPhoto;
    public final AbstractImageTextBinding handheldPhoto;
    public final AbstractImageTextBinding signaturePhoto;
    public final AbstractInputFieldBinding nameField;
    public final AbstractInputFieldBinding genderField;
}
