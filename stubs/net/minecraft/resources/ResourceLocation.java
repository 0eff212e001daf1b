// Stand-in for Minecraft's resource location, namespace:path.
package net.minecraft.resources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public record ResourceLocation(String namespace, String path) {
    private static final Pattern VALID = Pattern.compile("(?:([a-z0-9_.-]+):)?([a-z0-9/._-]+)");

    public static ResourceLocation m_135820_(String text) {
        Matcher matcher = VALID.matcher(text);
        if (!matcher.matches()) {
            return null;
        }

        return new ResourceLocation(matcher.group(1) == null ? "minecraft" : matcher.group(1), matcher.group(2));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
