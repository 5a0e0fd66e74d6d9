// Stand-in for Minecraft: the crafting-grid recipe that joins two damaged items of the same kind.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Two damageable stacks of one item become one with both remainders plus five percent. */
public class RepairItemRecipe {
    public boolean matches(CraftingInput input, Level level) {
        return pair(input) != null;
    }

    public ItemStack assemble(CraftingInput input) {
        List<ItemStack> stacks = pair(input);
        if (stacks == null) return ItemStack.EMPTY;
        ItemStack first = stacks.get(0);
        int max = first.getMaxDamage();
        int remaining = (max - first.getDamageValue()) + (max - stacks.get(1).getDamageValue()) + max * 5 / 100;
        ItemStack result = new ItemStack(first.getItem());
        result.set(DataComponents.MAX_DAMAGE, max);
        result.setDamageValue(max - remaining);
        return result;
    }

    /** The two stacks of the grid when they are single damageable stacks of one item, else null. */
    private static List<ItemStack> pair(CraftingInput input) {
        List<ItemStack> stacks = input.items().stream().filter(stack -> !stack.isEmpty()).toList();
        boolean paired = stacks.size() == 2 && ItemStack.isSameItem(stacks.get(0), stacks.get(1))
                && stacks.get(0).isDamageableItem() && stacks.get(0).getCount() == 1 && stacks.get(1).getCount() == 1;
        return paired ? stacks : null;
    }
}
