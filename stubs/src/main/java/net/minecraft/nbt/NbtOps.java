// Stand-in for Minecraft: the NBT format for codecs.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

/** Marks NBT as the format a codec writes. */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}
}
