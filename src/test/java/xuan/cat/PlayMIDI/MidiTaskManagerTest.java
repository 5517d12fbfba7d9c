/*
 * Covers how /midi tasks interact: a new player task replacing the old one, a location stop ending
 * every region that holds the point, and a player stop for @a sparing location and world tasks.
 * Songs on keys 60 and 62 print PIANO 6 and PIANO 8, so each task can be told apart by its sound
 * lines.
 */
package xuan.cat.PlayMIDI;

import static xuan.cat.PlayMIDI.Session.song;

import org.junit.jupiter.api.Test;

class MidiTaskManagerTest {

    @Test
    void secondStartForThePlayerReplacesTheFirst() throws Exception {
        song("first", 9600, 60);
        song("second", 9600, 62);
        try (Session session = new Session("join Twice world 0 64 0 op")) {
            session.run("midi player start Twice first");
            session.await("[Twice sound] PIANO 6");
            session.run("midi player start Twice second");
            session.await("[Twice action bar] midi play stop");
            // Four notes of the second song must follow the first song's stop message.
            session.await("[Twice sound] PIANO 8", 4);
            // No key 60 note may follow, which shows the first task is gone.
            session.assertSilent("[Twice sound] PIANO 6");
            session.run("midi player stop Twice");
        }
    }

    @Test
    void locationStopEndsEveryRegionHoldingThePoint() throws Exception {
        song("left", 9600, 60);
        song("right", 9600, 62);
        try (Session session = new Session("join Middle world 3 64 0")) {
            // The regions cover x -5 to 5 and x 1 to 11, and both hold Middle at x 3.
            session.run("midi location start world 0 64 0 5 left");
            session.run("midi location start world 6 64 0 5 right");
            session.await("[Middle sound] PIANO 6", 2);
            session.await("[Middle sound] PIANO 8", 2);
            session.run("midi location stop world 3 64 0");
            Thread.sleep(200);
            session.assertSilent("[Middle sound]");
        }
    }

    @Test
    void playerStopAllLeavesRegionAndWorldTasksPlaying() throws Exception {
        song("own", 9600, 60);
        try (Session session = new Session("join Solo world 0 64 0", "join Near world 100 64 100", "join Far other 0 64 0")) {
            session.run("midi player start Solo own");
            session.run("midi location start world 100 64 100 5 own");
            session.run("midi world start other own");
            session.await("[Near sound]");
            session.await("[Far sound]");
            // @a stops the player tasks of everyone online.
            session.run("midi player stop @a");
            session.await("[Solo action bar] midi play stop");
            // The count is read before waiting, so two sounds beyond it show the region task still
            // plays.
            session.await("[Near sound]", session.count("[Near sound]") + 2);
            session.await("[Far sound]", session.count("[Far sound]") + 2);
            session.run("midi location stop world 100 64 100");
            session.run("midi world stop other");
        }
    }
}
