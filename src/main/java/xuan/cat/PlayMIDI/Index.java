/*
 * Enables the plugin by storing itself and the configured reply language in static fields, wiring
 * the /midi executor and tab completer, replaying configured auto-commands, creating the ./midi
 * folder and starting a repeating MidiTaskManager refresh.
 */
package xuan.cat.PlayMIDI;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class Index extends JavaPlugin
{
    public static Plugin plugin;
    public static String language;

    @Override
    public void onEnable()
    {
        Index.plugin = this;

        PluginCommand midi = this.getCommand("midi");
        if (midi != null)
        {
            midi.setExecutor(new MidiPlayer());
            midi.setTabCompleter(new MidiTabCompleter());
        }

        saveDefaultConfig();
        FileConfiguration config = this.getConfig();

        // Falls back to "en" when the key is absent; MidiPlayer treats any value other than
        // "zh_tw" as English.
        Index.language = config.getString("language-type", "en");

        List<String> autoCommands = config.getStringList("auto-commands");
        ConsoleCommandSender consoleSender = Bukkit.getServer().getConsoleSender();
        for (String commands : autoCommands)
        {
            // Each entry gets the "midi " prefix, so "world start lobby song" runs as "/midi world
            // start lobby song" from the console.
            Bukkit.dispatchCommand(consoleSender, "midi " + commands);
        }

        try
        {
            File file = new File("./midi");
            if (!file.mkdirs())
            {
                // the folder may already exist
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs on the main thread at once, then every 20 ticks, about once a second at the normal
        // tick rate.
        Bukkit.getScheduler().runTaskTimer(this, MidiTaskManager::refreshTasks, 0L, 20L);

    }

    @Override
    public void onDisable()
    {
    }
}
