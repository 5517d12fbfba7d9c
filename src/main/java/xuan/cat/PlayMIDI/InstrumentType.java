/*
 * Lists the instrument families that MIDI programs and drum keys are sorted into before a Bukkit
 * sound is chosen.
 */
package xuan.cat.PlayMIDI;

public enum InstrumentType {
	
    pianos,
	xylophones,
      banjos,
     guitar,
	
	bit,
	pling,
	
	flute,
    cow_bell,
    chime,
	
    bass_drum,
    snare_drum,
        sticks;
    
    /**
     * 复制所有值
     */
    public static InstrumentType[] copyValues(){
        return InstrumentType.values();
    }

    /**
     * Throws IllegalArgumentException unless type matches a constant name exactly, case included,
     * such as "cow_bell".
     */
    public static InstrumentType parse(String type){
        return Enum.valueOf(InstrumentType.class , type);
    }

}
