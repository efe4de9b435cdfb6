// Stand-in of the Bukkit API's WorldBorder: a new size is taken at once.
package org.bukkit;

public class WorldBorder {
    private double size = 6.0E7;

    public double getSize() { return size; }
    public void setSize(double newSize, long seconds) { size = newSize; }
}
