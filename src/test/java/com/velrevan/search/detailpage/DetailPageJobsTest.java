package com.velrevan.search.detailpage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A listing's detail page: its rules (opening it from a result row is SearchJobsTest's). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DetailPageJobsTest {

    /** The overview fetches a section's own data only when its apicall is a web address. */
    @Test
    public void sectionCallsMustBeWebAddresses() {
        NewDetailsRepository repository = new NewDetailsRepository();
        assertTrue(repository.isValidUrl("https://api.directory.example/01march2023/section.php?docid=022PXX1"));
        assertTrue(repository.isValidUrl("http://www.example.org/Mumbai"));
        assertFalse(repository.isValidUrl("api.directory.example/section.php"));
        assertFalse(repository.isValidUrl("ftp://files.example/section.txt"));
        assertFalse(repository.isValidUrl("https://localhost"));
        assertFalse(repository.isValidUrl(""));
        assertFalse(repository.isValidUrl(null));
    }
}
