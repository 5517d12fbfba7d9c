/*
 * Checks that a LocationRegion of radius 5 around 10 64 -10 is an axis-aligned cube whose faces
 * count as inside, and whose world name must match exactly, case included.
 */
package xuan.cat.PlayMIDI;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LocationRegionTest {

    @Test
    void boundsAreInclusiveOnEachSideAndTheWorldNameExact() {
        // The region spans x 5 to 15, y 59 to 69 and z -15 to -5.
        LocationRegion region = new LocationRegion("world", 10, 64, -10, 5);
        assertTrue(region.containsPoint("world", 5, 59, -15));
        assertTrue(region.containsPoint("world", 15, 69, -5));
        // Each false case sits 0.1 beyond one of the six faces.
        assertFalse(region.containsPoint("world", 4.9, 64, -10));
        assertFalse(region.containsPoint("world", 15.1, 64, -10));
        assertFalse(region.containsPoint("world", 10, 58.9, -10));
        assertFalse(region.containsPoint("world", 10, 69.1, -10));
        assertFalse(region.containsPoint("world", 10, 64, -15.1));
        assertFalse(region.containsPoint("world", 10, 64, -4.9));
        // Only the capital W differs.
        assertFalse(region.containsPoint("World", 10, 64, -10));
    }
}
