// Stand-in for WorldEdit.
package com.sk89q.worldedit;

/**
 * A record here, whereas WorldEdit's BlockVector is a class extending Vector.
 */
public record BlockVector(double x, double y, double z) {

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
