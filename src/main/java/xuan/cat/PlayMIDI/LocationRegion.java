/*
 * Holds an axis-aligned cube in one named world and answers whether a location or a raw point
 * falls inside it, with every face inclusive.
 */
package xuan.cat.PlayMIDI;

import org.bukkit.Location;

public class LocationRegion {
	
    private String worldName;
    private double minX;
    private double minY;
    private double minZ;
    private double maxX;
    private double maxY;
    private double maxZ;
    
    /**
     * Center (10, 64, -5) with radius 3 gives x 7..13, y 61..67, z -8..-2; a negative radius
     * leaves each min above its max, so no point matches.
     */
    public LocationRegion(String worldName, double x, double y, double z, double radius) {
        this.worldName = worldName;
        this.minX = x - radius;
        this.minY = y - radius;
        this.minZ = z - radius;
        this.maxX = x + radius;
        this.maxY = y + radius;
        this.maxZ = z + radius;
    }
    public boolean contains(Location location) {
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        return containsPoint(location.getWorld().getName(), x, y, z);
    }
    public boolean containsPoint(String worldName, double x, double y, double z) {
        return this.worldName.equals(worldName) &&
                x >= minX && x <= maxX &&
                y >= minY && y <= maxY &&
                z >= minZ && z <= maxZ;
    }
    
}
