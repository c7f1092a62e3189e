// Stand-in for DataFixerUpper's MapCodec: the codec a block type hands out.
package com.mojang.serialization;

/**
 * Empty, unlike DataFixerUpper's MapCodec, which encodes and decodes.
 */
public abstract class MapCodec<A> {
}
