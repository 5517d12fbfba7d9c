/*
 * A program change setting the instrument number, 0..127, for its channel.
 */
package xuan.cat.PlayMIDI;

public class ProgramChangeEvent extends NoteEvent{
	
	/** 乐器音色。 **/
	public int program;
	
	public ProgramChangeEvent(int channel, int program) {
		super(channel);
		this.program = program;
	}
}
