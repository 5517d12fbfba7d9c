/*
 * Each test opens a Session, which starts the server with the plug-in on a single server thread,
 * feeds it typed lines with run, and checks what it prints with await, count and assertSilent.
 * Where a test needs songs, Session.midi or Session.song writes them into ./midi before the
 * Session opens, so the plug-in finds them by name. await polls for up to five seconds, so
 * timing-based checks stay loose. Closing the Session through try-with-resources runs onDisable
 * and stops the server thread before the next test.
 */
package xuan.cat.PlayMIDI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xuan.cat.PlayMIDI.Session.midi;
import static xuan.cat.PlayMIDI.Session.note;
import static xuan.cat.PlayMIDI.Session.program;
import static xuan.cat.PlayMIDI.Session.song;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** One test for each /midi job, through the stand-in server. */
class JobsTest {

    @Test
    void enableRegistersMidiAndWritesConfigAndMidiFolder() throws Exception {
        // Deletes any midi and plugins folders left by earlier runs, so enabling has to create
        // config.yml and the midi folder afresh.
        for (String folder : new String[] {"midi", "plugins"}) {
            if (Files.exists(Path.of(folder))) {
                try (Stream<Path> paths = Files.walk(Path.of(folder))) {
                    // Reverse order visits children before their folders, so each folder is
                    // already empty when File.delete reaches it.
                    paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
        try (Session session = new Session(); InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            // The written config.yml must match the bundled resource byte for byte, because
            // saveDefaultConfig copies it only when no file exists.
            assertEquals(new String(defaults.readAllBytes()), Files.readString(Path.of("plugins/PlayMIDI/config.yml")));
            assertTrue(Files.isDirectory(Path.of("midi")));
            session.run("midi");
            session.await("[console] /midi <player|location|world>");
            // The trailing space makes the client-style split give an empty first argument, the
            // position where the three job names are offered.
            session.run("tab midi ");
            session.await("[tab] player, location, world");
        }
    }

    @Test
    void playerStartPlaysToTheEndAndPlayerStopEndsEarly() throws Exception {
        // At 960 ticks a second, this is a two-second file with key 60 on channel 0 at 0 s and
        // again at 1 s.
        midi("song", 1920, program(0, 0, 0), note(0, 0, 60, 100), note(960, 0, 60, 100));
        // 9600 ticks are ten seconds of key 62, long enough to be stopped part way through.
        song("long", 9600, 62);
        try (Session session = new Session("join Steve world 0 64 0 op")) {
            session.run("midi player start Steve song");
            session.await("[console] Execution succeed!");
            session.await("[Steve action bar] midi song play start");
            // Both notes print the same line: key 60 becomes note 6, velocity 100 becomes 100 /
            // 127 = 0.78740156, and z is 1.1 along the +Z the player faces from z 0.
            session.await("[Steve sound] PIANO 6 0.78740156 world 0.0 64.0 1.1", 2);
            // Only the elapsed time, one second in, is pinned; the total after the slash is not
            // checked.
            session.await("[Steve action bar] playing 0:1 / 0:");
            session.await("[Steve action bar] midi play stop");

            session.run("midi player start Steve long");
            session.await("[Steve sound] PIANO 8");
            session.run("midi player stop Steve");
            // Three successes in all: the two starts and the stop.
            session.await("[console] Execution succeed!", 3);
            // The first stop message came from the song ending on its own, the second from the
            // explicit stop.
            session.await("[Steve action bar] midi play stop", 2);
            session.assertSilent("[Steve sound]");
        }
    }

    @Test
    void locationStartPlaysInsideTheCubeUntilStop() throws Exception {
        song("area", 9600, 60);
        // The cube is centred on 10 64 10 with radius 5, so In stands at its centre and Out, at x
        // 16, stands one block past its x 15 face.
        try (Session session = new Session("join In world 10 64 10 op", "join Out world 16 64 10 op")) {
            session.run("midi location start world 10 64 10 5 area");
            // Eight notes are one second of the song.
            session.await("[In sound] PIANO 6", 8);
            assertEquals(0, session.count("[Out sound]"));
            // x 15 lies on the face, which LocationRegionTest shows counts as inside.
            session.run("tp Out world 15 64 10");
            // z 11.1 is Out's z 10 plus the 1.1 offset along +Z.
            session.await("[Out sound] PIANO 6 0.78740156 world 15.0 64.0 11.1");
            session.run("midi location stop world 10 64 10");
            session.await("[In action bar] midi play stop");
            // The shorter text matches the sound lines of both players.
            session.assertSilent("sound]");
        }
    }

    @Test
    void worldStartPlaysToThatWorldOnlyUntilStop() throws Exception {
        song("anthem", 9600, 60);
        // Neither player is an op; the world job is started from the console, whose hasPermission
        // always returns true.
        try (Session session = new Session("join Here world 0 64 0", "join There nether 0 64 0")) {
            session.run("midi world start world anthem");
            session.await("[Here sound] PIANO 6", 8);
            // There stands in the nether, so the job for world must reach it with nothing.
            assertEquals(0, session.count("[There sound]"));
            session.run("midi world stop world");
            session.await("[Here action bar] midi play stop");
            session.assertSilent("[Here sound]");
        }
    }

    @Test
    void tabCompletesEachPosition() throws Exception {
        try (Session session = new Session("join Steve world 0 64 0 op", "join Guest nether 0 64 0")) {
            session.run("as Steve tab midi player start ");
            // @a comes first, then the online players in join order.
            session.await("[tab] @a, Steve, Guest");
            session.run("tab midi location start ");
            // Worlds are offered in the order they came to exist: world with the server, nether
            // when Guest joined.
            session.await("[tab] world, nether");
            session.run("tab midi location start world 0 0 0 ");
            session.await("[tab] <RADIUS>");
            session.run("tab midi world start world song 1 1 ");
            // After the file name and two numbers, the next position takes true or false.
            session.await("[tab] true, false");
            session.run("as Guest tab midi ");
            // Guest is not an op, so nothing is offered; the newline pins that the printed list is
            // empty.
            session.await("[tab] \n");
        }
    }
}
