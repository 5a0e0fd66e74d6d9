package com.garrevel.blendedcraft.mixin;

import com.garrevel.blendedcraft.repair.BlendedAnvilError;
import com.garrevel.blendedcraft.repair.BlendedRepairCalc;
import com.garrevel.blendedcraft.repair.BlendedRepairFeedback;
import com.garrevel.blendedcraft.repair.BlendedRepairNbt;
import com.garrevel.blendedcraft.repair.BlendedRepairProfiles;
import com.garrevel.blendedcraft.repair.BlendedRepairXp;
import com.garrevel.blendedcraft.util.FlexibleRecipeHelper;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.StringUtil;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Anvil mixin: handles repair with blended materials and renaming.
 * <p>
 * When the left input is a blended item:
 * <ul>
 *   <li>Items that cannot store enchantments produce no output.</li>
 *   <li>With an empty right slot, only a rename is offered; the blend info is preserved.</li>
 *   <li>If the right slot holds stored enchantments or an enchanted book, vanilla handles it.</li>
 *   <li>Same-item combining is left to vanilla unless the right item has a different blend,
 *       which is rejected.</li>
 *   <li>Other right items are treated as repair materials and consume the matching blend uses.</li>
 * </ul>
 * When the output would be empty, an error message may be cached on the menu
 * so the anvil screen can render it client-side.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin extends ItemCombinerMenu implements BlendedAnvilError {
    private static final Logger LOGGER = LoggerFactory.getLogger("blendedcraft/AnvilMenuMixin");

    /** Level cost shown by the anvil; we overwrite this. */
    @Shadow private DataSlot cost;

    /** Number of repair material items consumed when taking the result. */
    @Shadow private int repairItemCountCost;

    /** Rename text. */
    @Shadow private String itemName;

    /** True when only a rename is requested (no repair material consumed). */
    @Shadow private boolean onlyRenaming;

    @Unique
    private BlendedRepairFeedback.Message blendedcraft$error;

    /**
     * Required by extends ItemCombinerMenu so shadowed members and broadcastChanges resolve;
     * mixins never call it.
     */
    protected AnvilMenuMixin(MenuType<?> type, int syncId, Inventory playerInventory, ContainerLevelAccess access,
                             ItemCombinerMenuSlotDefinition slotDefinition) {
        super(type, syncId, playerInventory, access, slotDefinition);
    }

    @Unique private Container blendedcraft$inputs() { return ((ItemCombinerMenuAccessor) this).blendedcraft$getInputSlots(); }
    @Unique private ResultContainer blendedcraft$results() { return ((ItemCombinerMenuAccessor) this).blendedcraft$getResultSlots(); }
    @Unique private Player blendedcraft$player() { return ((ItemCombinerMenuAccessor) this).blendedcraft$getPlayer(); }

    @Override
    public BlendedRepairFeedback.Message blendedcraft$getError() {
        return blendedcraft$error;
    }

    @Override
    public void blendedcraft$setError(BlendedRepairFeedback.Message error) {
        blendedcraft$error = error;
    }

    @Unique private void blendedcraft$clearError() { blendedcraft$error = null; }

    /** Converts an item-id string to a display name (registry name, then raw id prettification). */
    @Unique
    private static String blendedcraft$materialName(String id) {
        try {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
            if (item != null && item != Items.AIR) {
                return item.getName(new ItemStack(item)).getString();
            }
        } catch (Exception ignored) {}
        // Fallback for ids not in the registry: "ns:iron_ingot" becomes "Iron Ingot"; an id
        // without a colon is used whole, and null becomes "Null".
        String path = id != null && id.contains(":") ? id.split(":")[1] : String.valueOf(id);
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("_")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }

    /**
     * Main repair hook. Runs before vanilla's result logic.
     * Returns early (without cancelling) when the left input is not a blended item,
     * leaving vanilla to handle normal anvil operations.
     */
    @Inject(method = "createResult()V", at = @At("HEAD"), cancellable = true)
    private void blendedcraft$smartRepair(CallbackInfo ci) {
        ItemStack inputLeft, inputRight;
        try {
            inputLeft = blendedcraft$inputs().getItem(0);
            inputRight = blendedcraft$inputs().getItem(1);
        } catch (Exception e) { return; }

        // Non-blended inputs also clear any stale error left over from a previous blended item.
        if (inputLeft.isEmpty() || !FlexibleRecipeHelper.isFlexibleResult(inputLeft)) {
            blendedcraft$clearError();
            return;
        }

        try {
        if (!EnchantmentHelper.canStoreEnchantments(inputLeft)) {
            // No output for items that cannot store enchantments.
            blendedcraft$clearError();
            blendedcraft$setEmpty();
            ci.cancel();
            return;
        }

        // No right input: rename-only path.
        if (inputRight.isEmpty()) {
            blendedcraft$renameOnly(inputLeft);
            ci.cancel();
            return;
        }

        // Enchanted book on right: hand off to vanilla.
        if (inputRight.has(DataComponents.STORED_ENCHANTMENTS)
                || inputRight.is(Items.ENCHANTED_BOOK)) {
            blendedcraft$clearError();
            return;
        }

        // Same base item with durability: vanilla tool-combine path, except that
        // a right item with a different blend is rejected.
        if (inputLeft.isDamageableItem() && ItemStack.isSameItem(inputLeft, inputRight)) {
            // A plain, unblended copy of the same item is allowed to combine through vanilla.
            if (FlexibleRecipeHelper.isFlexibleResult(inputRight)
                    && !BlendedRepairProfiles.sameBlend(inputLeft, inputRight)) {
                blendedcraft$setError(new BlendedRepairFeedback.Message(
                        BlendedRepairFeedback.DIFFERENT_BLEND_KEY, List.of()));
                blendedcraft$setEmpty();
                ci.cancel();
                return;
            }
            blendedcraft$clearError();
            return;
        }

        if (blendedcraft$materialRepair(inputLeft, inputRight)) {
            ci.cancel();
        }
        } catch (Exception e) {
            LOGGER.warn("Smart anvil repair failed, falling back to empty result: {}", e.toString());
            try {
                blendedcraft$clearError();
                blendedcraft$setEmpty();
            } catch (Exception ignored2) { }
            ci.cancel();
        }
    }

    /** Rename-only path used when the right slot is empty. */
    @Unique
    private void blendedcraft$renameOnly(ItemStack inputLeft) {
        var profile = BlendedRepairProfiles.build(inputLeft);
        blendedcraft$renameFallback(inputLeft, profile, null);
    }

    /** Builds the ordinary no-repair outcome, optionally adding unavailable-material feedback. */
    @Unique
    private boolean blendedcraft$renameFallback(ItemStack inputLeft, BlendedRepairProfiles.Profile profile,
                                                String requestedMaterialId) {
        ItemStack result = inputLeft.copy();
        // Rewrites the blend state onto the copy so a rename keeps the blend data.
        if (!profile.isEmpty()) BlendedRepairNbt.write(result, profile.state());

        // Without a name change there is nothing to offer; the reason for an unusable material is
        // reported only when the right slot held one.
        if (!blendedcraft$applyRename(result, inputLeft)) {
            blendedcraft$setEmpty();
            if (requestedMaterialId == null || profile.isEmpty()) {
                blendedcraft$clearError();
            } else {
                BlendedRepairFeedback.resolve(profile, requestedMaterialId,
                        AnvilMenuMixin::blendedcraft$materialName)
                        .ifPresentOrElse(this::blendedcraft$setError, this::blendedcraft$clearError);
            }
            return true;
        }

        blendedcraft$clearError();
        repairItemCountCost = 0;
        onlyRenaming = true;
        // A rename-only operation always costs one level, and no material items are taken.
        cost.set(1);
        blendedcraft$results().setItem(0, result);
        broadcastChanges();
        return true;
    }

    /**
     * Material repair (diamond, ingot, etc.).
     * <p>
     * Looks up the blend entry for the right item and plans the repair from the current damage,
     * the material count and the entry's remaining uses. If no repair is performed, an undamaged
     * item with a known material gets no output; otherwise the rename fallback applies.
     */
    @Unique
    private boolean blendedcraft$materialRepair(ItemStack inputLeft, ItemStack inputRight) {
        var profile = BlendedRepairProfiles.build(inputLeft);
        if (profile.isEmpty()) {
            blendedcraft$clearError();
            return false;
        }

        String matId;
        try {
            matId = BuiltInRegistries.ITEM.getKey(inputRight.getItem()).toString();
        } catch (Exception e) {
            blendedcraft$clearError();
            blendedcraft$setEmpty();
            return true;
        }

        var entryOpt = profile.findFor(matId);
        boolean materialUnknown = entryOpt.isEmpty();
        boolean isDamaged = inputLeft.isDamageableItem() && inputLeft.getDamageValue() > 0;
        // Unknown or spent materials get a no-op plan of zero uses that keeps the current damage.
        var plan = !materialUnknown && !entryOpt.get().isSpent()
                ? BlendedRepairCalc.plan(inputLeft.getDamageValue(), inputLeft.getMaxDamage(),
                inputRight.getCount(), entryOpt.get().remainingUses())
                : new BlendedRepairCalc.Plan(0, Math.max(0, inputLeft.getDamageValue()));

        if (!plan.performsRepair()) {
            // A known material on an undamaged item gives nothing, not even a rename, while
            // unknown materials still allow a rename.
            if (!materialUnknown && !isDamaged) {
                blendedcraft$clearError();
                blendedcraft$setEmpty();
                return true;
            }
            return blendedcraft$renameFallback(inputLeft, profile, matId);
        }

        var entry = entryOpt.get();
        ItemStack result = inputLeft.copy();
        result.setDamageValue(plan.newDamage());

        // Consumed uses equal the material items taken, because repairItemCountCost is set to the
        // same plan.uses().
        var consumed = profile.state().consume(entry, plan.uses());
        BlendedRepairNbt.write(result, consumed.state());

        int perUse = BlendedRepairXp.costForItem(inputRight.getItem());
        boolean rename = blendedcraft$applyRename(result, inputLeft);
        int levelCost = BlendedRepairCalc.operationCost(perUse, plan.uses(), rename);

        repairItemCountCost = plan.uses();
        onlyRenaming = false;
        blendedcraft$clearError();

        // When the operation is too expensive, the real cost is still shown while the output stays
        // empty.
        if (BlendedRepairCalc.isTooExpensive(levelCost, blendedcraft$player().hasInfiniteMaterials())) {
            cost.set(levelCost);
            blendedcraft$results().setItem(0, ItemStack.EMPTY);
        } else {
            // Clamped to 1..39 so the anvil never shows a free repair or vanilla's too-expensive
            // cap of 40.
            cost.set(Math.max(BlendedRepairXp.MIN_COST, Math.min(BlendedRepairXp.MAX_COST, levelCost)));
            blendedcraft$results().setItem(0, result);
        }
        broadcastChanges();
        return true;
    }

    /** Applies pending rename or removes the name on blank input. */
    @Unique
    private boolean blendedcraft$applyRename(ItemStack result, ItemStack inputLeft) {
        if (itemName != null && !StringUtil.isBlank(itemName)) {
            // Typing the current name again is not a rename.
            if (itemName.equals(inputLeft.getHoverName().getString())) return false;
            result.set(DataComponents.CUSTOM_NAME,
                    Component.literal(itemName).withStyle(style -> style.withItalic(false)));
            return true;
        }

        // A blank name field on an already named item counts as a change that removes the name.
        if (inputLeft.has(DataComponents.CUSTOM_NAME)) {
            result.remove(DataComponents.CUSTOM_NAME);
            return true;
        }

        return false;
    }

    @Unique
    private void blendedcraft$setEmpty() {

        // Zeroing the counters before clearing the output keeps a stale cost or item count from
        // carrying over to taking the result.
        repairItemCountCost = 0;
        onlyRenaming = false;
        cost.set(0);
        blendedcraft$results().setItem(0, ItemStack.EMPTY);
        broadcastChanges();
    }
}
