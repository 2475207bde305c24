// Stand-in for the Bukkit API: chat colours, each printing as Minecraft's colour code.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
