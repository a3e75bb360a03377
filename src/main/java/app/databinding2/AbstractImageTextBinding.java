/*
 * Abstract data-binding base for an image-and-caption item. It holds an image Uri and a text
 * string, and leaves both setters to a subclass such as ImageTextItemBinding.
 */
package app.databinding2;

import android.net.Uri;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageTextBinding extends ViewDataBinding {
    protected Uri imageUri;
    protected String text;

    public abstract void setImageUri(Uri imageUri);

    public abstract void setText(String text);

    protected AbstractImageTextBinding(Object obj, View root, int localFieldCount) {
        super(obj, root, localFieldCount);
    }
}
