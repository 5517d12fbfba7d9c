// Stand-in for the packet library, the maker's own and served by no registry: delivers to the stand-in server's players.
package xuan.cat.PacketEventCatAPI;

import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.entity.Player;

import standin.StandInServer;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerChatPacketEvent;

public final class Packet {
    /** Sends the text to the player; ACTION_BAR, the one type there is, shows it above the hot bar. */
    public static void callServerChatPacket(Player player, String message, ServerChatPacketEvent.MessageType type) {
        ((StandInServer.OnlinePlayer) player).showActionBar(message);
    }

    /** Plays the instrument's note to the player at the location. */
    public static void callServerNamedSoundEffectPacket(Player player, Location location, Instrument instrument, Note note, float volume) {
        ((StandInServer.OnlinePlayer) player).hear(location, instrument, note, volume);
    }
}
