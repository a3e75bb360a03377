/*
 * Maps the web page layout into a four-slot array and passes the back image, the toolbar and the
 * web view to WebViewBinding. It binds no variables. invalidateAll sets flag 1 and schedules a
 * rebind, and executeBindings only clears that flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.webview.ZAWebView;
import com.minofen.anlanbao.R;

public class WebViewBindingImpl extends WebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts mIncludes = null;
    @Nullable
    private static final SparseIntArray mViewsWithIds;

    static {
        // Slots 1 to 3 are found by id, and slot 0 is the root RelativeLayout.
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.rl_tool_bar, 1);
        mViewsWithIds.put(R.id.iv_back, 2);
        mViewsWithIds.put(R.id.webview_tool_bar, 3);
    }

    // views
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public WebViewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers slots 0 through 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, mIncludes, mViewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows WebViewBinding's parameters, and each cast must match the view type at
        // that id.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (RelativeLayout) bindings[1],
                (com.galravel.insurance.webview.ZAWebView) bindings[3]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // 1 is the only flag value this class uses; it keeps hasPendingBindings true until the
            // next pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {

        // Clears the flag without reading it, because no view depends on a variable; after this,
        // hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
