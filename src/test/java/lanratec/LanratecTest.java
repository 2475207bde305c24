/*
 * Drives the LanraTec plug-in through the stub Server by sending scripted command lines and
 * checking the text each recipient prints. Before each test, standard output is redirected into a
 * buffer and a fresh server is built with three players, which enables the plug-in. run clears the
 * buffer, dispatches the lines and returns what they printed. has asserts that each expected
 * message appears as a whole line.
 */
package lanratec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LanratecTest {
    static final String PREFIX = ChatColor.GREEN + "[LanraTec] ";
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void start() throws Exception {
        // Autoflush is on, so each println from the server lands in the buffer at once, and every
        // sender's message arrives as NAME: text.
        System.setOut(new PrintStream(out, true));
        // Alice holds every command permission, Bob holds none, and Carol holds only the one that
        // shields her from being trolled.
        server = new Server("Alice:lanratec.lanratec,lanratec.trollop,lanratec.trolldeop,lanratec.trollgm,lanratec.trollchat,lanratec.trollsay",
                "Bob", "Carol:lanratec.trollprevent");
    }

    String run(String... lines) {
        // Clearing first keeps output from the constructor and from earlier lines out of the
        // result.
        out.reset();
        for (String line : lines) {
            server.dispatch(line);
        }
        return out.toString();
    }

    static void has(String output, String... lines) {
        for (String line : lines) {
            // Appending the line separator makes a message match only where it ends a printed
            // line, and the whole output becomes the failure message.
            assertTrue(output.contains(line + System.lineSeparator()), output);
        }
    }

    @Test
    void load() {
        // The buffer is not reset here, so it still holds what onEnable printed during start.
        has(out.toString(), "[LanraTec] Plugin successfully started!");
        server.stop();
        has(out.toString(), "[LanraTec] Plugin successfully stopped!");
    }

    @Test
    void help() {
        has(run("Alice /lanratec", "Alice /lanratec x"), "Alice: " + PREFIX + ChatColor.RED + "Commands:",
                "Alice: " + PREFIX + "Use: /lanratec");
    }

    @Test
    void trollop() {
        has(run("Alice /trollop bob"), "Bob: " + ChatColor.YELLOW + "You are now op!", "Alice: " + PREFIX + "Bob successfully trolled :)");
        // Without an argument the sender trolls itself, and no line to Alice may begin with
        // /trollop, as a usage text would.
        String self = run("Alice /trollop");
        has(self, "Alice: " + ChatColor.YELLOW + "You are now op!");
        assertFalse(self.contains("Alice: /trollop"), self);
        has(run("console /trollop"), "console: " + PREFIX + "Use: /trollop <player name>");
    }

    @Test
    void trolldeop() {
        has(run("console /trolldeop Bob"), "Bob: " + ChatColor.YELLOW + "You are no longer op!");
        has(run("console /trolldeop"), "console: " + PREFIX + "Use: /trolldeop <player name>");
    }

    @Test
    void trollgm() {
        has(run("Alice /trollgm Bob"), "Bob: " + ChatColor.WHITE + "Game mode has been updated");
        has(run("console /trollgm"), "console: " + PREFIX + "Use: /trollgm <player name>");
    }

    @Test
    void trollchat() {
        // The chat line goes to every online player and then the console, all attributed to Bob.
        has(run("Alice /trollchat Bob hello all"), "Alice: <Bob> hello all", "Bob: <Bob> hello all", "Carol: <Bob> hello all",
                "console: <Bob> hello all");
        String command = run("Alice /trollchat Bob /op Bob");
        has(command, "Alice: " + PREFIX + ChatColor.RED + " Commands can't be sent with /trollchat!");
        assertFalse(command.contains("<Bob>"), command);
    }

    @Test
    void trollsay() {
        has(run("Alice /trollsay Bob hi there"), "Bob: " + ChatColor.LIGHT_PURPLE + "[Server] hi there",
                "Alice: " + ChatColor.LIGHT_PURPLE + "[Server] hi there");
    }

    @Test
    void refusals() {
        has(run("Bob /trollop Alice"), "Bob: " + PREFIX + ChatColor.RED + " You dont have permission, to use this command!");
        String say = run("Bob /trollsay Alice hi");
        has(say, "Bob: " + PREFIX + ChatColor.RED + " You dont have permission, to use this command!");
        assertFalse(say.contains("[Server]"), say);
        has(run("Alice /trolldeop Dave"), "Alice: " + PREFIX + "Player not found!");
        String prevented = run("Alice /trollgm Carol", "Alice /trollchat Carol hi", "console /trollsay Carol hi");
        has(prevented, "Alice: " + PREFIX + ChatColor.RED + " Sorry, but you can't troll with this player !",
                "console: " + PREFIX + ChatColor.RED + " Sorry, but you can't troll with this player !");
        // Carol must receive nothing from the three refused attempts.
        assertFalse(prevented.contains("Carol:"), prevented);
    }

    @Test
    void usage() {
        has(run("Alice /trollop Bob Carol"), "Alice: " + PREFIX + "Use: /trollop <player name>");
        // This is the plugin.yml usage line, with <command> replaced by the label, that the server
        // prints when onCommand returns false.
        has(run("Alice /trollchat"), "Alice: /trollchat [player name] [message]");
    }
}
