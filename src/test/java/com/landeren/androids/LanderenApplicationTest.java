/*
 * Checks under Robolectric that the manifest's application object is a LanderenApplication, and
 * that its getInstance, Userinfo preferences, searchCodition and the image loader are ready before
 * any screen runs.
 */
package com.landeren.androids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landeren.androids.service.LanderenApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanderenApplicationTest {

    @Test
    public void theManifestsApplicationStartsReadyForTheScreens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LanderenApplication);
        assertEquals(RuntimeEnvironment.getApplication(), LanderenApplication.getInstance());
        // commit() writes synchronously, so the read on the next line sees "7".
        LanderenApplication.Userinfo.edit().putString("member_id", "7").commit();
        assertEquals("7", LanderenApplication.Userinfo.getString("member_id", ""));
        assertEquals("", LanderenApplication.searchCodition.getBrandId());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
