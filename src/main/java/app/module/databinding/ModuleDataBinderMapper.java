package app.module.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The data-binding mapper of the app's base module, which AppDataBinderMapper depends on. The base
 * module binds no layouts of its own, so it maps none.
 */
public class ModuleDataBinderMapper extends DataBinderMapper {

    /**
     * Every lookup answers "not mine", so MergedDataBinderMapper goes on to its other mappers.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // null means this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout id for the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids belong to this module, so there is no name to give.
        return null;
    }
}
