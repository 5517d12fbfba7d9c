/*
 * The tests write small MIDI files into ./midi and play them to one op player through /midi player
 * start, reading the printed sound and action bar lines. After the file name, the optional
 * arguments here are, by position, a volume factor, a second number, the loop flag and the silent
 * flag. The last test calls MidiPlayer2.instrumentNoteFor directly to pin where key ranges land on
 * notes.
 */
package xuan.cat.PlayMIDI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static xuan.cat.PlayMIDI.Session.midi;
import static xuan.cat.PlayMIDI.Session.note;
import static xuan.cat.PlayMIDI.Session.program;
import static xuan.cat.PlayMIDI.Session.song;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Instrument;
import org.junit.jupiter.api.Test;

/** MidiPlayer2's playback: the loop and silent flags, files that are not MIDI, and the mapping. */
class PlaybackTest {

    @Test
    void loopPlaysPastTheEndUntilStop() throws Exception {
        song("short", 480, 60);
        try (Session session = new Session("join Looper world 0 64 0 op")) {
            // short lasts half a second with four notes, so twelve sounds need at least three
            // passes.
            session.run("midi player start Looper short 1 1 true");
            session.await("[Looper sound]", 12);
            session.run("midi player stop Looper");
            session.await("[Looper action bar] midi play stop");
        }
    }

    @Test
    void silentPlaysWithoutActionBarText() throws Exception {
        song("quiet", 480, 60);
        try (Session session = new Session("join Hush world 0 64 0 op")) {
            // Without loop, one pass gives exactly four sounds.
            session.run("midi player start Hush quiet 1 1 false true");
            session.await("[Hush sound] PIANO 6", 4);
            session.assertSilent("[Hush sound]");
            // Silent suppresses every action bar line, including any once the song has ended.
            assertEquals(0, session.count("[Hush action bar]"));
        }
    }

    @Test
    void fileThatIsNotMidiEndsAtOnce() throws Exception {
        Files.createDirectories(Path.of("midi"));
        // A .mid name holding plain text.
        Files.writeString(Path.of("midi/notes.mid"), "plain text, not MIDI");
        try (Session session = new Session("join Reader world 0 64 0 op")) {
            session.run("midi player start Reader notes");
            // The start is still accepted; the failure shows only as an immediate stop.
            session.await("[console] Execution succeed!");
            session.await("[Reader action bar] midi play stop");
        }
    }

    @Test
    void programsMapToInstrumentsAndVolumesScale() throws Exception {
        // One second long: channel 9 plays keys 35 and 38 under program 0, channel 0 under program
        // 1 plays key 60 at velocity 127 and then 64, channel 1 under program 8 plays key 60, and
        // channel 2, with no program change, plays key 61.
        midi("mix", 960,
                program(0, 9, 0), note(0, 9, 35, 127), note(0, 9, 38, 127),
                program(0, 0, 1), note(0, 0, 60, 127), note(480, 0, 60, 64),
                program(0, 1, 8), note(0, 1, 60, 127),
                note(0, 2, 61, 127));
        try (Session session = new Session("join Ear world 0 64 0 op")) {
            // 0.5 scales every volume.
            session.run("midi player start Ear mix 0.5");
            // Awaiting the end first means every sound has been printed before the lines are
            // checked.
            session.await("[Ear action bar] midi play stop");
            // each channel 9 key goes through the drum table (35: bass drum) and plays at 0.9
            session.await("[Ear sound] BASS_DRUM 5 0.45 ");
            session.await("[Ear sound] SNARE_DRUM 8 0.45 ");
            // an unlisted program gives pianos
            session.await("[Ear sound] PIANO 6 0.5 ");
            // Velocity 64 gives 64 / 127 × 0.5 = 0.2519685.
            session.await("[Ear sound] PIANO 6 0.2519685 ");
            session.await("[Ear sound] IRON_XYLOPHONE 6 0.5 ");
            // channel 2 has no program change
            assertEquals(5, session.count("[Ear sound]"));
        }
    }

    @Test
    void instrumentNoteForRangeEdgesAndDrumWrap() {
        // Key 30 is the bottom of the bass range and plays note 0.
        assertEquals(Instrument.BASS_GUITAR, MidiPlayer2.instrumentNoteFor(InstrumentType.pianos, 30).instrument);
        assertEquals(0, MidiPlayer2.instrumentNoteFor(InstrumentType.pianos, 30).note.getId());
        assertEquals(12, MidiPlayer2.instrumentNoteFor(InstrumentType.pianos, 42).note.getId());
        // Key 43, one past that range's top at 42, maps to nothing.
        assertNull(MidiPlayer2.instrumentNoteFor(InstrumentType.pianos, 43));
        assertEquals(Instrument.PIANO, MidiPlayer2.instrumentNoteFor(InstrumentType.pianos, 54).instrument);
        assertEquals(0, MidiPlayer2.instrumentNoteFor(InstrumentType.pianos, 54).note.getId());
        assertEquals(Instrument.PIANO, MidiPlayer2.instrumentNoteFor(InstrumentType.pianos, 78).instrument);
        // Key 54 gives piano note 0 and key 78 gives note 24.
        assertEquals(24, MidiPlayer2.instrumentNoteFor(InstrumentType.pianos, 78).note.getId());
        // bass_drum also lands on note 0 at key 30.
        assertEquals(0, MidiPlayer2.instrumentNoteFor(InstrumentType.bass_drum, 30).note.getId());
        // A null type gives null rather than throwing.
        assertNull(MidiPlayer2.instrumentNoteFor(null, 60));
    }
}
