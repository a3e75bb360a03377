/*
 * Base binding for a two-string item: title and subtitle live here with public getters, while
 * subclasses implement the setters that store them and schedule a rebind. setVariable and
 * onFieldChange return false for every input, so values arrive only through the typed setters and
 * no observed field triggers a rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

 public abstract class AbstractAuthItemBinding extends ViewDataBinding {
  protected AbstractAuthItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setTitle(String title);
    public abstract void setSubtitle(String subtitle);
    protected String title;
    protected String subtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
