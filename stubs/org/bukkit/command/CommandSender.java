// Stand-in for the Bukkit API, which no registry here serves: only what PlayMIDI and the stand-in server call.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
    void sendMessage(String message);

    default void sendMessage(BaseComponent... components) {
        sendMessage(BaseComponent.toLegacyText(components));
    }

    boolean hasPermission(String name);
}
