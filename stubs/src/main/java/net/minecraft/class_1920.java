// Stand-in for Minecraft's world.BlockRenderView (yarn name): the block view a renderer reads from.
package net.minecraft;

public interface class_1920 extends class_1922 {
}
