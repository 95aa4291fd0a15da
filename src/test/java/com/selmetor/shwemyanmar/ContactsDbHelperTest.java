/*
 * Checks that ContactsDbHelper finds a name only after it is inserted and by exact match; the
 * first assertFalse relies on Robolectric giving each test a fresh, empty database.
 */
package com.selmetor.shwemyanmar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsDbHelperTest {
    @Test
    public void insertedNameIsFoundAndOthersAreNot() {
        ContactsDbHelper helper = new ContactsDbHelper(RuntimeEnvironment.getApplication());
        assertFalse(helper.contactExists("8205"));
        helper.insertContact("8205", "music_provider");
        assertTrue(helper.contactExists("8205"));
        assertFalse(helper.contactExists("7979"));
    }
}
