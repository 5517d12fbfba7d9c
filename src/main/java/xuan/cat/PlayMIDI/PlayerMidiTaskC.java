/*
 * Reports a playback's start, progress and finish on each listener's action bar, using the Chinese
 * strings when Index.language equals "zh_tw" and the English ones in every other case. Setting
 * silent mutes all three messages, and loop is read only by onLoop.
 */
package xuan.cat.PlayMIDI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import xuan.cat.PacketEventCatAPI.Packet;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerChatPacketEvent;

/**
 * Same behaviour as PlayerMidiTaskA and reads the name from args[3], so the array needs at
 * least 4 entries.
 */
class PlayerMidiTaskC extends MidiPlayer2 {
	final boolean silent;
	/**
	 * args[3] is the name slot in both the player and the world start forms that MidiTabCompleter
	 * suggests.
	 */
	final String[] args;
	final boolean loop;
	final MidiPlayer executor;

	PlayerMidiTaskC(MidiPlayer executor, File midiFile, List<Player> players, boolean silent, String[] args, boolean loop) throws FileNotFoundException {
		super(midiFile, players);
		this.executor = executor;
		this.silent = silent;
		this.args = args;
		this.loop = loop;
	}
	/**
	 * Sends the start message when playback starts. Nothing is sent when silent is set.
	 */
	@Override
	public void onStart(long tick) {
		if (!silent) {
			this.getPlayers().forEach((player) -> {
				switch (Index.language) {

				case "zh_tw":
					Packet.callServerChatPacket(player, ChatColor.YELLOW + "音樂 " + args[3] + " 播放開始", ServerChatPacketEvent.MessageType.ACTION_BAR);
					break;

				default:
					Packet.callServerChatPacket(player, ChatColor.YELLOW + "midi " + args[3] + " play start", ServerChatPacketEvent.MessageType.ACTION_BAR);
					break;
				}

			});
		}
	}
	@Override
	public void onFinish(long tick) {
		// The listener list is read when the finish message is sent, so a list swapped in by
		// setPlayers after start receives it.
		if (!silent) {
			this.getPlayers().forEach((player) -> {
				switch (Index.language) {

				case "zh_tw":
					Packet.callServerChatPacket(player, ChatColor.YELLOW + "音樂播放結束", ServerChatPacketEvent.MessageType.ACTION_BAR);
					break;

				default:
					Packet.callServerChatPacket(player, ChatColor.YELLOW + "midi play stop", ServerChatPacketEvent.MessageType.ACTION_BAR);
					break;
				}
			});
		}
	}
	@Override
	public void onProgress(long total, long current) {
		// Times are shown as value / 60 and value % 60 without zero padding, so current 61 of
		// total 600 reads 1:1 / 10:0.
		if (!silent) {
			this.getPlayers().forEach((player) -> {

				switch (Index.language) {

				case "zh_tw":
					Packet.callServerChatPacket(player, ChatColor.YELLOW + "音樂播放中 " + current / 60 + ":" + current % 60 + " / "
							+ total / 60 + ":" + total % 60, ServerChatPacketEvent.MessageType.ACTION_BAR);
					break;

				default:
					Packet.callServerChatPacket(player, ChatColor.YELLOW + "playing " + current / 60 + ":" + current % 60 + " / "
							+ total / 60 + ":" + total % 60, ServerChatPacketEvent.MessageType.ACTION_BAR);
					break;
				}

			});
		}
	}
	@Override
	public boolean onLoop(long tick) {
		// Returns false when loop is set and true otherwise.
		return !loop;
	}
}
