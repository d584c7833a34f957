// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public record PlayerLoginEvent(Player player) {

    public Player getPlayer() {
        return player;
    }
}
