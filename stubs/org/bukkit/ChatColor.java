// Stand-in for the Bukkit API, which no registry here serves: only what PlayMIDI and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    YELLOW('e'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
