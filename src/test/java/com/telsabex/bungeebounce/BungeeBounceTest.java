/*
 * Runs the plug-in from target/classes on the stub server in a temporary folder and compares what
 * it prints with exact text. start writes an optional config.yml, makes folders that mark
 * WorldGuard or WorldEdit as present, captures standard output, loads the plug-in and drops what
 * enabling printed. printed sends console lines before it advances the scheduler, then returns and
 * clears the captured text, so each assertion sees only its own step.
 */
package com.telsabex.bungeebounce;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BungeeBounceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so restoreOutput can undo the redirect made in start.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Path config;
    private Server server;

    private static String config(String action) {
        // Only Alex is listed, so Steve is the one acted on; tests edit this exact text with
        // replace, so its layout matters.
        return "message: go away\naction: " + action + "\nsendToServer: lobby\nrunCommand: bgb list\ntpRegion: Arena\nplayers: [Alex]\n";
    }

    //starts a server with the plug-in, the named plug-in folders and, given an action, a config.yml
    private void start(String action, String... pluginFolders) throws Exception {
        config = folder.getRoot().toPath().resolve("plugins/BungeeBounce/config.yml");
        if (action != null) {
            Files.createDirectories(config.getParent());
            // With no action nothing is written, so the plug-in finds no file or the one left by
            // an earlier start.
            Files.writeString(config, config(action));
        }
        for (String name : pluginFolders) {
            // The stub server treats an existing plugins/WorldGuard or plugins/WorldEdit folder as
            // that plug-in being installed.
            new File(folder.getRoot(), "plugins/" + name).mkdirs();
        }
        System.setOut(new PrintStream(out, true));
        server = new Server(folder.getRoot());
        server.loadPlugin(new File("target/classes"));
        out.reset();
    }

    //runs the console lines, then the ticks, and gives what was printed
    private String printed(int ticks, String... lines) throws Exception {
        for (String line : lines) {
            server.console(line);
        }
        // Ticks run after every line, so a join counts from here: printed(19) then printed(1)
        // reaches tick 20.
        server.getScheduler().tick(ticks);
        String printed = out.toString();
        out.reset();
        return printed;
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    @Test
    public void firstStartCreatesTheDefaultConfigAndALaterStartKeepsIt() throws Exception {
        start(null);
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config));
        Files.writeString(config, config("server"));
        start(null);
        assertEquals(config("server"), Files.readString(config));
    }

    @Test
    public void anUnlistedPlayerIsSentToTheServer20TicksAfterLogin() throws Exception {
        start("server");
        assertEquals("", printed(19, "join Alex", "join Steve"));
        assertEquals("[Steve] go away\nSteve was sent to server lobby\n", printed(1));
    }

    @Test
    public void everyOnlinePlayerIsCheckedEvery100TicksAndActionCommandRunsAsThemWithoutWorldGuard() throws Exception {
        start("command");
        printed(0, "join Alex", "bgb remove Alex");
        for (int i = 0; i < 2; i++) {
            assertEquals("", printed(99));
            // The runCommand line runs as Alex, who is not op, so bgb list is refused.
            assertEquals("[Alex] go away\n[Alex] no permission to do this!\n", printed(1));
        }
    }

    @Test
    public void actionRegionTeleportsToTheCentreUnlessInside() throws Exception {
        Path regions = folder.getRoot().toPath().resolve("plugins/WorldGuard/worlds/world/regions.yml");
        // This path also creates plugins/WorldGuard, so WorldGuard counts as present.
        Files.createDirectories(regions.getParent());
        Files.writeString(regions, "regions:\n  arena:\n    min: {x: 101, y: 0, z: 90}\n    max: {x: 120, y: 255, z: 120}\n");
        start("region", "WorldEdit");
        // Steve joins at 0, 65, 0, outside the box; the middle of x 101 to 120 is 110.5, and of z
        // 90 to 120 is 105.0.
        assertEquals("[Steve] go away\nSteve teleported to 110.5, 65.0, 105.0 in world\n", printed(20, "join Steve"));
        // With max x 110 the stub box reaches up to but not including x 111, so 110.5 is inside
        // and the next check prints nothing.
        Files.writeString(regions, Files.readString(regions).replace("x: 120", "x: 110"));
        assertEquals("", printed(100));
    }

    @Test
    public void aRegionNotFoundGivesSpawnOfWorld() throws Exception {
        start("region", "WorldGuard", "WorldEdit");
        // No regions.yml exists; 0.0, 65.0, 0.0 is where the stub server puts each joining player.
        assertEquals("[Steve] go away\nSteve teleported to 0.0, 65.0, 0.0 in world\n", printed(20, "join Steve"));
    }

    @Test
    public void actionRegionFallsBackToServerWithoutWorldGuard() throws Exception {
        start("region", "WorldEdit");
        assertEquals("[Steve] go away\nSteve was sent to server lobby\n", printed(20, "join Steve"));
    }

    @Test
    public void addRemoveAndListEditTheList() throws Exception {
        start("server");
        assertEquals("[CONSOLE] Bob added to the whitelist\n[CONSOLE] Alex removed from the whitelist\n[CONSOLE] [Bob]\n",
                printed(0, "bgb add Bob", "bgb remove Alex", "bgb list"));
    }

    @Test
    public void reloadReadsTheListFromTheFile() throws Exception {
        start("server");
        printed(0, "bgb add Bob");
        // Bob was only added in memory, so after reload the list is what the file holds.
        Files.writeString(config, config("server").replace("Alex", "Carl"));
        assertEquals("[CONSOLE] plugin reloaded\n[CONSOLE] [Carl]\n", printed(0, "bgb reload", "bgb list"));
    }

    @Test
    public void otherCommandsGetTheUsageAndNonOpsNoPermission() throws Exception {
        start("server");
        String usage = "[CONSOLE] /bgb [add / remove] <playername>\n[CONSOLE] /bgb reload\n";
        // One usage block for bare bgb and one for the label BungeeBounce with an unknown word.
        assertEquals(usage + usage + "[Alex] no permission to do this!\n", printed(0, "bgb", "BungeeBounce kick", "join Alex", "as Alex bgb add Bob"));
    }

    @Test
    public void disablingWritesTheListToConfig() throws Exception {
        start("server");
        printed(0, "bgb add Bob");
        server.stop();
        // The stub saves lists in block style, so players: [Alex] comes back as players: followed
        // by the lines - Alex and - Bob.
        assertEquals(config("server").replace(" [Alex]", "\n- Alex\n- Bob"), Files.readString(config));
    }
}
