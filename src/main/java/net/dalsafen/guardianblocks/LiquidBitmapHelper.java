package net.dalsafen.guardianblocks;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class LiquidBitmapHelper {
	/**
	 * The tracked box spans offsets -21..21 on x and z and -7..7 on y, which gives 43 * 15 * 43 =
	 * 27735 bits and (27735 + 7) / 8 = 3467 bytes.
	 */
	private static final int WIDTH = 43;
	private static final int HEIGHT = 15;
	private static final int BIT_COUNT = WIDTH * HEIGHT * WIDTH;
	private static final int BYTE_COUNT = (BIT_COUNT + 7) / 8;
	private static final String WATER_TAG = "protectingwaterbits";
	private static final String LAVA_TAG = "protectinglavabits";

	private static int getIndex(double gx, double gy, double gz) {
		// The cast truncates toward zero, so any offset between -1 and 1 (for example -0.5 or 0.9)
		// maps to cell 0.
		int ix = (int) gx;
		int iy = (int) gy;
		int iz = (int) gz;
		// positions outside the covered box have no bit in the bitmap
		if (ix < -21 || ix > 21 || iy < -7 || iy > 7 || iz < -21 || iz > 21)
			return -1;
		// y is the outer axis, then x, then z. Offset (0,0,0) gives (7*43 + 21)*43 + 21 = 13867,
		// and (21,7,21) gives 27734, the last bit.
		return ((iy + 7) * WIDTH + (ix + 21)) * WIDTH + (iz + 21);
	}

	/**
	 * Records water (lava == false) or lava (lava == true)
	 * at the given offset from a Guardian block
	 * @param world: the world handler
	 * @param guardianPos: The guardian block's position
	 * @param gx, gy, gz: the liquid block's offset from the guardian block
	 */
	public static void recordLiquid(LevelAccessor world, BlockPos guardianPos, double gx, double gy, double gz, boolean lava) {
		int index = getIndex(gx, gy, gz);
		if (index < 0) return;
		BlockEntity blockEntity = world.getBlockEntity(guardianPos);
		if (blockEntity == null) return;
		String tag = lava ? LAVA_TAG : WATER_TAG;
		CompoundTag data = blockEntity.getPersistentData();
		// An absent array reads as empty, and a new all-zero bitmap is then created for it.
		byte[] bitmap = data.getByteArray(tag).orElse(new byte[0]);
		if (bitmap.length == 0) {
			bitmap = new byte[BYTE_COUNT];
		} else if (bitmap.length != BYTE_COUNT) {
			// An array of the wrong length is left as it is and nothing is recorded.
			return;
		}
		// Bit index&7 of byte index>>3 is set. For example, 13867 sets bit 3 of byte 1733.
		bitmap[index >> 3] |= (byte) (1 << (index & 7));
		// Writing back stores a newly created array under the tag.
		data.putByteArray(tag, bitmap);
		// The block entity is marked changed so the new bit gets saved.
		blockEntity.setChanged();
	}

	/**
	 * @param world: the world handler
	 * @param guardianPos: The guardian block's position
	 * @param gx, gy, gz: the liquid block's offset from the guardian block
	 * @return true if the water (lava == false) or lava (lava == true)
	 *  	   at the given position has been recorded, false otherwise
	 */
	public static boolean isLiquidRecorded(LevelAccessor world, BlockPos guardianPos, double gx, double gy, double gz, boolean lava) {
		int index = getIndex(gx, gy, gz);
		if (index < 0) return false;
		BlockEntity blockEntity = world.getBlockEntity(guardianPos);
		if (blockEntity == null) return false;
		String tag = lava ? LAVA_TAG : WATER_TAG;
		byte[] bitmap = blockEntity.getPersistentData().getByteArray(tag).orElse(new byte[0]);
		// A missing or wrong-length array always reads as not recorded.
		if (bitmap.length != BYTE_COUNT) return false;
		return (bitmap[index >> 3] & (1 << (index & 7))) != 0;
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new LiquidBitmapHelper();
	}

	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@EventBusSubscriber
	private static class LiquidBitmapHelperForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}
}
