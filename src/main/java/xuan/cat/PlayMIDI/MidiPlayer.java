/*
 * Handles the /midi command by walking its arguments as a fixed-position tree: args[0] picks
 * player, location or world, args[1] picks start or stop, and later positions carry the target,
 * file name and optional settings. Each start branch checks the target, resolves
 * ./midi/<name>.mid, parses optional volume and speed, reads the loop and silent flags, builds a
 * task and hands it to a MidiTaskManager start method. Stop branches call the matching
 * MidiTaskManager stop method. The only shared value read is Index.language, which picks Chinese
 * or English replies.
 */
package xuan.cat.PlayMIDI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no fields, so the single instance registered at enable time can serve every call; each
 * invocation parses its arguments from scratch.
 */
public class MidiPlayer implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        // The permission node "command.midi" gates the whole command; a sender without it gets
        // only the untranslated "Permission denied." reply.
        if (sender.hasPermission("command.midi"))
        {
            // With no arguments at all, control skips the switch and ends at the top-level usage
            // message at the bottom of the method.
            if (args.length >= 1)
            {
                // A string switch compares with equals, so the mode word is case-sensitive:
                // "Player" or "WORLD" fall to the default usage reply.
                switch (args[0])
                {
                    case "player":
                        // Three arguments are needed before args[2] can be read; with only
                        // "player" or "player start", control drops to the player usage message
                        // below.
                        if (args.length >= 3)
                        {
                            // Any action other than start or stop, such as "pause", lands in the
                            // default branch and shows the player usage line.
                            switch (args[1])
                            {
                                // Start reads args[2] as the target and args[3] as the file name,
                                // then optional volume, speed, loop and silent flags in
                                // args[4] to args[7]. Example: "/midi player start Steve song 0.5
                                // 2 true" plays ./midi/song.mid at volume 0.5, speed 2, looping.
                                case "start":
                                    // Collects the targets first, so a bad name is reported before
                                    // the file name or any number is looked at.
                                    List<Player> players = new ArrayList<>();
                                    // The literal "@a" copies the players online right now into
                                    // the list; anyone joining later is not part of this start.
                                    if (args[2].equals("@a"))
                                    {
                                        players.addAll(Bukkit.getOnlinePlayers());
                                    }
                                    else
                                    {
                                        Player player = Bukkit.getPlayer(args[2]);
                                        // Both null and offline results are treated as missing;
                                        // the reply is sent and the method returns before the file
                                        // argument is checked.
                                        if (player != null && player.isOnline())
                                        {
                                            players.add(player);
                                        }
                                        else
                                        {
                                            // Only the exact value "zh_tw" selects the Chinese
                                            // text; every other language setting, including the
                                            // "en" default, falls to the English reply. The same
                                            // pattern repeats for every message below.
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + "玩家不存在!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + "Player not exist!");
                                                    break;
                                            }
                                            return true;
                                        }
                                    }
                                    // With exactly three arguments (no file name), this block is
                                    // skipped and the start usage line is sent instead.
                                    if (args.length >= 4)
                                    {
                                        try
                                        {
                                            // The name is given without extension and resolved
                                            // against the working directory, so "song" becomes
                                            // ./midi/song.mid, the folder created at enable time.
                                            File midiFile = new File("./midi/" + args[3] + ".mid");
                                            // The existence check comes before any number is
                                            // parsed, so a missing file is reported even when the
                                            // volume text is also invalid.
                                            if (!midiFile.exists())
                                            {
                                                switch (Index.language)
                                                {
                                                    case "zh_tw":
                                                        sender.sendMessage(ChatColor.RED + "midi文件 " + args[3] + " 不存在!");
                                                        break;
                                                    default:
                                                        sender.sendMessage(ChatColor.RED + "midi not exist by " + args[3] + " !");
                                                        break;
                                                }
                                                return true;
                                            }
                                            // Defaults used when the optional positions are
                                            // absent: full volume and normal speed.
                                            float volume = 1.0F;
                                            double speed = 1.0;
                                            if (args.length >= 5)
                                            {
                                                try
                                                {
                                                    // Float.parseFloat accepts forms like "0.5" or "2";
                                                    // text such as "loud" throws, gets reported, and the
                                                    // method returns before any task is built. No range
                                                    // is enforced here, so zero or negative values pass
                                                    // through.
                                                    volume = Float.parseFloat(args[4]);
                                                }
                                                catch (Exception e)
                                                {
                                                    switch (Index.language)
                                                    {
                                                        case "zh_tw":
                                                            sender.sendMessage(ChatColor.RED + args[4] + " 不是數字!");
                                                            break;
                                                        default:
                                                            sender.sendMessage(ChatColor.RED + args[4] + " is not a number!");
                                                            break;
                                                    }
                                                    return true;
                                                }
                                            }
                                            if (args.length >= 6)
                                            {
                                                try
                                                {
                                                    // Parsed the same way as volume but as a double;
                                                    // again no range check, so "0" or "-1" reach the
                                                    // task unchanged.
                                                    speed = Double.parseDouble(args[5]);
                                                }
                                                catch (Exception e)
                                                {
                                                    switch (Index.language)
                                                    {
                                                        case "zh_tw":
                                                            sender.sendMessage(ChatColor.RED + args[5] + " 不是數字!");
                                                            break;
                                                        default:
                                                            sender.sendMessage(ChatColor.RED + args[5] + " is not a number!");
                                                            break;
                                                    }
                                                    return true;
                                                }
                                            }
                                            // The flag is true only for the exact text "true";
                                            // "TRUE" or "yes" give false. Positions are fixed, so
                                            // looping at default settings still needs volume and
                                            // speed written out, as in "song 1 1 true".
                                            boolean loop = (args.length >= 7 && args[6].equals("true"));
                                            // Silent follows the same exact-"true" rule one
                                            // position after loop, so it needs all of volume,
                                            // speed and loop before it.
                                            boolean silent = (args.length >= 8 && args[7].equals("true"));
                                            // One task is built per target rather than one shared
                                            // task, so with "@a" and three players online three
                                            // separate tasks start.
                                            for (Player player : players)
                                            {
                                                // Each task receives this executor, the resolved
                                                // file, a single-element list holding just this
                                                // player, the silent flag, the raw argument array
                                                // and the loop flag.
                                                PlayerMidiTaskA task = new PlayerMidiTaskA(this, midiFile, Arrays.asList(player), silent, args, loop);
                                                // Speed and volume are not constructor arguments;
                                                // they are written to the task's fields after
                                                // construction and before it is handed over to
                                                // start.
                                                task.speed = speed;
                                                task.volume = volume;
                                                // The start call takes the player as a key alongside
                                                // the task; what happens to any task already running
                                                // for that player is decided inside MidiTaskManager.
                                                MidiTaskManager.startForPlayer(player, task);
                                                // The success reply sits inside the loop, so it is
                                                // sent once per target: three players give three
                                                // lines, and "@a" with nobody online gives no reply
                                                // at all.
                                                switch (Index.language)
                                                {
                                                    case "zh_tw":
                                                        sender.sendMessage(ChatColor.WHITE + "執行成功!");
                                                        break;
                                                    default:
                                                        sender.sendMessage(ChatColor.WHITE + "Execution succeed!");
                                                        break;
                                                }
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + "midi文件 " + args[3] + " 讀取錯誤!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + "midi file error by " + args[3] + "!");
                                                    break;
                                            }
                                            e.printStackTrace();
                                        }
                                        return true;
                                    }
                                    // Reached only when the target was valid but no file name
                                    // followed, i.e. exactly three arguments.
                                    switch (Index.language)
                                    {
                                        case "zh_tw":
                                            sender.sendMessage(ChatColor.RED + "/midi player start <玩家名稱|@a> <音樂檔案名稱>");
                                            break;
                                        default:
                                            sender.sendMessage(ChatColor.RED + "/midi player start <PLAYER_NAME|@a> <MIDI_NAME>");
                                            break;
                                    }
                                    return true;
                                // The earlier length check guarantees args[2] exists here, so stop
                                // needs no length test of its own.
                                case "stop":
                                    // "@a" calls stopAll instead of stopping each online player in
                                    // turn; this branch sends no reply to the sender.
                                    if (args[2].equals("@a"))
                                    {
                                        MidiTaskManager.stopAll();
                                    }
                                    else
                                    {
                                        Player player = Bukkit.getPlayer(args[2]);
                                        // The same null-or-offline test as start; an unknown name
                                        // gets the missing-player reply and nothing is stopped.
                                        if (player != null && player.isOnline())
                                        {
                                            // Stops by the player alone; no file name is needed
                                            // because the player identifies the task to stop.
                                            MidiTaskManager.stopForPlayer(player);
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.WHITE + "執行成功!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.WHITE + "Execution succeed!");
                                                    break;
                                            }
                                        }
                                        else
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + "玩家不存在!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + "Player not exist!");
                                                    break;
                                            }
                                            return true;
                                        }
                                    }
                                    return true;
                                // Reached for any action word other than start or stop while at
                                // least three arguments were given.
                                default:
                                    switch (Index.language)
                                    {
                                        case "zh_tw":
                                            sender.sendMessage(ChatColor.RED + "/midi player <start|stop> <玩家名稱|@a>");
                                            break;
                                        default:
                                            sender.sendMessage(ChatColor.RED + "/midi player <start|stop> <PLAYER_NAME|@a>");
                                            break;
                                    }
                                    return true;
                            }
                        }
                        // Reached when "player" came with fewer than three arguments.
                        switch (Index.language)
                        {
                            case "zh_tw":
                                sender.sendMessage(ChatColor.RED + "/midi player <start|stop> <玩家名稱|@a>");
                                break;
                            default:
                                sender.sendMessage(ChatColor.RED + "/midi player <start|stop> <PLAYER_NAME|@a>");
                                break;
                        }
                        return true;
                    // Only args[1] is needed to choose the action, so the outer check is two
                    // arguments; each action then checks its own required count.
                    case "location":
                        if (args.length >= 2)
                        {
                            switch (args[1])
                            {
                                case "start":
                                    // Location start needs eight arguments: world, x, y, z, radius
                                    // and file name in args[2] to args[7]. Volume, speed, loop and
                                    // silent follow optionally in args[8] to args[11].
                                    // Example: "/midi location start world 100 64 -20 16 song".
                                    if (args.length >= 8)
                                    {
                                        // The world name is passed on as typed; nothing here
                                        // checks that such a world exists or is loaded.
                                        String worldName = args[2];
                                        // The placeholder zeros never reach the task manager: each
                                        // parse below either overwrites its value or returns
                                        // early.
                                        Double x = Double.valueOf(0.0);
                                        Double y = Double.valueOf(0.0);
                                        Double z = Double.valueOf(0.0);
                                        Double r = Double.valueOf(0.0);
                                        try
                                        {
                                            // Coordinates are parsed one at a time in x, y, z,
                                            // radius order, and the first failure ends the
                                            // command, so "a b c d" reports only "a".
                                            x = Double.parseDouble(args[3]);
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + args[3] + " 不是數字!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + args[3] + " is not a number!");
                                                    break;
                                            }
                                            return true;
                                        }
                                        try
                                        {
                                            y = Double.parseDouble(args[4]);
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + args[4] + " 不是數字!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + args[4] + " is not a number!");
                                                    break;
                                            }
                                            return true;
                                        }
                                        try
                                        {
                                            z = Double.parseDouble(args[5]);
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + args[5] + " 不是數字!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + args[5] + " is not a number!");
                                                    break;
                                            }
                                            return true;
                                        }
                                        try
                                        {
                                            // The radius is parsed like the coordinates; zero or
                                            // negative values are not rejected here.
                                            r = Double.parseDouble(args[6]);
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + args[6] + " 不是數字!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + args[6] + " is not a number!");
                                                    break;
                                            }
                                            return true;
                                        }
                                        try
                                        {
                                            // In this mode the file name sits at args[7], after
                                            // world, three coordinates and radius, so "song" again
                                            // maps to ./midi/song.mid.
                                            File midiFile = new File("./midi/" + args[7] + ".mid");
                                            if (!midiFile.exists())
                                            {
                                                switch (Index.language)
                                                {
                                                    case "zh_tw":
                                                        sender.sendMessage(ChatColor.RED + "midi文件 " + args[7] + " 不存在!");
                                                        break;
                                                    default:
                                                        sender.sendMessage(ChatColor.RED + "midi not exist by " + args[7] + " !");
                                                        break;
                                                }
                                                return true;
                                            }
                                            // Same defaults as the player branch, read from
                                            // positions shifted by four: volume at args[8], speed
                                            // at args[9].
                                            float volume = 1.0F;
                                            double speed = 1.0;
                                            if (args.length >= 9)
                                            {
                                                try
                                                {
                                                    volume = Float.parseFloat(args[8]);
                                                }
                                                catch (Exception e)
                                                {
                                                    switch (Index.language)
                                                    {
                                                        case "zh_tw":
                                                            sender.sendMessage(ChatColor.RED + args[8] + " 不是數字!");
                                                            break;
                                                        default:
                                                            sender.sendMessage(ChatColor.RED + args[8] + " is not a number!");
                                                            break;
                                                    }
                                                    return true;
                                                }
                                            }
                                            if (args.length >= 10)
                                            {
                                                try
                                                {
                                                    speed = Double.parseDouble(args[9]);
                                                }
                                                catch (Exception e)
                                                {
                                                    switch (Index.language)
                                                    {
                                                        case "zh_tw":
                                                            sender.sendMessage(ChatColor.RED + args[9] + " 不是數字!");
                                                            break;
                                                        default:
                                                            sender.sendMessage(ChatColor.RED + args[9] + " is not a number!");
                                                            break;
                                                    }
                                                    return true;
                                                }
                                            }
                                            // Loop sits at args[10], so a looping region start
                                            // reads like "/midi location start world 0 64 0 16
                                            // song 1 1 true".
                                            boolean loop = (args.length >= 11 && args[10].equals("true"));
                                            boolean silent = (args.length >= 12 && args[11].equals("true"));
                                            // One task covers the whole region, built with a new
                                            // empty mutable list instead of a per-player list; the
                                            // other arguments follow the same order as in the
                                            // player branch.
                                            PlayerMidiTaskB task = new PlayerMidiTaskB(this, midiFile, new ArrayList<>(), silent, args, loop);
                                            task.speed = speed;
                                            task.volume = volume;
                                            // The task manager receives the world name, the centre
                                            // point and radius, plus the configured task; the
                                            // player set for the region is not chosen here.
                                            MidiTaskManager.startInRegion(worldName, x, y, z, r, task);
                                            // Unlike the player branch, a region start sends
                                            // exactly one success reply.
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.WHITE + "執行成功!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.WHITE + "Execution succeed!");
                                                    break;
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + "midi文件 " + args[7] + " 讀取錯誤!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + "midi file error by " + args[7] + "!");
                                                    break;
                                            }
                                            e.printStackTrace();
                                        }
                                        return true;
                                    }
                                    // Reached when location start has fewer than eight arguments.
                                    switch (Index.language)
                                    {
                                        case "zh_tw":
                                            sender.sendMessage(ChatColor.RED + "/midi location start <世界名稱> <X> <Y> <Z> <半徑> <音樂檔案名稱>");
                                            break;
                                        default:
                                            sender.sendMessage(ChatColor.RED + "/midi location start <WORLD_NAME> <X> <Y> <Z> <RADIUS> <MIDI_NAME>");
                                            break;
                                    }
                                    sender.sendMessage(new BaseComponent[] {});
                                    return true;
                                // Stop needs six arguments: the action plus world and the x, y, z
                                // point; no radius is read.
                                case "stop":
                                    if (args.length >= 6)
                                    {
                                        // Parsed with the same first-failure-wins order as start;
                                        // the placeholder zeros are always overwritten or the
                                        // command returns.
                                        String worldName = args[2];
                                        Double x = Double.valueOf(0.0);
                                        Double y = Double.valueOf(0.0);
                                        Double z = Double.valueOf(0.0);
                                        try
                                        {
                                            x = Double.parseDouble(args[3]);
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + args[3] + " 不是數字!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + args[3] + " is not a number!");
                                                    break;
                                            }
                                            return true;
                                        }
                                        try
                                        {
                                            y = Double.parseDouble(args[4]);
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + args[4] + " 不是數字!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + args[4] + " is not a number!");
                                                    break;
                                            }
                                            return true;
                                        }
                                        try
                                        {
                                            z = Double.parseDouble(args[5]);
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + args[5] + " 不是數字!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + args[5] + " is not a number!");
                                                    break;
                                            }
                                            return true;
                                        }
                                        // The region is identified by world and centre point only,
                                        // so stopping needs the same coordinates that were used to
                                        // start it.
                                        MidiTaskManager.stopInRegion(worldName, x, y, z);
                                        // This success reply is sent whether or not any region
                                        // task matched the given point.
                                        switch (Index.language)
                                        {
                                            case "zh_tw":
                                                sender.sendMessage(ChatColor.WHITE + "執行成功!");
                                                break;
                                            default:
                                                sender.sendMessage(ChatColor.WHITE + "Execution succeed!");
                                                break;
                                        }
                                        return true;
                                    }
                                    switch (Index.language)
                                    {
                                        case "zh_tw":
                                            sender.sendMessage(ChatColor.RED + "/midi location stop <世界名稱> <X> <Y> <Z>");
                                            break;
                                        default:
                                            sender.sendMessage(ChatColor.RED + "/midi location stop <WORLD_NAME> <X> <Y> <Z>");
                                            break;
                                    }
                                    return true;
                                // This usage reply and the two below are English only; they do not
                                // consult Index.language.
                                default:
                                    sender.sendMessage(ChatColor.RED + "/midi location <start|stop>");
                                    return true;
                            }
                        }
                        // Reached when "location" came with no action word.
                        sender.sendMessage(ChatColor.RED + "/midi location <start|stop>");
                        return true;
                    // World mode uses the same argument layout as player mode, with a world name
                    // in place of the target.
                    case "world":
                        if (args.length >= 2)
                        {
                            switch (args[1])
                            {
                                case "start":
                                    // World start needs the world in args[2] and the file name in
                                    // args[3]. Optional volume, speed, loop and silent use
                                    // args[4] to args[7], the same positions as player start.
                                    // Example: "/midi world start world song 0.8".
                                    if (args.length >= 4)
                                    {
                                        // As with regions, the world name is passed through
                                        // unchecked.
                                        String worldName = args[2];
                                        try
                                        {
                                            // File resolution and the existence check match the
                                            // player branch, using args[3].
                                            File midiFile = new File("./midi/" + args[3] + ".mid");
                                            if (!midiFile.exists())
                                            {
                                                switch (Index.language)
                                                {
                                                    case "zh_tw":
                                                        sender.sendMessage(ChatColor.RED + "midi文件 " + args[3] + " 不存在!");
                                                        break;
                                                    default:
                                                        sender.sendMessage(ChatColor.RED + "midi not exist by " + args[3] + " !");
                                                        break;
                                                }
                                                return true;
                                            }
                                            // Defaults and parsing mirror the player branch
                                            // exactly, with volume at args[4] and speed at
                                            // args[5].
                                            float volume = 1.0F;
                                            double speed = 1.0;
                                            if (args.length >= 5)
                                            {
                                                try
                                                {
                                                    volume = Float.parseFloat(args[4]);
                                                }
                                                catch (Exception e)
                                                {
                                                    switch (Index.language)
                                                    {
                                                        case "zh_tw":
                                                            sender.sendMessage(ChatColor.RED + args[4] + " 不是數字!");
                                                            break;
                                                        default:
                                                            sender.sendMessage(ChatColor.RED + args[4] + " is not a number!");
                                                            break;
                                                    }
                                                    return true;
                                                }
                                            }
                                            if (args.length >= 6)
                                            {
                                                try
                                                {
                                                    speed = Double.parseDouble(args[5]);
                                                }
                                                catch (Exception e)
                                                {
                                                    switch (Index.language)
                                                    {
                                                        case "zh_tw":
                                                            sender.sendMessage(ChatColor.RED + args[5] + " 不是數字!");
                                                            break;
                                                        default:
                                                            sender.sendMessage(ChatColor.RED + args[5] + " is not a number!");
                                                            break;
                                                    }
                                                    return true;
                                                }
                                            }
                                            // Loop at args[6] and silent at args[7], each true
                                            // only for the exact text "true".
                                            boolean loop = (args.length >= 7 && args[6].equals("true"));
                                            boolean silent = (args.length >= 8 && args[7].equals("true"));
                                            // A single task for the whole world, again started
                                            // with an empty mutable list rather than a chosen
                                            // player.
                                            PlayerMidiTaskC task = new PlayerMidiTaskC(this, midiFile, new ArrayList<>(), silent, args, loop);
                                            task.speed = speed;
                                            task.volume = volume;
                                            // The task is keyed by world name, so a later world
                                            // stop with the same name addresses it.
                                            MidiTaskManager.startInWorld(worldName, task);
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.WHITE + "執行成功!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.WHITE + "Execution succeed!");
                                                    break;
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            switch (Index.language)
                                            {
                                                case "zh_tw":
                                                    sender.sendMessage(ChatColor.RED + "midi文件 " + args[3] + " 讀取錯誤!");
                                                    break;
                                                default:
                                                    sender.sendMessage(ChatColor.RED + "midi file error by " + args[3] + "!");
                                                    break;
                                            }
                                            e.printStackTrace();
                                        }
                                        return true;
                                    }
                                    switch (Index.language)
                                    {
                                        case "zh_tw":
                                            sender.sendMessage(ChatColor.RED + "/midi world start <世界名稱> <音樂檔案名稱>");
                                            break;
                                        default:
                                            sender.sendMessage(ChatColor.RED + "/midi world start <WORLD_NAME> <MIDI_NAME>");
                                            break;
                                    }
                                    return true;
                                // Stop needs only the world name in args[2], three arguments in
                                // total.
                                case "stop":
                                    if (args.length >= 3)
                                    {
                                        // The name is passed as typed; the success reply below is
                                        // sent whether or not any task was running there.
                                        MidiTaskManager.stopInWorld(args[2]);
                                        switch (Index.language)
                                        {
                                            case "zh_tw":
                                                sender.sendMessage(ChatColor.WHITE + "執行成功!");
                                                break;
                                            default:
                                                sender.sendMessage(ChatColor.WHITE + "Execution succeed!");
                                                break;
                                        }
                                        return true;
                                    }
                                    switch (Index.language)
                                    {
                                        case "zh_tw":
                                            sender.sendMessage(ChatColor.RED + "/midi world stop <世界名稱>");
                                            break;
                                        default:
                                            sender.sendMessage(ChatColor.RED + "/midi world stop <WORLD_NAME>");
                                            break;
                                    }
                                    return true;
                                // Any action other than start or stop under "world" gets this
                                // English-only usage reply.
                                default:
                                    sender.sendMessage(ChatColor.RED + "/midi world <start|stop>");
                                    return true;
                            }
                        }
                        // Reached when "world" came with no action word.
                        sender.sendMessage(ChatColor.RED + "/midi world <start|stop>");
                        return true;
                    // Any unknown mode in args[0] gets the top-level usage reply.
                    default:
                        sender.sendMessage(ChatColor.RED + "/midi <player|location|world>");
                        return true;
                }
            }
            // Reached only when no arguments were given at all.
            sender.sendMessage(ChatColor.RED + "/midi <player|location|world>");
            return true;
        }
        // Sent to any sender lacking "command.midi"; no arguments are examined first.
        sender.sendMessage(ChatColor.RED + "Permission denied.");
        return true;
    }


}
