// Stand-in for Minecraft's entity.data.TrackedData (yarn name): the key of one tracked value, its per-class id and handler.
package net.minecraft;

public record class_2940<T>(int id, class_2941<T> handler) {
}
