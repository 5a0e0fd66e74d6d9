// Stand-in for Minecraft: an int a menu shares with its screen.
package net.minecraft.world.inventory;

/** A shared int. */
public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;

            @Override
            public int get() {
                return value;
            }

            @Override
            public void set(int value) {
                this.value = value;
            }
        };
    }
}
