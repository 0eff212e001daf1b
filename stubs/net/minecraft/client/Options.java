// Stand-in for Minecraft's client options: the use key.
package net.minecraft.client;

public final class Options {
    public final KeyMapping f_92095_ = new KeyMapping();
}
