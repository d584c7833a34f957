// Stand-in for the Bukkit API: a world, with the folder it lies in.
package org.bukkit;

import java.io.File;

public record World(String name, File folder) {

    public String getName() {
        return name;
    }

    public File getWorldFolder() {
        return folder;
    }
}
