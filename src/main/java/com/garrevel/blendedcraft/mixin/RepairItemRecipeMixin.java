/*
 * Restricts the repair recipe so that two blended items combine only when they record the same
 * blend, and carries blended data onto the repaired result. Both hooks run after the vanilla
 * method has returned and look only at the first two non-empty grid stacks, in grid order. An item
 * counts as blended when its registry path starts with "blended_". The match hook can only turn a
 * vanilla true into false. The assemble hook repeats the same blend check, returning an empty
 * stack on a mismatch, then copies components from a template input onto the vanilla result.
 */
package com.garrevel.blendedcraft.mixin;

import com.garrevel.blendedcraft.repair.BlendedRepairProfiles;
import com.garrevel.blendedcraft.util.BlendedData;
import com.garrevel.blendedcraft.util.FlexibleRecipeHelper;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RepairItemRecipe;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RepairItemRecipe.class)
public class RepairItemRecipeMixin {
    private static final Logger LOGGER = LoggerFactory.getLogger("blendedcraft/RepairItemRecipeMixin");

    @Inject(method = "matches(Lnet/minecraft/world/item/crafting/CraftingInput;Lnet/minecraft/world/level/Level;)Z",
            at = @At("RETURN"), cancellable = true)
    private void blendedcraft$strictMatch(CraftingInput input, Level level, CallbackInfoReturnable<Boolean> cir) {
        // A vanilla false is final, so only positive matches are narrowed.
        if (!cir.getReturnValue()) {
            return;
        }
        try {
            ItemStack first = null;
            ItemStack second = null;
            for (ItemStack s : input.items()) {
                if (s.isEmpty()) {
                    continue;
                }
                if (first == null) {
                    first = s;
                } else if (second == null) {
                    second = s;
                    // Only the first two non-empty stacks are compared, whatever else the grid
                    // holds.
                    break;
                }
            }
            if (first == null || second == null) {
                return;
            }
            // If either stack is not blended by id, the vanilla result stands.
            if (!isBlendedItem(first) || !isBlendedItem(second)) {
                return;
            }

            if (!sameBlend(first, second)) {
                cir.setReturnValue(false);
            }
        } catch (Exception e) {
            LOGGER.warn("strictMatch failed: {}", e.toString());
        }
    }

    @Inject(method = "assemble(Lnet/minecraft/world/item/crafting/CraftingInput;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("RETURN"), cancellable = true)
    private void blendedcraft$preserveBlendedData(CraftingInput input, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack result = cir.getReturnValue();
        if (result.isEmpty()) {
            return;
        }
        // Results that are not flexible results keep the vanilla output untouched.
        if (!FlexibleRecipeHelper.isFlexibleResult(result)) {
            return;
        }

        ItemStack template = null;
        ItemStack fallback = null;
        ItemStack secondBlended = null;
        for (ItemStack s : input.items()) {
            if (s.isEmpty()) {
                continue;
            }
            if (fallback == null) {
                fallback = s;
            }
            // The template is the first stack carrying blended tags; failing that, it is the first
            // non-empty stack. For example, a plain input followed by a tagged one gives the
            // tagged one as template.
            if (hasBlendedData(s)) {
                if (template == null) {
                    template = s;
                } else if (secondBlended == null) {
                    secondBlended = s;
                }
                if (template != null && secondBlended != null) {
                    break;
                }
            }
        }
        // When no input has blended tags, the first non-empty stack serves as template, so its
        // custom components are still copied.
        if (template == null) {
            template = fallback;
        }
        if (template == null) {
            return;
        }

        // Two blended inputs of different blends produce no result.
        ItemStack firstInput = null;
        ItemStack secondInput = null;
        for (ItemStack s : input.items()) {
            if (s.isEmpty()) {
                continue;
            }
            if (firstInput == null) {
                firstInput = s;
            } else if (secondInput == null) {
                secondInput = s;
                break;
            }
        }
        // This repeats the strict-match test so that assemble refuses mismatched blends on its
        // own.
        if (firstInput != null
                && secondInput != null
                && isBlendedItem(firstInput)
                && isBlendedItem(secondInput)
                && !sameBlend(firstInput, secondInput)) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        try {
            // Copy the template's components except damage, max damage, enchantments and repair cost
            DataComponentPatch patch = template.getComponentsPatch().forget(type ->
                    type == DataComponents.DAMAGE
                            || type == DataComponents.MAX_DAMAGE
                            || type == DataComponents.ENCHANTMENTS
                            || type == DataComponents.REPAIR_COST);
            // The patch leaves out damage, max damage, enchantments and repair cost, so the result
            // keeps those values from vanilla while taking the template's other component changes,
            // such as custom data. An empty patch is skipped.
            if (!patch.isEmpty()) {
                result.applyComponents(patch);
            }
            cir.setReturnValue(result);
        } catch (Exception e) {
            // On failure the return value is not replaced, so the vanilla result comes back
            // without the blended data.
            LOGGER.warn("Failed to preserve blended data on repair for {}: {}",
                    BuiltInRegistries.ITEM.getKey(result.getItem()),
                    e.toString());
        }
    }

    /**
     * Reports true when custom data holds any of the ingredient, head or handle keys; a missing
     * component or any exception gives false.
     */
    private static boolean hasBlendedData(ItemStack stack) {
        try {
            CustomData custom = stack.get(DataComponents.CUSTOM_DATA);
            if (custom == null || custom.isEmpty()) {
                return false;
            }
            CompoundTag tag = custom.copyTag();
            return tag.contains(BlendedData.TAG_INGREDIENTS) || tag.contains(BlendedData.TAG_HEAD)
                    || tag.contains(BlendedData.TAG_HANDLE);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Only the item's registry path decides this; the stack's data is not read, and any exception
     * counts as not blended.
     */
    private static boolean isBlendedItem(ItemStack stack) {
        try {
            String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
            return path.startsWith("blended_");
        } catch (Exception ignored) {
            return false;
        }
    }

    /** The blend compare, delegated to {@link BlendedRepairProfiles#sameBlend}. */
    private static boolean sameBlend(ItemStack first, ItemStack second) {
        return BlendedRepairProfiles.sameBlend(first, second);
    }
}
