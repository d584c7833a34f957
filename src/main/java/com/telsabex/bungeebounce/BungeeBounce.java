/*
 * Keeps players who are not on a name allow list away from this Bukkit server by applying one
 * configured action: sending them to another server over the BungeeCord plugin channel, making
 * them run a command, or teleporting them to the centre of a WorldGuard region. onEnable loads the
 * config into shared fields, falls back from "region" to "server" when WorldGuard or WorldEdit is
 * absent, registers the login listener and the channel, and starts a repeating check. The login
 * handler and the repeating task both read these fields, which /bgb add, remove and reload change
 * while the server runs, and onDisable writes the players list back to the config.
 */
package com.telsabex.bungeebounce;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class BungeeBounce extends JavaPlugin implements Listener {

    //define files and folder objects etc
    BBData data = new BBData();
    /**
     * BBWorldGuard reads bb.tpRegion each time it is called, so it always sees the value most
     * recently loaded here.
     */
    BBWorldGuard bbwg = new BBWorldGuard(this);
    /**
     * Adding an empty string turns the data folder File into its path text.
     */
    String folderDir = getDataFolder() + "";
    File folder = new File(folderDir);
    File configFile = new File(folderDir + File.separator + "config.yml");
    YamlConfiguration languageFile;
    //config values
    FileConfiguration config;
    /**
     * getConfigData overwrites this default with whatever the config holds for runCommand.
     */
    String runCommand = "no command";
    String message;
    String action;
    String sendToServer;
    String tpRegion;
    List<String> players;
    /**
     * These lookups run as field initializers, when the plugin object is built and before
     * onEnable, and a null result stands for a plugin that was not found then.
     */
    Plugin worldGuard = getServer().getPluginManager().getPlugin("WorldGuard");
    Plugin worldEditPlugin = getServer().getPluginManager().getPlugin("WorldEdit");

    //triggers when bukkit plugin loaded
    @Override
    public void onEnable() {

        //create the plugin folder on first run
        if (!folder.exists()) {
            getLogger().info("First time run - Creating files");
            if (data.createFolders(folder) == 1) {
                getLogger().info("Bungee bounce Folder created");
            }
            getLogger().info("Plugin Loading");
        } else {
            getLogger().info("Plugin Loading");
        }
        // save a default config file (if none exists)
        if (configFile.exists() != true) {
            saveDefaultConfig();
            getLogger().info("Creating new config file");
        } else {
            getLogger().info("Loading configuration file");
        }
        //load config data from file
        getConfigData();
        getLogger().info(ChatColor.RED + "Thanks for using the Acme BungeeBouce plugin - www.acme-plugins.example!");
        if (worldGuard != null) {
            getLogger().info("World Guard Successfully Enabled");
        } else {
            getLogger().info("World Guard plugin not found - disabling regions");
            // Switching to "server" means the region branches, and so the calls into WorldGuard
            // classes, are never reached while either plugin is absent.
            if (action.equalsIgnoreCase("region")) action = "server";
        }
        if (worldEditPlugin != null) {
            getLogger().info("World Edit Successfully Enabled");
        } else {
            getLogger().info("World Edit plugin not found - disabling regions");
            if (action.equalsIgnoreCase("region")) action = "server";
        }
        //load the events listener
        getServer().getPluginManager().registerEvents(this, this);
        //register the BungeeCord channel used to move players between servers
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        //Scheduler to check every 5 seconds if the player is allowed on the server
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                // The task runs on the main thread, first after 100 ticks and then every 100
                // ticks, which is 5 seconds at 20 ticks per second. Each pass applies the action
                // again to every online player who is not listed, so a player who stays is sent or
                // moved repeatedly. Under "region", a player already inside tpRegion is skipped
                // and gets no message.
                for (Player p : getServer().getOnlinePlayers()) {
                    // Names are matched case-sensitively, while command names and actions are
                    // compared ignoring case.
                    if (players.contains(p.getName()) != true) {
                        if (action.equalsIgnoreCase("server")) {
                            p.sendMessage(message);
                            getLogger().info(ChatColor.RED + p.getName() + " being sent to server " + sendToServer);
                            sendToServer(p);
                        } else if (action.equalsIgnoreCase("command")) {
                            p.sendMessage(message);
                            getLogger().info(ChatColor.RED + "running command " + runCommand);
                            p.getServer().dispatchCommand(p, runCommand);
                        } else if (action.equalsIgnoreCase("region")) {
                            getLogger().info(ChatColor.RED + "moving player to " + tpRegion);
                            if (bbwg.inRegion(p, true) != true) {
                                p.sendMessage(message);

                                // If no world contains tpRegion, regionCentre returns 0, 65, 0 in
                                // the world named "world".
                                p.teleport(bbwg.regionCentre(tpRegion, true));
                            }
                        }
                    }
                }
            }
        }, 100L, 100L);

    }

    //triggers when bukkit unloads plugin
    @Override
    public void onDisable() {
        // Only the players list is written back, so the other values in the file keep what they
        // held on disk.
        setConfigData();
    }

    //gets plugin config from the config file
    void getConfigData() {
        runCommand = getConfig().getString("runCommand");
        message = getConfig().getString("message");
        sendToServer = getConfig().getString("sendToServer");
        action = getConfig().getString("action");
        tpRegion = getConfig().getString("tpRegion");
        // This list is what add, remove and clear change in onCommand, and setConfigData saves it.
        players = getConfig().getStringList("players");
        for (String player : players) {
            getLogger().info(ChatColor.GREEN + "Adding allowed player: " + player);
        }
    }

    //saves plugin config to the config file
    void setConfigData() {
        getConfig().set("players", players);
        saveConfig();
    }

    //bungee plugin message function
    void sendToServer(Player player) {
        // The message holds two UTF strings, "Connect" followed by the target server name, and the
        // BungeeCord proxy reads it on the "BungeeCord" channel to move the player.
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("Connect");
        out.writeUTF(sendToServer);
        player.sendPluginMessage(this, "BungeeCord", out.toByteArray());
    }

    //when a player logs in, check if they are allowed on the server
    @EventHandler(priority = EventPriority.MONITOR)
    void PlayerLogin(PlayerLoginEvent event) {
        Player p = event.getPlayer();
        //if player is not in the whitelist
        if (players.contains(p.getName()) != true) {
            getLogger().info(ChatColor.GREEN + p.getName() + " not allowed on server");
            //run the action one second after login
            BukkitRunnable runnable = new BukkitRunnable() {
                @Override
                public void run() {
                    // Unlike the repeating task, this sends the message for every action,
                    // including to a region player who is already inside.
                    p.sendMessage(message);
                    if (action.equalsIgnoreCase("server")) {
                        getLogger().info(ChatColor.RED + p.getName() + " being sent to server " + sendToServer);
                        sendToServer(p);
                    } else if (action.equalsIgnoreCase("command")) {
                        getLogger().info(ChatColor.RED + "running command " + runCommand);
                        p.getServer().dispatchCommand(p, runCommand);
                    } else if (action.equalsIgnoreCase("region")) {
                        getLogger().info(ChatColor.RED + "moving player to " + tpRegion);
                        if (bbwg.inRegion(p, true) != true) {
                            p.teleport(bbwg.regionCentre(tpRegion, true));
                        }
                    }
                }
            };

            runnable.runTaskLater(this, 20);

        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if ((cmd.getName().equalsIgnoreCase("BgB") || cmd.getName().equalsIgnoreCase("bungeebounce"))) {
            if (sender.hasPermission("bgb.admin") || sender.isOp()) {

                if (args.length > 0) {
                    if (args[0].equalsIgnoreCase("add") && args.length > 1) {
                        // Duplicates are not checked, so adding a name twice stores it twice, and
                        // remove then drops only one copy.
                        players.add(args[1]);
                        sender.sendMessage(args[1] + " added to the whitelist");
                    } else if (args[0].equalsIgnoreCase("remove") && args.length > 1) {
                        players.remove(args[1]);
                        sender.sendMessage(args[1] + " removed from the whitelist");
                    } else if (args[0].equalsIgnoreCase("list")) {
                        sender.sendMessage(players.toString());
                    } else if (args[0].equalsIgnoreCase("reload")) {
                        // Reloading reads the file on disk, and players is only saved in
                        // onDisable, so add and remove changes made since startup are lost.
                        players.clear();
                        reloadConfig();
                        getConfigData();

                        sender.sendMessage("plugin reloaded");
                    } else {
                        sender.sendMessage("/bgb [add / remove] <playername>");
                        sender.sendMessage("/bgb reload");
                    }
                } else {
                    sender.sendMessage("/bgb [add / remove] <playername>");
                    sender.sendMessage("/bgb reload");
                }
            } else {
                sender.sendMessage("no permission to do this!");
            }
        }

        // Returning true for every command means Bukkit never shows a command's usage text.
        return true;
    }
}
