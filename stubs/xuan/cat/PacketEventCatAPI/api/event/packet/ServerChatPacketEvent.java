// Stand-in for the packet library, the maker's own and served by no registry: delivers to the stand-in server's players.
package xuan.cat.PacketEventCatAPI.api.event.packet;

public class ServerChatPacketEvent {
    public enum MessageType {
        ACTION_BAR
    }
}
