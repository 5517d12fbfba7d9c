/*
 * Keeps at most one running MIDI playback per player and per world name, and stops any stored
 * region containing a new region's center, starting each playback on an async Bukkit task once the
 * old one is stopped. Each map is guarded by synchronizing on itself. refreshTasks copies the
 * region and world maps under their locks, then reassigns listeners from online players' current
 * positions.
 */
package xuan.cat.PlayMIDI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MidiTaskManager {
	
	
	private static final Map<Player, MidiPlayer2> playerTasks = new HashMap<>();
	/**
	 * Keys compare by identity, since LocationRegion overrides neither equals nor hashCode;
	 * entries are found again only through containsPoint scans.
	 */
	private static final Map<LocationRegion, MidiPlayer2> regionTasks = new HashMap<>();
	private static final Map<String, MidiPlayer2> worldTasks = new HashMap<>();
	
	
	public static void startForPlayer(Player player, MidiPlayer2 midiPlayer) {
		synchronized (playerTasks) {
			// Stopping first ends the old playback for this player; without it, put would drop the
			// old entry from the map while it kept playing.
			stopForPlayer(player);
			Bukkit.getScheduler().runTaskAsynchronously(Index.plugin, () -> {
				midiPlayer.play();
			});
			playerTasks.put(player, midiPlayer);
		}
	}
	public static void startInRegion(String world, double x, double y, double z, double radius, MidiPlayer2 midiPlayer) {
		synchronized (regionTasks) {
			// Only regions containing the new center are stopped: with a region at (0,0,0) radius
			// 10, a start at (5,0,0) replaces it, but one at (20,0,0) radius 15 leaves it running
			// although the cubes overlap.
			stopInRegion(world, x, y, z);
			Bukkit.getScheduler().runTaskAsynchronously(Index.plugin, () -> {
				midiPlayer.play();
			});
			regionTasks.put(new LocationRegion(world, x, y, z, radius), midiPlayer);
		}
	}
	public static void startInWorld(String world, MidiPlayer2 midiPlayer) {
		synchronized (worldTasks) {
			stopInWorld(world);
			Bukkit.getScheduler().runTaskAsynchronously(Index.plugin, () -> {
				midiPlayer.play();
			});
			worldTasks.put(world, midiPlayer);
		}
	}
	
	
	public static void stopForPlayer(Player player) {
		synchronized (playerTasks) {
			MidiPlayer2 midiPlayer = playerTasks.get(player);
			if (midiPlayer != null) {
				midiPlayer.stop();
				playerTasks.remove(player);
			}
		}
	}
	/**
	 * Stops and clears only the player map; region and world tasks stay registered.
	 */
	public static void stopAll() {
		synchronized (playerTasks) {
			for (MidiPlayer2 midiPlayer : playerTasks.values()) {
				midiPlayer.stop();
			}
			playerTasks.clear();
		}
	}
	public static void stopInRegion(String world, double x, double y, double z) {
		synchronized (regionTasks) {
			// iterate over a copy so entries can be removed from the live map
			Map<LocationRegion, MidiPlayer2> look = new HashMap<>(regionTasks);
			for (LocationRegion region : look.keySet()) {
				if (region.containsPoint(world, x, y, z)) {
					regionTasks.get(region).stop();
					regionTasks.remove(region);
				}
			}
		}
	}
	public static void stopInWorld(String world) {
		synchronized (worldTasks) {
			// iterate over a copy so entries can be removed from the live map
			Map<String, MidiPlayer2> look = new HashMap<>(worldTasks);
			for (String worldName : look.keySet()) {
				if (worldName.equals(world)) {
					worldTasks.get(worldName).stop();
					worldTasks.remove(worldName);
				}
			}
		}
	}
	
	/**
	 * Player tasks are not refreshed here; their listener lists stay as given at start.
	 */
	public static void refreshTasks() {
		{
			Map<LocationRegion, MidiPlayer2> look = null;
			synchronized (regionTasks) {
				// Copying under the lock and scanning players outside it keeps start and stop
				// calls from waiting on the scan, so a task stopped meanwhile may still get one
				// setPlayers call.
				look = new HashMap<>(regionTasks);
			}
			for (LocationRegion region : look.keySet()) {
				MidiPlayer2 midiPlayer = look.get(region);
				List<Player> playerList = new ArrayList<>();
            	for(Player player : Bukkit.getOnlinePlayers()) {
            		if (region.contains(player.getLocation())) {
            			playerList.add(player);
            		}
            	}
				midiPlayer.setPlayers(playerList);
			}
		}
		{
			Map<String, MidiPlayer2> look = null;
			synchronized (worldTasks) {
				look = new HashMap<>(worldTasks);
			}
			for (String worldName : look.keySet()) {
				MidiPlayer2 midiPlayer = look.get(worldName);
				List<Player> playerList = new ArrayList<>();
            	for(Player player : Bukkit.getOnlinePlayers()) {
            		if (worldName.equals(player.getWorld().getName())) {
            			playerList.add(player);
            		}
            	}
				midiPlayer.setPlayers(playerList);
			}
		}
	}
}
