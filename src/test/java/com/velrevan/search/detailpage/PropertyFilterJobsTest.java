package com.velrevan.search.detailpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;
import com.velrevan.search.detailpage.model.FilterSpecs;
import com.velrevan.search.detailpage.model.SpecsProp;
import com.velrevan.search.detailpage.model.ValPropSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** A property listing's filter sheet (FilterAdapter opens it for a filter other than the price). */
@RunWith(RobolectricTestRunner.class)
public class PropertyFilterJobsTest {

    /** A filter whose options come one a spec: the options the user ticks are reported on submit. */
    @Test
    public void theTickedOptionsAreReported() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FilterSpecs filter = new FilterSpecs();
        filter.setHeader("Furnishing");
        filter.setSpec(Arrays.asList(option("Furnished"), option("Semi Furnished"), option("Unfurnished")));
        List<String> reported = new ArrayList<>();
        PropertyFilterSheet sheet = new PropertyFilterSheet();
        sheet.bind(filter, 0, new FilterCallback() {
            @Override public void onFilterChanged(String id, String headerKey) { reported.add(headerKey + "=" + id); }
            @Override public void onFiltersUpdated(HashMap<String, String> selectedMap) { }
            @Override public void onValueChanged(String filterKey, String valueKey) { }
        });
        sheet.show(activity.getSupportFragmentManager(), "filter");
        shadowOf(Looper.getMainLooper()).idle();

        sheet.getLinearLayout().getChildAt(0).findViewById(R.id.optParent).performClick();
        sheet.getLinearLayout().getChildAt(2).findViewById(R.id.optParent).performClick();
        sheet.getSubmit().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("furnishing=Furnished,Unfurnished"), reported);
    }

    private static SpecsProp option(String value) {
        ValPropSpec val = new ValPropSpec();
        val.setValue(value);
        val.setIsSelected("0");
        val.setIsDisabled("0");
        SpecsProp spec = new SpecsProp();
        spec.setKey("furnishing");
        spec.setValProp(Arrays.asList(val));
        return spec;
    }
}
