// Stand-in for WorldGuard.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;

/**
 * A plain ArrayList here, unlike WorldGuard's class.
 */
public class ApplicableRegionSet extends ArrayList<ProtectedRegion> {
}
