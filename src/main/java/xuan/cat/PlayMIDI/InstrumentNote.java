/*
 * Pairs a Bukkit instrument with a note; instrumentNoteFor builds it to name one sound to play.
 */
package xuan.cat.PlayMIDI;

import org.bukkit.Instrument;
import org.bukkit.Note;

/**
 * <p>"乐器音符"对象
 */
public class InstrumentNote {
	public Instrument instrument;
	public Note note;
	
	public InstrumentNote(Instrument instrument, Note note) {
		this.instrument = instrument;
		this.note = note;
	}
}
