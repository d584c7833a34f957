// Stand-in for the Bukkit API, and a plain stand-in server run in a server folder: one world "world",
// the plug-ins in plugins/*.jar, 20 ticks a second, and the console lines the README lists.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Player> onlinePlayers = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Map.Entry<Command, JavaPlugin>> commands = new HashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE", true);

    public Server(File folder) {
        this.folder = folder;
        worlds.add(new World("world", new File(folder, "world")));
        //WorldGuard and WorldEdit, doing nothing, when their folders exist
        for (String name : new String[] {"WorldGuard", "WorldEdit"}) {
            if (new File(folder, "plugins/" + name).isDirectory()) {
                pluginManager.addPlugin(name, () -> this);
            }
        }
    }

    public File getWorldContainer() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(onlinePlayers.values());
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    //loads and enables the plug-in that a jar or folder holds, as its plugin.yml says
    public void loadPlugin(File file) throws Exception {
        // Reads only name, main and commands from plugin.yml and enables at once; Bukkit also
        // orders loading by depend and softdepend and calls onLoad first.
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin.loadingServer = this;
        JavaPlugin.loadingName = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        pluginManager.addPlugin(JavaPlugin.loadingName, plugin);
        Map<String, Map<String, List<String>>> pluginCommands = (Map) description.get("commands");
        pluginCommands.forEach((name, properties) -> {
            List<String> labels = new ArrayList<>(properties.getOrDefault("aliases", List.of()));
            labels.add(name);
            labels.forEach(label -> commands.put(label.toLowerCase(), Map.entry(new Command(name), plugin)));
        });
        plugins.add(plugin);
        plugin.onEnable();
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Map.Entry<Command, JavaPlugin> command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        // Here there is no permission check and no usage message on false, both of which Bukkit's
        // plugin commands take from plugin.yml.
        return command.getValue().onCommand(sender, command.getKey(), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    //the login event, then the player is online at spawn
    public void join(String name) throws Exception {
        // Every player joins at 0, 65, 0 in the first world, not at a spawn or saved position as
        // in Bukkit.
        Player player = new Player(this, name, new Location(worlds.get(0), 0, 65, 0));
        pluginManager.callEvent(new PlayerLoginEvent(player));
        onlinePlayers.put(name, player);
    }

    public void leave(Player player) {
        onlinePlayers.remove(player.getName());
    }

    public void console(String line) throws Exception {
        String[] words = line.trim().split(" +", 3);
        if (words[0].equals("join") && words.length == 2) {
            join(words[1]);
        } else if (words[0].equals("as") && words.length == 3) {
            if (onlinePlayers.containsKey(words[1])) {
                dispatchCommand(onlinePlayers.get(words[1]), words[2]);
            } else {
                System.out.println(words[1] + " is not online");
            }
        } else {
            dispatchCommand(console, line);
        }
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("."));
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.loadPlugin(jar);
        }
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
            synchronized (server) {
                server.scheduler.tick(1);
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            synchronized (server) {
                try {
                    server.console(line);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        synchronized (server) {
            server.stop();
        }
        System.exit(0);
    }
}
