package com.velrevan.search.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HeaderTextBindingTest {

    @Test
    public void bindingFindsItsViewsAndRebindsOnTheNextFrame() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.connectionerrorlay, null);

        HeaderTextBindingImpl binding = new HeaderTextBindingImpl(null, root);

        assertSame(root, binding.headerLayout);
        assertSame(root.findViewById(R.id.title_text), binding.titleText);
        // the layout tag that located the root is cleared, and the root now leads to its binding
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(binding, DataBindingUtil.findBinding(binding.titleText));

        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());

        binding.invalidateAll();
        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        // the root is not attached to a window, so the rebind waits for it
        assertTrue(binding.hasPendingBindings());
    }
}
