/*
 * Each test writes config.yml into the plug-in's data folder before its Session opens, so the
 * language named there is the one read at enable. The first test runs every row of ANSWERS once
 * per language and awaits the matching column, deleting the config after each pass. The second
 * test puts an auto-command in the config and checks that it plays and answers in zh_tw as the
 * plug-in enables.
 */
package xuan.cat.PlayMIDI;

import static xuan.cat.PlayMIDI.Session.song;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** MidiPlayer's answers, in English and in zh_tw, and the auto-commands that Index runs at enable. */
class MessagesTest {
    /**
     * A file already here at enable is kept, because saveDefaultConfig copies the default only
     * when none exists.
     */
    private static final Path CONFIG = Path.of("plugins/PlayMIDI/config.yml");

    /** Each line, then its answer in English and in zh_tw. */
    private static final String[][] ANSWERS = {
        {"as Guest midi player stop Guest", "[Guest] Permission denied.", "[Guest] Permission denied."},
        {"midi", "/midi <player|location|world>", "/midi <player|location|world>"},
        {"midi player start", "/midi player <start|stop> <PLAYER_NAME|@a>", "/midi player <start|stop> <玩家名稱|@a>"},
        {"midi player start Guest", "/midi player start <PLAYER_NAME|@a> <MIDI_NAME>", "/midi player start <玩家名稱|@a> <音樂檔案名稱>"},
        {"midi location start world 0 0 0 song", "/midi location start <WORLD_NAME> <X> <Y> <Z> <RADIUS> <MIDI_NAME>", "/midi location start <世界名稱> <X> <Y> <Z> <半徑> <音樂檔案名稱>"},
        {"midi location stop world 0 0", "/midi location stop <WORLD_NAME> <X> <Y> <Z>", "/midi location stop <世界名稱> <X> <Y> <Z>"},
        {"midi world start world", "/midi world start <WORLD_NAME> <MIDI_NAME>", "/midi world start <世界名稱> <音樂檔案名稱>"},
        {"midi world stop", "/midi world stop <WORLD_NAME>", "/midi world stop <世界名稱>"},
        {"midi player start Guest words loud", "loud is not a number!", "loud 不是數字!"},
        {"midi location stop world 1 high 3", "high is not a number!", "high 不是數字!"},
        {"midi player start Nobody words", "Player not exist!", "玩家不存在!"},
        {"midi world start world missing", "midi not exist by missing !", "midi文件 missing 不存在!"},
    };

    @Test
    void answersInEnglishAndChinese() throws Exception {
        // Rows that name a file get an existing one, so each fails only on the point it tests,
        // such as the non-numeric loud or the absent player.
        song("words", 480, 60);
        // Language 1 and 2 pick the column of ANSWERS to expect: en, then zh_tw.
        for (int language = 1; language <= 2; language++) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, "language-type: " + (language == 1 ? "en" : "zh_tw") + "\n");
            try (Session session = new Session("join Guest world 0 64 0")) {
                for (String[] answer : ANSWERS) {
                    session.run(answer[0]);
                    // Answers already tagged with a sender, as in the Guest permission row, are
                    // awaited as written; the rest are expected on the console.
                    session.await(answer[language].startsWith("[") ? answer[language] : "[console] " + answer[language]);
                }
            } finally {
                // Deleting the config lets the next pass, and the next test, write its own
                // language.
                Files.delete(CONFIG);
            }
        }
    }

    @Test
    void autoCommandsRunAtEnableInTheConfiguredLanguage() throws Exception {
        song("tune", 9600, 60);
        Files.createDirectories(CONFIG.getParent());
        // The list entry holds only the /midi arguments; the sound awaited below shows it ran as a
        // world job.
        Files.writeString(CONFIG, "language-type: zh_tw\nauto-commands:\n- world start world tune\n");
        // as on a server's first load of the plug-in, before any language is read
        Index.language = null;
        try (Session session = new Session("join Early world 0 64 0")) {
            // The confirmation arrives in zh_tw, so the language was read before the auto-command
            // answered.
            session.await("[console] 執行成功!");
            session.await("[Early sound] PIANO 6");
            // Ends the world job before the Session closes.
            session.run("midi world stop world");
        } finally {
            Files.delete(CONFIG);
        }
    }
}
