// Stand-in for util.math.EulerAngle (yarn name): a pitch, yaw and roll in degrees, as armor stands pose their parts.
package net.minecraft;

public record class_2379(float pitch, float yaw, float roll) { }
