/*
 * Base for parsed MIDI events; holds the channel, 0..15, used by play.
 */
package xuan.cat.PlayMIDI;

public abstract class NoteEvent {
	
	/** 发声通道。 **/
	public int channel;
	
	public NoteEvent(int channel) {
		this.channel = channel;
	}
}
