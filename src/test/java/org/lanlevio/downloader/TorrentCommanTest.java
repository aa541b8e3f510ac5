/*
 * Checks Comman.getRendomBannerNo: given 3, each of 0 to 3 must come back at least once in 400
 * calls, and given 0 it must return 0.
 */
package org.lanlevio.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TorrentCommanTest {
    @Test
    public void randomIndexStaysWithinZeroToCount() {
        Comman comman = new Comman();
        boolean[] seen = new boolean[4];
        for (int i = 0; i < 400; i++) {
            // A result outside 0 to 3 would throw ArrayIndexOutOfBoundsException here, so the loop
            // also checks the range.
            seen[comman.getRendomBannerNo(3)] = true;
        }
        for (boolean value : seen) {
            assertTrue(value);
        }
        assertEquals(0, comman.getRendomBannerNo(0));
    }
}
