package com.velrevan.search.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.DataBinderMapperImpl;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBoundLayoutsTest {

    /**
     * Every layout that the app's mapper knows (by its root's "layout/NAME_0" tag) inflates, as the
     * screens inflate it, to its own binding instead of null or a crash.
     */
    @Test
    public void everyDataBoundLayoutInflatesToItsBinding() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        List<String> failed = new ArrayList<>();
        int bound = 0;
        for (Field f : R.layout.class.getFields()) {
            int layoutId = f.getInt(null);
            if (mapper.getLayoutId("layout/" + f.getName() + "_0") != layoutId) {
                continue;
            }
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(context), false);
                assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
                bound++;
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(f.getName() + ": " + cause);
            }
        }
        assertEquals("", String.join("\n", failed));
        assertTrue("only " + bound + " data-bound layouts", bound > 150);
    }
}
