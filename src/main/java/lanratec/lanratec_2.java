/*
 * Registers a Bukkit plugin that logs its start and stop to standard output and answers six chat
 * commands through the single onCommand dispatcher. Each command branch checks its own permission
 * node and resolves a target among online players by name. It refuses any target holding
 * lanratec.trollprevent, then either sends the target a message styled like a server notice or
 * makes the target chat. The two prefix fields are the only shared state, prepended to console
 * lines and to replies to the sender.
 */
package lanratec;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class lanratec_2 extends JavaPlugin
{
	
    /**
     * Plain prefix for console output, where chat colour codes would show as raw characters.
     */
    String  logprefix = "[LanraTec] ";
    /**
     * The green colour code carries over to the text that follows it until another ChatColor is
     * appended.
     */
    String  chatprefix = ChatColor.GREEN+"[LanraTec] ";
    
    @Override
    public void onEnable() {
        System.out.println(logprefix+"Plugin successfully started!");
    }
    
    @Override
    public void onDisable() {
        System.out.println(logprefix+"Plugin successfully stopped!");
    }

     /**
      * The first four branches match cmd.getName(), the registered name, while trollchat and
      * trollsay match commandLabel, the label the sender typed. Returning true tells Bukkit the
      * command was handled, and false makes it also print the usage text configured for the
      * command.
      */
     public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
         if(cmd.getName().equalsIgnoreCase("lanratec")){
             if (sender.hasPermission("lanratec.lanratec")) {
                 // Only the bare command lists help. Any argument gets the short usage hint and
                 // then falls through to the final return false.
                 if(args.length == 0){
                     sender.sendMessage(chatprefix+"Plugin by"+ChatColor.AQUA+" ExampleAuthor");
                     sender.sendMessage(chatprefix+ChatColor.RED+"Commands:");
                     sender.sendMessage(chatprefix+ChatColor.RED+"/lanratec"+ChatColor.BLUE+" - "+ChatColor.AQUA+"Show the commands");
                     sender.sendMessage(chatprefix+ChatColor.RED+"/trollop <player name>"+ChatColor.BLUE+" - "+ChatColor.AQUA+"Send fake op message to the player!");
                     sender.sendMessage(chatprefix+ChatColor.RED+"/trolldeop <player name>"+ChatColor.BLUE+" - "+ChatColor.AQUA+"Send fake deop message to the player!");
                     sender.sendMessage(chatprefix+ChatColor.RED+"/trollgm <player name>"+ChatColor.BLUE+" - "+ChatColor.AQUA+"Send fake gamemode message!");
                     sender.sendMessage(chatprefix+ChatColor.RED+"/trollchat [player name] [message]"+ChatColor.BLUE+" - "+ChatColor.AQUA+"Say the message be a player");
                     sender.sendMessage(chatprefix+ChatColor.RED+"/trollsay [player name] [message]"+ChatColor.BLUE+" - "+ChatColor.AQUA+"Say fake server message (/say) for the selected player and you (for see the message)");
                     return true;
                 }else{
                     sender.sendMessage(chatprefix+"Use: /lanratec");
                 }
             }else{
                 sender.sendMessage(chatprefix+ChatColor.RED+" You dont have permission, to use this command!");
             }
         }else if(cmd.getName().equalsIgnoreCase("trollop")){
            if (sender.hasPermission("lanratec.trollop")) {
                // With exactly one argument the name is looked up among online players. Each of
                // the three outcomes (not found, protected, trolled) returns true so no usage text
                // is added.
                if(args.length == 1){
                    Player player = sender.getServer().getPlayer(args[0]);
                    if(player == null){
                         sender.sendMessage(chatprefix+"Player not found!");
                    }else if (player.hasPermission("lanratec.trollprevent")){
                         sender.sendMessage(chatprefix+ChatColor.RED+" Sorry, but you can't troll with this player !");
                    }else{
                         player.sendMessage(ChatColor.YELLOW+"You are now op!");
                         sender.sendMessage(chatprefix+player.getName()+" successfully trolled :)");
                    }
                    return true;
                }else if (args.length == 0 && sender instanceof Player){
                    Player player = (Player)sender;
                    player.sendMessage(ChatColor.YELLOW+"You are now op!");         
                    return true;
                } else{
                    sender.sendMessage(chatprefix+"Use: /trollop <player name>");
                }
            } else {
                sender.sendMessage(chatprefix+ChatColor.RED+" You dont have permission, to use this command!");
            }
        }else if(cmd.getName().equalsIgnoreCase("trolldeop")){
            // Same structure as trollop, differing only in the permission node and the message
            // text.
            if (sender.hasPermission("lanratec.trolldeop")) {
                if(args.length == 1){
                    Player player = sender.getServer().getPlayer(args[0]);
                    if(player == null){
                         sender.sendMessage(chatprefix+"Player not found!");
                    }else if (player.hasPermission("lanratec.trollprevent")){
                         sender.sendMessage(chatprefix+ChatColor.RED+" Sorry, but you can't troll with this player !");
                    }else{
                         player.sendMessage(ChatColor.YELLOW+"You are no longer op!");
                         sender.sendMessage(chatprefix+player.getName()+" successfully trolled :)");
                    }
                    return true;
                }else if (args.length == 0 && sender instanceof Player){
                    Player player = (Player)sender;
                    player.sendMessage(ChatColor.YELLOW+"You are no longer op!");         
                    return true;
                } else{
                    sender.sendMessage(chatprefix+"Use: /trolldeop <player name>");
                }
            } else {
                sender.sendMessage(chatprefix+ChatColor.RED+" You dont have permission, to use this command!");
            }
        }else if(cmd.getName().equalsIgnoreCase("trollgm")){
            if (sender.hasPermission("lanratec.trollgm")) {
                if(args.length == 1){
                    Player player = sender.getServer().getPlayer(args[0]);
                    if(player == null){
                         sender.sendMessage(chatprefix+"Player not found!");
                    }else if (player.hasPermission("lanratec.trollprevent")){
                         sender.sendMessage(chatprefix+ChatColor.RED+" Sorry, but you can't troll with this player !");
                    }else{
                         player.sendMessage(ChatColor.WHITE+"Game mode has been updated");
                         sender.sendMessage(chatprefix+player.getName()+" successfully trolled :)");
                    }
                    return true;
                }else if (args.length == 0 && sender instanceof Player){
                    Player player = (Player)sender;
                    player.sendMessage(ChatColor.WHITE+"Your game mode has been updated");         
                    return true;
                }else{
                    sender.sendMessage(chatprefix+"Use: /trollgm <player name>");
                }
            }else{
                sender.sendMessage(chatprefix+ChatColor.RED+" You dont have permission, to use this command!");
            }
        }else if (commandLabel.equalsIgnoreCase("trollchat")) {
            if (sender.hasPermission("lanratec.trollchat")) {
                // No arguments returns false at once, so Bukkit shows the configured usage rather
                // than a plugin message.
                if (args.length == 0) {
                    return false;
                }
                Player player = sender.getServer().getPlayer(args[0]);
                if (player == null) {
                    sender.sendMessage(chatprefix+"Player not found!");
                    return true;
                }
                if (!player.hasPermission("lanratec.trollprevent")){
                    StringBuilder sb = new StringBuilder();
                    // Joins everything after the player name with spaces, and trim drops the
                    // trailing space. For example, args Steve, hi, all gives the text "hi all".
                    for (int i = 1; i < args.length; i++) {
                        sb.append(args[i]).append(" ");
                    }
                    String all_args = sb.toString().trim();
                    // Player.chat runs text starting with "/" as a command under the target's
                    // permissions, so such text is refused here. The check runs on the trimmed
                    // string.
                    if (all_args.startsWith("/")) {
                        sender.sendMessage(chatprefix+ChatColor.RED+" Commands can't be sent with /trollchat!");
                        return true;
                    }
                    player.chat(all_args);
                    return true;
                }else{
                    sender.sendMessage(chatprefix+ChatColor.RED+" Sorry, but you can't troll with this player !");
                }
            }else{
                sender.sendMessage(chatprefix+ChatColor.RED+" You dont have permission, to use this command!"); 
            } 
        }else if (commandLabel.equalsIgnoreCase("trollsay") && !sender.hasPermission("lanratec.trollsay")) {
            sender.sendMessage(chatprefix+ChatColor.RED+" You dont have permission, to use this command!");
        }else if (commandLabel.equalsIgnoreCase("trollsay")) {
            if (args.length == 0) {
                return false;
            }
            // Unlike trollchat, a sender without the trollsay permission never reaches this
            // lookup, because the branch above catches them first.
            Player player = sender.getServer().getPlayer(args[0]);
            if (player == null) {
                sender.sendMessage(chatprefix+"Player not found!");
                return true;
            }
            if (!player.hasPermission("lanratec.trollprevent")){
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i < args.length; i++) {
                    sb.append(args[i]).append(" ");
                }
                   String all_args = sb.toString().trim();
                   // The fake notice goes only to the target and the sender, not to the whole
                   // server. No slash check is needed, because sendMessage only displays text.
                   player.sendMessage(ChatColor.LIGHT_PURPLE+"[Server] "+all_args);
                   sender.sendMessage(ChatColor.LIGHT_PURPLE+"[Server] "+all_args);
                   return true;  
            }else{
                sender.sendMessage(chatprefix+ChatColor.RED+" Sorry, but you can't troll with this player !");
            }
        }
         // Reached after permission denials, usage hints, trollprevent refusals, and unknown
         // commands. Each of these returns false, so Bukkit appends the usage text.
         return false; 
     }
}
