// Stand-in for Minecraft: a GUI button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A labelled button; a press does nothing while it is inactive. */
public class Button {
    public boolean active = true;
    private final Component message;
    private final OnPress onPress;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Component getMessage() {
        return message;
    }

    /** A player clicking the button. */
    public void onPress() {
        if (active) onPress.onPress(this);
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** What a press does. */
    public interface OnPress {
        void onPress(Button button);
    }

    /** Builds a button. */
    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * Without a call to bounds, width and height stay 0 in this stub, unlike Minecraft's
         * builder, which starts at 150 by 20.
         */
        private int width;
        private int height;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(message, onPress, x, y, width, height);
        }
    }
}
