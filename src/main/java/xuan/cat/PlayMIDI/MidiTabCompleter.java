/*
 * Offers tab-completion suggestions for the midi command by counting how many arguments are
 * present and switching on the first two, the target kind (player, location or world) and the
 * action (start or stop). Each branch returns a fixed list of words, placeholder hints, or live
 * player and world names for the argument now being typed. The list is never filtered against what
 * the user has already typed.
 */
package xuan.cat.PlayMIDI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class MidiTabCompleter implements TabCompleter {

    /**
     * args.length counts the argument being typed, so length 1 means the first word is in
     * progress; length 0, or an unknown first or second word, matches no branch and returns the
     * empty list.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> list = new ArrayList<>();
        // Without the permission the list stays empty, and because an empty list rather than null
        // is returned, Bukkit shows no suggestions at all instead of its default player names.
        if (sender.hasPermission("command.midi")) {
            if (args.length == 1) {
                list.add("player");
                list.add("location");
                list.add("world");
            } else if (args.length >= 2) {
                switch (args[0]) {
                    case "player" : {
                        if (args.length == 2) {
                            list.add("start");
                            list.add("stop");
                        } else if (args.length == 3) {
                            // The third argument is the target: "@a" plus every online player's
                            // name.
                            list.add("@a");
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                list.add(player.getName());
                            }
                        } else if (args.length >= 4) {
                            switch (args[1]) {
                                case "start": {
                                    if (args.length == 4) {
                                        // This is placeholder text, not a real file name; the name
                                        // sits at args[3], the index that PlayerMidiTaskA and
                                        // PlayerMidiTaskC read.
                                        list.add("<MIDI_NAME>");
                                    }
                                    else if (args.length == 5 || args.length == 6) {
                                        // Arguments five and six (args[4], args[5]) get a numeric
                                        // hint, and arguments seven and eight get two boolean
                                        // choices; longer input gets nothing.
                                        list.add("1.0");
                                    }
                                    else if (args.length == 7 || args.length == 8) {
                                        list.add("true");
                                        list.add("false");
                                    }
                                    break;
                                }
                                // Stop takes no arguments past the target, so nothing is
                                // suggested.
                                case "stop": {
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case "location" : {
                        if (args.length == 2) {
                            list.add("start");
                            list.add("stop");
                        } else if (args.length >= 3) {
                            switch (args[1]) {
                                case "start": {
                                    // The location start layout is args[2] world, args[3..5] x y
                                    // z, args[6] radius, args[7] name (the index PlayerMidiTaskB
                                    // reads), args[8..9] numbers and args[10..11] booleans.
                                    if (args.length == 3) {
                                        for(World world : Bukkit.getWorlds()) {
                                            list.add(world.getName());
                                        }
                                    }
                                    else if (args.length == 4 || args.length == 5 || args.length == 6) {
                                        // The coordinate hint is offered for each of x, y and z in
                                        // turn.
                                        list.add("0.0");
                                    }
                                    else if (args.length == 7) {
                                        list.add("<RADIUS>");
                                    }
                                    else if (args.length == 8) {
                                        list.add("<MIDI_NAME>");
                                    }
                                    else if (args.length == 9 || args.length == 10) {
                                        list.add("1.0");
                                    }
                                    else if (args.length == 11 || args.length == 12) {
                                        list.add("true");
                                        list.add("false");
                                    }
                                    break;
                                }
                                // Stop takes a world and coordinates but no radius, matching the
                                // point that MidiTaskManager.stopInRegion tests against each
                                // stored region.
                                case "stop": {
                                    if (args.length == 3) {
                                        for(World world : Bukkit.getWorlds()) {
                                            list.add(world.getName());
                                        }
                                    }
                                    else if (args.length == 4 || args.length == 5 || args.length == 6) {
                                        list.add("0.0");
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case "world" : {
                        if (args.length == 2) {
                            list.add("start");
                            list.add("stop");
                        } else if (args.length >= 3) {
                            switch (args[1]) {
                                case "start": {
                                    // The world start layout is args[2] world and args[3] name,
                                    // then two numbers and two booleans, the same tail as the
                                    // player form.
                                    if (args.length == 3) {
                                        for(World world : Bukkit.getWorlds()) {
                                            list.add(world.getName());
                                        }
                                    }
                                    else if (args.length == 4) {
                                        list.add("<MIDI_NAME>");
                                    }
                                    else if (args.length == 5 || args.length == 6) {
                                        list.add("1.0");
                                    }
                                    else if (args.length == 7 || args.length == 8) {
                                        list.add("true");
                                        list.add("false");
                                    }
                                    break;
                                }
                                case "stop": {
                                    // World stop needs only the world name.
                                    if (args.length == 3) {
                                        for(World world : Bukkit.getWorlds()) {
                                            list.add(world.getName());
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
        return list;
    }

}
