// Stand-in for WorldGuard: a world's regions, from plugins/WorldGuard/worlds/<world>/regions.yml in
// the server folder, laid out as "regions: <id>: {min: {x, y, z}, max: {x, y, z}}".
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.*;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;

public class WGBukkit {

    public static RegionManager getRegionManager(World world) {
        File file = new File(world.getWorldFolder().getParentFile(), "plugins/WorldGuard/worlds/" + world.getName() + "/regions.yml");
        Map<String, Map<String, Map<String, Number>>> bounds = (Map) YamlConfiguration.loadConfiguration(file).get("regions");
        Map<String, ProtectedRegion> regions = new LinkedHashMap<>();
        if (bounds != null) {
            bounds.forEach((id, box) -> regions.put(id, new ProtectedRegion(id, point(box.get("min")), point(box.get("max")))));
        }
        return new RegionManager(regions);
    }

    private static BlockVector point(Map<String, Number> xyz) {
        return new BlockVector(xyz.get("x").doubleValue(), xyz.get("y").doubleValue(), xyz.get("z").doubleValue());
    }
}
