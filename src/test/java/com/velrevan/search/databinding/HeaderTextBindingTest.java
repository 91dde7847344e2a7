package com.velrevan.search.databinding;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderTextBindingTest {

    @Test
    public void bindingFindsItsViews() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.connectionerrorlay, null);

        HeaderTextBindingImpl binding = new HeaderTextBindingImpl(null, root);

        assertSame(root, binding.headerLayout);
        assertSame(root.findViewById(R.id.title_text), binding.titleText);
        // the layout tag that located the root is cleared, and the root now leads to its binding
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));
    }
}
