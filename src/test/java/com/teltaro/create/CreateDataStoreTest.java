/*
 * Checks that CreateDataStore keeps saved faces newest first across a cache reset, and that
 * removing one deletes only its entry and its file.
 */
package com.teltaro.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import header.HeaderInfo;

@RunWith(RobolectricTestRunner.class)
public class CreateDataStoreTest {

    @Before
    public void reset() {
        // Nulling the static cache makes the next getHeaders read the saved list, as after a
        // restart.
        ReflectionHelpers.setStaticField(CreateDataStore.class, "headerCache", null);
    }

    private static HeaderInfo face(String name, int imgId) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A one-byte file gives removeHeader something to delete and the final checks something to
        // find.
        Files.write(f.toPath(), new byte[]{1});
        HeaderInfo h = new HeaderInfo(f.getAbsolutePath());
        h.imgId = imgId;
        return h;
    }

    @Test
    public void newestFirstKeptAcrossRestartAndRemoveDeletesOnlyThatFace() throws Exception {
        HeaderInfo first = face("1.png", 1);
        HeaderInfo second = face("2.png", 2);
        CreateDataStore.addHeader(first);
        CreateDataStore.addHeader(second);

        reset(); // as after a restart: read back from prefs
        List<HeaderInfo> saved = CreateDataStore.getHeaders();
        assertEquals(2, saved.size());
        // Added second, so listed first; its imgId survives the round trip.
        assertEquals(second.path, saved.get(0).path);
        assertEquals(2, saved.get(0).imgId);

        // A new HeaderInfo with only the path set still removes the entry, so removal matches by
        // path.
        CreateDataStore.removeHeader(new HeaderInfo(first.path));
        reset();
        saved = CreateDataStore.getHeaders();
        assertEquals(1, saved.size());
        assertEquals(second.path, saved.get(0).path);
        // The other face's file is left in place.
        assertFalse(new File(first.path).exists());
        assertTrue(new File(second.path).exists());
    }
}
