// Stand-in for the Bukkit API, which no registry here serves: only what PlayMIDI and the stand-in server call.
package org.bukkit.scheduler;

/** What the scheduler hands back; PlayMIDI keeps none of them. */
public interface BukkitTask {
}
