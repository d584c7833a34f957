// Stand-in for WorldGuard: the regions of one world.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Map;

import org.bukkit.Location;

public class RegionManager {

    private final Map<String, ProtectedRegion> regions;

    public RegionManager(Map<String, ProtectedRegion> regions) {
        this.regions = regions;
    }

    public Map<String, ProtectedRegion> getRegions() {
        return regions;
    }

    //the regions whose blocks hold the location
    public ApplicableRegionSet getApplicableRegions(Location location) {
        ApplicableRegionSet set = new ApplicableRegionSet();
        for (ProtectedRegion region : regions.values()) {
            BlockVector min = region.getMinimumPoint();
            BlockVector max = region.getMaximumPoint();
            // Each region is tested as a box of blocks between its corners; WorldGuard also has
            // polygonal regions, tested by their own shape.
            if (min.getX() <= location.getX() && location.getX() < max.getX() + 1
                    && min.getY() <= location.getY() && location.getY() < max.getY() + 1
                    && min.getZ() <= location.getZ() && location.getZ() < max.getZ() + 1) {
                set.add(region);
            }
        }
        return set;
    }
}
