// Stand-in for the Bukkit API: the console or a player. What it is sent is printed after its name.
// A permission is held by ops alone, as bgb.admin's default says.
package org.bukkit.command;

public class CommandSender {

    private final String name;
    private final boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOp() {
        return op;
    }
}
