/*
 * A sounding note: its MIDI key and a velocity above zero, both 0..127.
 */
package xuan.cat.PlayMIDI;

public class NoteOnEvent extends NoteEvent{
	
	/** 发声音阶。 **/
	public int note;
	
    /** 发声力度。 **/
	public int velocity;
	
	public NoteOnEvent(int channel, int note, int velocity) {
		super(channel);
		this.note = note;
		this.velocity = velocity;
	}
}
