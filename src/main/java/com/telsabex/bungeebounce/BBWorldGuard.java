package com.telsabex.bungeebounce;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class BBWorldGuard {

    BungeeBounce bb;
    
    public BBWorldGuard (BungeeBounce mbb) {
       bb = mbb;
    }
    
    //checks player x, y, z coordinates against defined regions in world guard
    //returns true if the player is inside the region named in the config file
    boolean inRegion (Player p, boolean debug ) {
        // Only regions in the player's current world are considered.
        ApplicableRegionSet arSet = WGBukkit.getRegionManager(p.getWorld()).getApplicableRegions(p.getLocation());
        for(ProtectedRegion pRegion : arSet) {
            BlockVector min = pRegion.getMinimumPoint();
            BlockVector max = pRegion.getMaximumPoint();
            Location loc = p.getLocation();
            // Bounds are whole blocks, inclusive at both ends: with min x 0 and max x 10, a player
            // at x 10.5 counts as inside.
            if(min.getX() <= loc.getX() &&
                    max.getX() + 1 > loc.getX() &&
                    min.getY() <= loc.getY() &&
                    max.getY() + 1 > loc.getY() &&
                    min.getZ() <= loc.getZ() &&
                    max.getZ() + 1 > loc.getZ()) {
                if (debug) Bukkit.getLogger().info(p.getName() + " in region " + pRegion.getId());
                // Only the configured tpRegion counts, compared ignoring case; other regions
                // containing the player are passed over.
                if(bb.tpRegion.equalsIgnoreCase(pRegion.getId())) {
                    if (debug) Bukkit.getLogger().info(" region found in allow list");
                    return true;
                }
            }
        }
        return false;
    }    
    
    //loops through worldguard regions and returns the centre position of the desired region
    Location regionCentre (String region, boolean debug) {
        // The first region with a matching id wins, scanning worlds in server order.
        for (World world : bb.getServer().getWorlds()) {
            for (ProtectedRegion pRegion : WGBukkit.getRegionManager(world).getRegions().values()) {
                if(pRegion.getId().equalsIgnoreCase(region)) {
                    BlockVector min = pRegion.getMinimumPoint();
                    BlockVector max = pRegion.getMaximumPoint();
                    // Midpoint of the bounds: min x -10 and max x 30 give 30 - 40/2 = 10. Y is
                    // fixed at 65 whatever the region's height.
                    double x = max.getX() - ((max.getX() - min.getX()) / 2);
                    double y = 65;
                    double z = max.getZ() - ((max.getZ() - min.getZ()) / 2);
                    return new Location(world, x, y, z);
                }
            }
        }
        return new Location (bb.getServer().getWorld("world"), 0, 65, 0); // return 0, 65, 0 if region is not found
    }
    
}
