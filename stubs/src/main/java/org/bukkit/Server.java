// Stand-in for the Bukkit API's Server and for the Minecraft server that loads the plug-in:
// it reads plugin.yml, enables the plug-in, runs the command lines typed on standard input,
// prints what each sender receives and disables the plug-in at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new Sender("console", null);
    private final Map<String, Map<String, String>> commands;
    private final JavaPlugin plugin;

    // Each player is NAME or NAME:PERMISSION,PERMISSION.
    public Server(String... players) throws Exception {
        for (String player : players) {
            String[] parts = player.split(":", 2);
            List<String> permissions = parts.length > 1 ? Arrays.asList(parts[1].split(",")) : List.of();
            this.players.put(parts[0].toLowerCase(), new OnlinePlayer(parts[0], permissions));
        }
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Map<String, String>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    /**
     * Only an exact name, ignoring case, is found here, whereas Bukkit's getPlayer also accepts a
     * name prefix and picks the closest match.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    // A line is SENDER /command args..., SENDER being a player's name or console.
    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        CommandSender sender = words[0].equalsIgnoreCase("console") ? console : getPlayer(words[0]);
        if (sender == null || words.length < 2 || !words[1].startsWith("/")) {
            System.out.println("Type: SENDER /command args... (SENDER: console or an online player)");
            return;
        }
        String label = words[1].substring(1);
        Map<String, String> command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 2, words.length))) {
                sender.sendMessage(command.get("usage").replace("<command>", label));
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.dispatch(line);
        }
        server.stop();
    }

    // Permissions null: every permission, as the console has.
    private class Sender implements CommandSender {
        final String name;
        private final List<String> permissions;

        Sender(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        public void sendMessage(String message) {
            System.out.println(name + ": " + message);
        }

        /**
         * Only the listed nodes count here, whereas Bukkit also grants permissions through op
         * status and permission defaults.
         */
        public boolean hasPermission(String permission) {
            return permissions == null || permissions.contains(permission);
        }

        public Server getServer() {
            return Server.this;
        }
    }

    private class OnlinePlayer extends Sender implements Player {
        OnlinePlayer(String name, List<String> permissions) {
            super(name, permissions);
        }

        public String getName() {
            return name;
        }

        /**
         * Every message, even one starting with /, is broadcast as chat here, whereas Bukkit's
         * Player.chat runs such text as a command.
         */
        public void chat(String message) {
            String line = "<" + name + "> " + message;
            for (Player player : players.values()) {
                player.sendMessage(line);
            }
            console.sendMessage(line);
        }
    }
}
