/*
 * Opens the Unblending Table's menu when the block is used with an empty hand, tied to the clicked
 * position and titled by a fixed translation key.
 */
package com.garrevel.blendedcraft.unblend;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The Unblending Table block: using it opens {@link UnblendingTableMenu} at its position. */
public class UnblendingTableBlock extends Block {
  /**
   * The key translates to "Unblending Table", the title the tests expect the screen to draw.
   */
  private static final Component CONTAINER_TITLE =
      Component.translatable("container.blendedcraft.unblending_table");

  public UnblendingTableBlock(BlockBehaviour.Properties properties) {
    super(properties);
  }

  @Override
  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
      BlockHitResult hitResult) {
    // The menu is opened on the server; the client screen follows it.
    if (!level.isClientSide()) {
      // Each use builds a new menu with the container id it is given, and the level access hands
      // it the table's level and position.
      player.openMenu(new SimpleMenuProvider((containerId, inventory, owner) ->
          new UnblendingTableMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)), CONTAINER_TITLE));
    }
    // SUCCESS is returned on both sides, so the client also counts the use as handled even though
    // only the server opens the menu.
    return InteractionResult.SUCCESS;
  }
}
