// Stand-in for the Bukkit API: a player who is not op. It prints its teleports, and stands in for the
// BungeeCord proxy when sent "Connect" on the "BungeeCord" channel.
package org.bukkit.entity;

import com.google.common.io.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Player extends CommandSender {

    private final Server server;
    private Location location;

    public Player(Server server, String name, Location location) {
        super(name, false);
        this.server = server;
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Server getServer() {
        return server;
    }

    public void teleport(Location to) {
        System.out.println(getName() + " teleported to " + to.getX() + ", " + to.getY() + ", " + to.getZ()
                + " in " + to.getWorld().getName());
        location = to;
    }

    public void sendPluginMessage(Plugin plugin, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(plugin, channel)) {
            throw new IllegalArgumentException("Channel not registered: " + channel);
        }
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        if (channel.equals("BungeeCord") && in.readUTF().equals("Connect")) {
            System.out.println(getName() + " was sent to server " + in.readUTF());
            server.leave(this);
        }
    }
}
