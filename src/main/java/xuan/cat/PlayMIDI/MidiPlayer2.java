/*
 * Plays a MIDI file to a list of players as Bukkit instrument sounds, sent through
 * Packet.callServerNamedSoundEffectPacket. The constructor reads every track once and groups
 * note-on and program-change events by tick into one map. play then walks that map tick by tick in
 * 25 ms batches on the calling thread. It tracks each channel's instrument from program changes
 * and turns each note-on into a sound through instrumentForProgram, drumInstrumentForKey and
 * instrumentNoteFor. The tick position, the stop flag, speed and volume are fields that play
 * shares with other callers, and subclasses follow playback through overridable hooks.
 */
package xuan.cat.PlayMIDI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Track;

import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.entity.Player;

import xuan.cat.PacketEventCatAPI.Packet;

public class MidiPlayer2 {
	
    /**
     * Keyed by MIDI tick with all tracks merged, so one list holds the events of every track at
     * that tick, in track order.
     */
    private Map<Long,List<NoteEvent>> noteEvents = new HashMap<Long,List<NoteEvent>>();
    private long durationMicros;
    private long tickLength;
    private double ticksPerMillisecond;
    private double lengthSeconds;
    private List<Player> players;
    
    /**
     * Volatile so that a stop call from another thread is seen by the loop in play.
     */
    private volatile boolean stopped = false;

    
    /**
     * 设置一个播放速度值（默认为 1）
     */
    public double speed = 1;
    /**
     * 设置一个音量值（默认为 1）
     */
    public float volume = 1;

    
    
    
    /**
     * Next tick to play; it is kept across play calls, so a second call resumes here unless a loop
     * has reset it to 0.
     */
    private long currentTick = 0L;

    /**
     * A missing file throws FileNotFoundException before parsing. Any later failure is only
     * printed; if the sequence itself can't be read, the length fields stay 0 and play finishes at
     * once.
     */
    public MidiPlayer2(File file, List<Player> players) throws FileNotFoundException {
    	// 播放玩家列表
    	this.players = players;
    	// 打开 MIDI
        FileInputStream inputStream = new FileInputStream(file);
        // 解析 MIDI 文件
        try (inputStream) {
        	Sequence sequence = MidiSystem.getSequence(inputStream);
            durationMicros = sequence.getMicrosecondLength();
            tickLength = sequence.getTickLength();
            // Ticks per millisecond: ticks / microseconds * 1000.
            // Example: 9600 ticks over 10,000,000 µs gives 0.96.
            ticksPerMillisecond = tickLength / (double)durationMicros * 1000;
            // With the example above, 9600 / 0.96 / 1000 gives 10 s, which equals durationMicros /
            // 1,000,000.
            lengthSeconds = tickLength / ticksPerMillisecond / 1000;
            Track[] tracks = sequence.getTracks();
            for (short i = 0; i < tracks.length; i++) {
                Track track = tracks[i];
                int s = track.size();
                for (int j = 0; j < s; j++) {
                    MidiEvent midiEvent = track.get(j);
                    MidiMessage midiMessage = midiEvent.getMessage();
                    long tick = midiEvent.getTick();
                    // A list is created for each event's tick even when the event adds nothing, so
                    // noteEvents may hold empty lists.
                    if (!noteEvents.containsKey(tick))
                    	noteEvents.put(tick, new ArrayList<NoteEvent>());
                    List<NoteEvent> list = noteEvents.get(tick);
                    // Bytes are widened to unsigned 0..255 so that status bytes such as 0x90
                    // compare correctly; as signed bytes they would read negative.
                    byte[] data = midiMessage.getMessage();
                    short[] message = new short[data.length];
                    for (int k = 0; k < data.length; k++)
                        message[k] = (short)(data[k] & 0xFF);
                    // The low nibble of the status byte is the channel, 0..15, which indexes
                    // channelInstruments in play.
                    int channel = midiMessage.getStatus() & 0x0F;
                    // Status 0x90..0x9F is note-on. A velocity of 0 acts as note-off in MIDI, so
                    // it is dropped and only sounding notes are stored.
                    if ( message[0] >= 0x90 && message[0] <= 0x9F ) {
                        short key = message[1];
                        short velocity = message[2];
                        if (velocity > 0) {
                        	list.add(new NoteOnEvent(channel, key, velocity));
                        }
                    } else if (message[0] >= 0xC0 && message[0] <= 0xCF) {
                        // Status 0xC0..0xCF is program change; its one data byte is the program
                        // number, 0..127.
                        short program = message[1];
                        list.add(new ProgramChangeEvent(channel, program));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    


    /**
     * 设置听此音频的玩家。
     */
    public void setPlayers(List<Player> players) {
    	this.players = players;
    }
    
    /**
     * 获取在听此音频的玩家。
     */
    public List<Player> getPlayers() {
    	// Locks the current list only while wrapping it. The returned read-only view still
    	// reflects later changes to that list.
    	synchronized (this.players) {
    		return Collections.unmodifiableList(this.players);
    	}
    }
    
    /**
     * 在当前线程中播放 MIDI，每 25 毫秒处理一批时间节点。
     */
    public void play() {
		// Channel instruments start as null on every play call, so a channel's notes are silent
		// until a program change for that channel has been read.
		InstrumentType[] channelInstruments = new InstrumentType[16];
    	
    	onStart(currentTick);
    	try {
	    	for (;;) {
		        // Only checked between batches, so a batch may step past tickLength before looping
		        // or finishing. A file that failed to parse, or has no length, plays no tick and ends
		        // here at once.
		        if (currentTick > tickLength || !(ticksPerMillisecond > 0)) {
		            // If onLoop returns false, playback restarts from tick 0; the default of true
		            // ends it.
		            if (onLoop(currentTick)) {
		                onFinish(currentTick);
		            	return;
		            }
		            currentTick = 0L;
		        }
		        // Only stop sets this flag and nothing here clears it, so after a stop a later
		        // play call also ends on its first pass.
		        if (stopped) {
		            onFinish(currentTick);
		        	return;
		        }
		        
		        long batchStart = System.currentTimeMillis();
		        
		        // Ticks per batch are ticksPerMillisecond × 25 × speed. At 0.96 and speed 1 the
		        // loop runs 24 times, and at speed 2 it runs 48. A fractional bound rounds up, so
		        // 24.5 gives 25 passes.
		        for (int tick = 0; tick < ticksPerMillisecond * 25.0 * speed; ++tick) {
		        	
		        	List<NoteEvent> eventList = noteEvents.get(currentTick);
		        	if (eventList != null) {
		        		
		        		for (NoteEvent event : eventList) {

		        			// Program changes only update channelInstruments and make no sound.
		        			if (event instanceof ProgramChangeEvent) {
				        		int channel = event.channel;
				        		int program = ((ProgramChangeEvent)event).program;
		        				
				        		// 第 10 音轨（编号 9）为打击乐
				        		if (channel == 9)
				        			channelInstruments[channel] = drumInstrumentForKey(program);
				        		else
				        			channelInstruments[channel] = instrumentForProgram(program);
		        			}
		        			
		        			else if (event instanceof NoteOnEvent) {
				        		int channel = event.channel;
				        		// On channel 9 the instrument is picked again for each key, but
				        		// only once a program change has given that channel an instrument;
				        		// before that it stays null and the drum note is skipped.
				        		int key = ((NoteOnEvent)event).note;
				        		// 第 10 音轨（编号 9）为打击乐：每个音阶各是一种鼓
				        		if (channel == 9 && channelInstruments[channel] != null)
				        			channelInstruments[channel] = drumInstrumentForKey(key);
				        		
		        				// Null when the channel has no instrument yet or when the key lies
		        				// outside every range of that instrument.
		        				InstrumentNote instrumentNote = instrumentNoteFor(channelInstruments[channel], key);
		        				// Velocity 0..127 is scaled to 0..1, drums are cut to 90%, then
		        				// the volume field is applied. Velocity 100 at volume 1 gives
		        				// about 0.787, or 0.709 on channel 9.
		        				float volume;
		        				if (channel == 9)
		        					volume = ((NoteOnEvent)event).velocity / 127f * 0.9f * this.volume;
		        				else
		        					volume = ((NoteOnEvent)event).velocity / 127f * 1.0f * this.volume;
		        				
		        				
		        				if (channelInstruments[channel] != null && volume > 0 && instrumentNote != null) {
		        					// The players field is read for every note, so a list set
		        					// through setPlayers takes effect at the next note.
		        					for (Player player : players) {
		        						Location location = player.getLocation();
		        						// Places the sound 1.1 blocks along the direction the
		        						// player is facing.
		        						location.add(location.getDirection().multiply(1.10));
		        						Packet.callServerNamedSoundEffectPacket(player, location, instrumentNote.instrument, instrumentNote.note, volume);
		        					}
		        				}
		        			}
		        			
		        		}
		        		
		        	}
		        	
		        	
		        	
		        	// Reports whole seconds as the tick's share of tickLength times lengthSeconds,
		        	// truncated; tick 4800 of 9600 in a 10 s piece gives 5.
		        	onProgress((long)lengthSeconds, (long)((currentTick / (double)tickLength) * lengthSeconds));
		        	++currentTick;
		        }
		        
		        // Sleeps for the rest of the 25 ms. A batch that ran longer skips the sleep, and
		        // the next batch starts at once with its full tick count.
		        long sleepMillis = 25 - (System.currentTimeMillis() - batchStart);
		        
		        if (sleepMillis > 0)
		        	Thread.sleep(sleepMillis);
	    	}
    	} catch (Exception exception) {
    		exception.printStackTrace();
    		// Restores the interrupt flag that Thread.sleep cleared, so the caller can still see
    		// it; onFinish runs for any exception.
    		if (exception instanceof InterruptedException)
    			Thread.currentThread().interrupt();
    		onFinish(currentTick);
    	}
    }


    /**
     *<p>使 MIDI 在执行完此次循环后停止。
     */
    public void stop(){
    	// Takes effect only when the next batch begins.
    	this.stopped = true;
    };




    /**
     * 开始播放时执行此方法。
     * @param tick 时间节点
     */
    public void onStart(long tick) {};

    /**
     * MIDI 停止时执行此方法。
     * @param tick 时间节点
     */
    public void onFinish(long tick) {};

    /**
     * MIDI 播放到结尾时执行此方法，用于判断是否循环。
     *<p>初始：返回值为 <code>true</code>，即结束播放。
     * @param tick 时间节点
     * @return 是否结束播放
     */
    public boolean onLoop(long tick) {
    	return true; };

    /**
     * 播放时更新音频播放进度。
     * @param lengthSeconds 音频结束时间（秒）
     * @param progressSeconds 音频播放进度（秒）
     */
    public void onProgress(long lengthSeconds, long progressSeconds) {};
    
    
    
    /**
     * 通过MIDI文件数据，来判断编号所代表的乐器。
     * @param programInstrument MIDI文件中的乐器编号
     */
	private InstrumentType instrumentForProgram(int programInstrument) {
		
        // Unlisted program numbers, such as 1 or 127, fall through to pianos below.
        switch (programInstrument) {
        	
			case 80:
		        return InstrumentType.bit;
			case 120:
		        return InstrumentType.bit;
			case 72:
		        return InstrumentType.flute;
			case 56:
	            return InstrumentType.flute;
			case 40:
		        return InstrumentType.pling;
			case 64:
		        return InstrumentType.chime;
			case 8:
		        return InstrumentType.xylophones;
			case 0:
		        return InstrumentType.pianos;
			case 48:
	            return InstrumentType.pianos;
			case 87:
	            return InstrumentType.pianos;
			case 84:
	            return InstrumentType.pianos;
			case 32:
	            return InstrumentType.bit;
			case 88:
	            return InstrumentType.bit;
			case 85:
	            return InstrumentType.bit;
			case 86:
	            return InstrumentType.bit;
			case 55:
	            return InstrumentType.snare_drum;
			case 16:
	            return InstrumentType.banjos;
			case 104:
	            return InstrumentType.banjos;
			case 82:
			case 83:
	            return InstrumentType.banjos;
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
	            return InstrumentType.xylophones;
			case 24:
	            return InstrumentType.guitar;
			case 112:
	            return InstrumentType.cow_bell;
			case 96:
	            return InstrumentType.bit;
        }
        
        // 不然用默认值（钢琴）
        return InstrumentType.pianos;	
	}
	
    /**
     * 判断音阶对应的MIDI文件使用的乐器。
     * @param instrumentType MIDI文件使用的乐器
     * @param key 音阶
     */
	public static InstrumentNote instrumentNoteFor(InstrumentType instrumentType, int key) {
		// Returning null tells play to skip the note: either there is no instrument type, or the
		// key is outside every range for that type.
		if (instrumentType == null) {
			return null;
		}
		
        switch (instrumentType) {
        // Each range maps onto Note 0..24 by subtracting its lowest key. Key 78 matches the middle
        // range first and gives PIANO note 24, while key 79 gives BELL note 1. Keys 43..53 give
        // null.
        case pianos:
        	// 低音乐 音阶偏移：-36 ~ -24
        	if      ( key >= 30 &&  key <= 42 )
        		return new InstrumentNote(Instrument.BASS_GUITAR, new Note(key - 30));
        	// 中音乐 音阶偏移：-12 ~ 12
        	else if ( key >= 54 &&  key <= 78 )
        		return new InstrumentNote(Instrument.PIANO, new Note(key - 54));
        	// 高音乐 音阶偏移：12 ~ 36
        	else if ( key >= 78 &&  key <= 102 )
        		return new InstrumentNote(Instrument.BELL, new Note(key - 78));
        	else
        		return null;
        	
        case xylophones:
        	// 中音乐 音阶偏移：-12 ~ 12
        	if      ( key >= 54 &&  key <= 78 )
        		return new InstrumentNote(Instrument.IRON_XYLOPHONE, new Note(key - 54));
        	// 高音乐 音阶偏移：12 ~ 36
        	else if ( key >= 78 &&  key <= 102 )
        		return new InstrumentNote(Instrument.XYLOPHONE, new Note(key - 78));
        	else
        		return null;
        	
        case banjos:
        	// 低音乐 音阶偏移：-36 ~ -24
        	if      ( key >= 30 &&  key <= 42 )
        		return new InstrumentNote(Instrument.DIDGERIDOO, new Note(key - 30));
        	// 中音乐 音阶偏移：-12 ~ 12
        	else if ( key >= 54 &&  key <= 78 )
        		return new InstrumentNote(Instrument.BANJO, new Note(key - 54));
        	else
        		return null;
        	
        case guitar:
        	if      ( key >= 42 &&  key <= 66 )
        		return new InstrumentNote(Instrument.GUITAR, new Note(key - 42));
        	else
        		return null;
        	
        case bit:
        	// 中音乐 音阶偏移：-12 ~ 12
        	if      ( key >= 54 &&  key <= 78 )
        		return new InstrumentNote(Instrument.BIT, new Note(key - 54));
        	else
        		return null;
        	
        case pling:
        	// 中音乐 音阶偏移：-12 ~ 12
        	if      ( key >= 54 &&  key <= 78 )
        		return new InstrumentNote(Instrument.PLING, new Note(key - 54));
        	else
        		return null;
        	
        case flute:
        	if      ( key >= 66 &&  key <= 90 )
        		return new InstrumentNote(Instrument.FLUTE, new Note(key - 66));
        	else
        		return null;
        	
        case cow_bell:
        	if      ( key >= 66 &&  key <= 90 )
        		return new InstrumentNote(Instrument.COW_BELL, new Note(key - 66));
        	else
        		return null;
        	
        case chime:
        	// 高音乐 音阶偏移：12 ~ 36
        	if      ( key >= 78 &&  key <= 102 )
        		return new InstrumentNote(Instrument.CHIME, new Note(key - 78));
        	else
        		return null;
        	
        // Drum keys fold into the lowest 12 steps. Keys up to 6 keep their value, and keys 7..246
        // use (key − 6) mod 12, so key 36 gives note 6 and key 42 gives note 0.
        case bass_drum:
        	if(key <= 6)
        		return new InstrumentNote(Instrument.BASS_DRUM, new Note(key));
        	else if(key <= 246)
        		return new InstrumentNote(Instrument.BASS_DRUM, new Note((key - 6) % 12));
        	else if(key <= 255)
        		return new InstrumentNote(Instrument.BASS_DRUM, new Note(key - 255));
        	else
        		return null;
        	
        case snare_drum:
        	if(key <= 6)
        		return new InstrumentNote(Instrument.SNARE_DRUM, new Note(key));
        	else if(key <= 246)
        		return new InstrumentNote(Instrument.SNARE_DRUM, new Note((key - 6) % 12));
        	else if(key <= 255)
        		return new InstrumentNote(Instrument.SNARE_DRUM, new Note(key - 255));
        	else
        		return null;
        	
        case sticks:
        	if(key <= 6)
        		return new InstrumentNote(Instrument.STICKS, new Note(key));
        	else if(key <= 246)
        		return new InstrumentNote(Instrument.STICKS, new Note((key - 6) % 12));
        	else if(key <= 255)
        		return new InstrumentNote(Instrument.STICKS, new Note(key - 255));
        	else
        		return null;
        	
        // Every current constant has its own case, so only a constant added later would reach
        // this.
        default:
        	return null;
        }
		
	}
	
	
	
    /**
     * 根据键盘编号（key number）判断乐器，每种乐器设定发声意义不同。
     * @param keyNumber 键盘编号（key number）
     */
	private InstrumentType drumInstrumentForKey(int keyNumber) {
		
        // Here keyNumber is the key of a channel 9 note; unlisted keys give snare_drum.
        switch (keyNumber) {
        
		// Called with channel-9 program numbers as well as note keys. For example, 35 gives
		// bass_drum, 36 gives snare_drum, 79 gives cow_bell, and any unlisted value gives
		// snare_drum.
		case 34:
		case 35:
			return InstrumentType.bass_drum;
        case 54:
			return InstrumentType.bass_drum;
        case 58:
			return InstrumentType.bass_drum;
        case 36:
			return InstrumentType.snare_drum;
        case 37:
			return InstrumentType.snare_drum;
        case 41:
			return InstrumentType.snare_drum;
        case 50:
			return InstrumentType.snare_drum;
        case 68:
			return InstrumentType.snare_drum;
        case 70:
			return InstrumentType.snare_drum;
        case 74:
			return InstrumentType.xylophones;
        case 79:
			return InstrumentType.cow_bell;
        }
        
        // 不然用默认值
        return InstrumentType.snare_drum;
		
	}
	
	
	
}
