package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding2.ImageTextItemBinding;

/** DataBindingUtil finds the app's bindings through DataBinderMapperImpl and AppDataBinderMapper. */
@RunWith(RobolectricTestRunner.class)
public class AppDataBinderMapperTest {

    /** inflate gives the layout's binding, and a variable set on it reaches the view. */
    @Test
    public void inflateFindsTheBindingAndBindsItsVariable() {
        // A set-up activity gives a themed context to inflate the layout with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTextItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.item_identify_view, null, false);

        binding.setText("身份证正面");
        // Bindings otherwise run on the next frame, and the text would still be empty at the
        // assert.
        binding.executePendingBindings();

        // In item_identify_view the text is the second child of the root LinearLayout.
        TextView text = (TextView) ((LinearLayout) binding.getRoot()).getChildAt(1);
        assertEquals("身份证正面", text.getText().toString());
    }

    /** bind on a plainly inflated view finds the same binding by the root's layout tag. */
    @Test
    public void bindFindsTheBindingOfAnInflatedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_identify_view, null, false);

        // bind recognises the layout by the tag data binding puts on its root and creates the
        // generated binding.
        ViewDataBinding binding = DataBindingUtil.bind(view);

        assertTrue(binding instanceof ImageTextItemBinding);
        // bind keeps the binding on the view, so getBinding returns that same instance.
        assertEquals(binding, DataBindingUtil.getBinding(view));
    }
}
