// Stand-in for Forge's event priorities.
package net.minecraftforge.eventbus.api;

/**
 * Forge has five.
 */
public enum EventPriority {
    HIGH,
    NORMAL
}
