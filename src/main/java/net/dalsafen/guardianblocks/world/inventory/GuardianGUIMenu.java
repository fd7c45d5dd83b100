/*
 * Menu for one Guardian Block, built on both sides from the block position in its extra data. Slot
 * 0 is the block entity's container, slots 1 to 27 are the player's main inventory and 28 to 36
 * the hotbar.
 */
package net.dalsafen.guardianblocks.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dalsafen.guardianblocks.init.GuardianblocksModMenus;

/**
 * The Guardian Block's menu: its slot right of the arrow icon, and the player's inventory below.
 */
public class GuardianGUIMenu extends AbstractContainerMenu {
	public final Level world;
	public final Player entity;
	public int x, y, z;

	public GuardianGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(GuardianblocksModMenus.GUARDIAN_GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		BlockPos pos = extraData.readBlockPos();
		this.x = pos.getX();
		this.y = pos.getY();
		this.z = pos.getZ();
		// The block entity at pos is cast to Container, so pos must hold a Guardian Block's entity
		// on this side.
		this.addSlot(new Slot((Container) world.getBlockEntity(pos), 0, 152, 22));
		// Inventory indices start at 9 to skip the hotbar. Row si, column sj sits at 8 + 18·sj, 47
		// + 18·si, so index 20 (si 1, sj 2) lands at 44, 65.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 47 + si * 18));
		// Hotbar indices 0 to 8 go in one row at y 105.
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, 8 + si * 18, 105));
	}

	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		// Returning EMPTY ends the quick move at once, so shift-clicking moves nothing.
		return ItemStack.EMPTY;
	}
}
