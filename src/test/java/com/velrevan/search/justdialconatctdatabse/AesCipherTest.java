package com.velrevan.search.justdialconatctdatabse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void textEncryptedWithAKeyComesBackOnlyWithThatKey() {
        String sealed = AesCipher.encryptWithKey("+91 98200 00000", "contact-key");
        assertNotEquals("+91 98200 00000", sealed);
        assertEquals("+91 98200 00000", AesCipher.decryptWithKey(sealed, "contact-key"));
        assertNull(AesCipher.decryptWithKey(sealed, "another-key"));
    }
}
