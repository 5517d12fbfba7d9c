// Stand-in for the Bukkit API, which no registry here serves: only what PlayMIDI and the stand-in server call.
package org.bukkit;

public class Note {
    private final byte note;

    /**
     * No range check here; Bukkit's Note(int) rejects values outside 0 to 24.
     */
    public Note(int note) {
        this.note = (byte) note;
    }

    public byte getId() {
        return note;
    }
}
