// Stand-in server, not a game server: it loads the plug-in as a Bukkit server does and takes typed
// lines, "join", "tp", "[as NAME] COMMAND ..." and "[as NAME] tab COMMAND ...", until "stop".
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server, BukkitScheduler {
    private final PrintStream out;
    /** The server thread: timer tasks at 20 ticks a second, and every typed line. */
    private final ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public StandInServer(PrintStream out) {
        this.out = out;
        world("world");
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
            if (!line.isEmpty()) {
                server.run(line);
            }
        }
        server.stop();
        System.exit(0);
    }

    /** Creates the main class that plugin.yml names, registers its commands and enables it. */
    public void start() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, plugin.getCommand((String) name));
        }
        serverThread.submit(plugin::onEnable).get();
    }

    /** Runs one typed line on the server thread and waits for it. */
    public void run(String line) throws Exception {
        serverThread.submit(() -> handle(line)).get();
    }

    public void stop() throws Exception {
        serverThread.submit(plugin::onDisable).get();
        serverThread.shutdownNow();
    }

    private void handle(String line) {
        try {
            String[] words = line.split(" ");
            if (words[0].equals("join")) {
                players.put(words[1], new OnlinePlayer(words[1], words.length > 6 && words[6].equals("op")));
                players.get(words[1]).moveTo(words);
                return;
            }
            if (words[0].equals("tp")) {
                Objects.requireNonNull(players.get(words[1]), words[1] + " is not online").moveTo(words);
                return;
            }
            CommandSender sender = console;
            if (words[0].equals("as")) {
                sender = Objects.requireNonNull(players.get(words[1]), words[1] + " is not online");
                line = line.substring(words[0].length() + words[1].length() + 2);
            }
            if (line.startsWith("tab ")) {
                // Split as a client sends it: a trailing space gives an empty last argument.
                String[] typed = line.substring(4).replaceFirst("^/", "").split(" ", -1);
                PluginCommand command = commands.get(typed[0].toLowerCase());
                List<String> offered = command == null ? List.of() : command.tabComplete(sender, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                print("[tab] " + String.join(", ", offered));
            } else {
                dispatchCommand(sender, line.replaceFirst("^/", ""));
            }
        } catch (RuntimeException e) {
            print("[console] " + e);
        }
    }

    private void print(String line) {
        // Colour codes are dropped, as a console shows none.
        out.println(line.replaceAll("\u00a7.", ""));
    }

    private World world(String name) {
        // A world exists once a line names it.
        return worlds.computeIfAbsent(name, key -> () -> key);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-sensitive name finds a player here, unlike Bukkit, whose getPlayer
        // also matches a case-insensitive name prefix.
        return players.get(name);
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        serverThread.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return new BukkitTask() {};
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        new Thread(task).start();
        return new BukkitTask() {};
    }

    /** A player online in a world, facing +Z; with op it holds every permission, without it none. */
    public final class OnlinePlayer implements Player {
        private final String name;
        private final boolean op;
        private volatile Location location;
        private String actionBar;

        OnlinePlayer(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        /** Takes WORLD X Y Z from words 2 to 5 of a "join" or "tp" line. */
        void moveTo(String[] words) {
            location = new Location(world(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isOnline() {
            return players.get(name) == this;
        }

        /** A copy, so that callers may move it. */
        @Override
        public Location getLocation() {
            Location at = location;
            return new Location(at.getWorld(), at.getX(), at.getY(), at.getZ(), 0, 0);
        }

        @Override
        public World getWorld() {
            return location.getWorld();
        }

        @Override
        public void sendMessage(String message) {
            print("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return op;
        }

        /** Prints the text each time it changes, not on every repeat. */
        public synchronized void showActionBar(String text) {
            if (!text.equals(actionBar)) {
                actionBar = text;
                print("[" + name + " action bar] " + text);
            }
        }

        public void hear(Location at, Instrument instrument, Note note, float volume) {
            print("[" + name + " sound] " + instrument + " " + note.getId() + " " + volume + " " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ());
        }
    }
}
