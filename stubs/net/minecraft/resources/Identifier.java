// Stand-in for Minecraft's Identifier.
package net.minecraft.resources;

public record Identifier(String path) {
    public String getPath() { return path; }
}
