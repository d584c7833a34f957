// Stand-in for WorldGuard.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;

/**
 * A box only; WorldGuard's regions may also be polygons.
 */
public record ProtectedRegion(String id, BlockVector min, BlockVector max) {

    public String getId() {
        return id;
    }

    public BlockVector getMinimumPoint() {
        return min;
    }

    public BlockVector getMaximumPoint() {
        return max;
    }
}
