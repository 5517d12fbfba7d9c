package xuan.cat.PlayMIDI;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import standin.StandInServer;

/**
 * The stand-in server with the real plugin.yml, run in the tests' working directory
 * (target/test-run), and what it prints.
 */
final class Session implements AutoCloseable {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Autoflush makes each line visible to count as soon as it is printed.
     */
    private final StandInServer server = new StandInServer(new PrintStream(printed, true, UTF_8));

    Session(String... lines) throws Exception {
        server.start();
        for (String line : lines) {
            run(line);
        }
    }

    void run(String line) throws Exception {
        server.run(line);
    }

    String output() {
        return printed.toString(UTF_8);
    }

    int count(String text) {
        // Quoted so brackets match literally; limit -1 keeps trailing empty parts, so a match at
        // the very end counts. "x]x]" split on "x]" gives 3 parts, so 2 matches.
        return output().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    /** Waits up to five seconds until the text has been printed at least times times. */
    void await(String text, int times) throws InterruptedException {
        // Polls every 20 ms and fails once five seconds have passed.
        for (long end = System.currentTimeMillis() + 5000; count(text) < times;) {
            if (System.currentTimeMillis() > end) {
                fail("not printed " + times + " times: " + text + "\n" + output());
            }
            Thread.sleep(20);
        }
    }

    void await(String text) throws InterruptedException {
        await(text, 1);
    }

    /** Asserts that the text is printed no more often over the next 400 ms. */
    void assertSilent(String text) throws InterruptedException {
        int before = count(text);
        // A line still in flight within 400 ms makes the assertion fail.
        Thread.sleep(400);
        if (count(text) != before) {
            fail("still printed: " + text + "\n" + output());
        }
    }

    @Override
    public void close() throws Exception {
        server.stop();
    }

    static int[] program(int tick, int channel, int program) {
        // A program change has one data byte, so the last value is 0.
        return new int[] {tick, ShortMessage.PROGRAM_CHANGE, channel, program, 0};
    }

    static int[] note(int tick, int channel, int key, int velocity) {
        return new int[] {tick, ShortMessage.NOTE_ON, channel, key, velocity};
    }

    /** Writes ./midi/NAME.mid at 960 ticks a second, ending at endTick. */
    static void midi(String name, int endTick, int[]... events) throws Exception {
        // 480 ticks a quarter note at the default 120 beats a minute gives 960 ticks a second.
        Sequence sequence = new Sequence(Sequence.PPQ, 480);
        Track track = sequence.createTrack();
        for (int[] event : events) {
            track.add(new MidiEvent(new ShortMessage(event[1], event[2], event[3], event[4]), event[0]));
        }
        // This closing event sets the track's end, so playback lasts until endTick even after the
        // last note.
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 0, 0), endTick));
        new File("midi").mkdirs();
        // Type 0, as the sequence has one track.
        MidiSystem.write(sequence, 0, new File("midi", name + ".mid"));
    }

    /** A piano (program 0) on channel 0 playing the key every eighth of a second until endTick. */
    static void song(String name, int endTick, int key) throws Exception {
        // One slot for the program change and one for each 120 ticks: endTick 9600 gives 81
        // events, with notes at ticks 0 to 9480.
        int[][] events = new int[endTick / 120 + 1][];
        events[0] = program(0, 0, 0);
        for (int i = 1; i < events.length; i++) {
            events[i] = note((i - 1) * 120, 0, key, 100);
        }
        midi(name, endTick, events);
    }
}
