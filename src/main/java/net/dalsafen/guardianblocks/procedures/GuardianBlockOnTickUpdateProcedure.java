/*
 * Removes fire, soul fire, lava and water from a box of blocks centred on a guardian block,
 * setting each removed cell to air. The box size comes from the guardian's integer state property
 * named active_type: values 1 to 4 pick larger boxes, and any other value does nothing. At each
 * offset the cell is tested in a fixed order: fire, soul fire, lava, water. Each test reads the
 * block again, so a cell turned to air by one test is not matched by a later one. Fire is kept on
 * netherrack, and soul fire on soul sand or soul soil. Lava is kept on a dripstone block or when
 * LiquidBitmapHelper reports it recorded, and water is kept near a lapis block or when recorded.
 */
package net.dalsafen.guardianblocks.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.dalsafen.guardianblocks.LiquidBitmapHelper;

/**
 * Holds no state: all working values are locals of execute, so calls for different guardian blocks
 * share nothing.
 */
public class GuardianBlockOnTickUpdateProcedure {

    /**
     * x, y and z are the guardian block's coordinates as doubles; every lookup goes through
     * BlockPos.containing, which floors them, and offsets are added before flooring.
     */
    public static void execute(LevelAccessor world, double x, double y, double z) {
        // gx, gy and gz are offsets from the guardian and slx, sly and slz are offsets from a
        // water cell; as doubles they add straight onto the double coordinates.
        double gx = 0, gy = 0, gz = 0, slx = 0, sly = 0, slz = 0;
        boolean waterdelete = false;

        // Falls back to -1 when the block at the position has no integer property named
        // active_type, so none of the four branches runs. The state is read twice, once to find
        // the property and once to get its value.
        int activeType = (getPropertyByName(world.getBlockState(BlockPos.containing(x, y, z)), "active_type") instanceof IntegerProperty prop ?
                world.getBlockState(BlockPos.containing(x, y, z)).getValue(prop) : -1);

        // Box for type 1: each loop starts at a negative offset and runs a fixed count, so gx and
        // gz cover -5 to 5 (-5 + 10 = 5) and gy covers -3 to 3, which makes 11 * 7 * 11 = 847
        // cells.
        if (activeType == 1) {
            gx = -5;
            for (int i = 0; i < 11; i++) {
                gy = -3;
                for (int j = 0; j < 7; j++) {
                    gz = -5;
                    for (int k = 0; k < 11; k++) {
                        // The second check reads the block one below the cell (gy - 1).
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.FIRE) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.NETHERRACK) == false) {
                                // Flag 3 on setBlock both updates neighbours and sends the change
                                // to clients.
                                world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                        // If the fire test just set this cell to air, the fresh read here no
                        // longer matches.
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.SOUL_FIRE) {
                            // Soul fire is removed only when the block below is neither soul sand
                            // nor soul soil.
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.SOUL_SAND) == false
                                    && (world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.SOUL_SOIL) == false) {
                                world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.LAVA) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.DRIPSTONE_BLOCK) == false) {
                                // The lava is removed only if the block below is not dripstone and
                                // this call returns false. The call is given the guardian
                                // position, the offset and true for lava.
                                if (LiquidBitmapHelper.isLiquidRecorded(world, BlockPos.containing(x, y, z), gx, gy, gz, true) == false) {
                                    world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                                }
                            }
                        }
                        // Reached for the same cell after the lava test, so lava removed just
                        // above is not counted as water.
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.WATER) {
                            // Removal is assumed, and the scan below cancels it.
                            waterdelete = true;
                            slx = -2;
                            // Checks a 5 * 5 * 5 cube of offsets -2 to 2 around the water cell,
                            // which is 125 reads. A single lapis block anywhere in it keeps the
                            // water. The scan does not stop at the first hit, and the result is
                            // the same.
                            for (int series1 = 0; series1 < 5; series1++) {
                                sly = -2;
                                for (int series2 = 0; series2 < 5; series2++) {
                                    slz = -2;
                                    for (int series3 = 0; series3 < 5; series3++) {
                                        if ((world.getBlockState(BlockPos.containing(x + gx + slx, y + gy + sly, z + gz + slz)).getBlock() == Blocks.LAPIS_BLOCK) == true) {
                                            waterdelete = false;
                                        }
                                        slz = slz + 1;
                                    }
                                    sly = sly + 1;
                                }
                                slx = slx + 1;
                            }
                            // The water is removed only if no lapis was found and the record check
                            // below also returns false.
                            if (waterdelete) {
                                // The last argument is false here, where the lava call passes
                                // true.
                                if (LiquidBitmapHelper.isLiquidRecorded(world, BlockPos.containing(x, y, z), gx, gy, gz, false) == false) {
                                    world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                                }
                            }
                            // The flag is set to true again after each water cell; every water
                            // cell also sets it before its own scan.
                            waterdelete = true;
                        }
                        // gz advances last, so the order is x outermost, then y, then z innermost.
                        gz = gz + 1;
                    }
                    gy = gy + 1;
                }
                gx = gx + 1;
            }
        } else if (activeType == 2) {
            gx = -9;
            for (int i2 = 0; i2 < 19; i2++) {
                gy = -4;
                for (int j2 = 0; j2 < 9; j2++) {
                    gz = -9;
                    for (int k2 = 0; k2 < 19; k2++) {
                        // Same fire rule as type 1: removed unless netherrack is directly below.
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.FIRE) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.NETHERRACK) == false) {
                                world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.SOUL_FIRE) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.SOUL_SAND) == false
                                    && (world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.SOUL_SOIL) == false) {
                                world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.LAVA) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.DRIPSTONE_BLOCK) == false) {
                                if (LiquidBitmapHelper.isLiquidRecorded(world, BlockPos.containing(x, y, z), gx, gy, gz, true) == false) {
                                    world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                                }
                            }
                        }
                        // Same water rule as type 1: a 125-block lapis scan, then the record check
                        // with false.
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.WATER) {
                            waterdelete = true;
                            slx = -2;
                            for (int series1 = 0; series1 < 5; series1++) {
                                sly = -2;
                                for (int series2 = 0; series2 < 5; series2++) {
                                    slz = -2;
                                    for (int series3 = 0; series3 < 5; series3++) {
                                        if ((world.getBlockState(BlockPos.containing(x + gx + slx, y + gy + sly, z + gz + slz)).getBlock() == Blocks.LAPIS_BLOCK) == true) {
                                            waterdelete = false;
                                        }
                                        slz = slz + 1;
                                    }
                                    sly = sly + 1;
                                }
                                slx = slx + 1;
                            }
                            if (waterdelete) {
                                if (LiquidBitmapHelper.isLiquidRecorded(world, BlockPos.containing(x, y, z), gx, gy, gz, false) == false) {
                                    world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                                }
                            }
                            waterdelete = true;
                        }
                        gz = gz + 1;
                    }
                    gy = gy + 1;
                }
                gx = gx + 1;
            }
        } else if (activeType == 3) {
            gx = -13;
            for (int i3 = 0; i3 < 27; i3++) {
                gy = -5;
                for (int j3 = 0; j3 < 11; j3++) {
                    gz = -13;
                    for (int k3 = 0; k3 < 27; k3++) {
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.FIRE) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.NETHERRACK) == false) {
                                world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.SOUL_FIRE) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.SOUL_SAND) == false
                                    && (world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.SOUL_SOIL) == false) {
                                world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                        // Same lava rule: removed unless on dripstone or recorded, with true
                        // passed for lava.
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.LAVA) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.DRIPSTONE_BLOCK) == false) {
                                if (LiquidBitmapHelper.isLiquidRecorded(world, BlockPos.containing(x, y, z), gx, gy, gz, true) == false) {
                                    world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                                }
                            }
                        }
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.WATER) {
                            waterdelete = true;
                            slx = -2;
                            for (int series1 = 0; series1 < 5; series1++) {
                                sly = -2;
                                for (int series2 = 0; series2 < 5; series2++) {
                                    slz = -2;
                                    for (int series3 = 0; series3 < 5; series3++) {
                                        if ((world.getBlockState(BlockPos.containing(x + gx + slx, y + gy + sly, z + gz + slz)).getBlock() == Blocks.LAPIS_BLOCK) == true) {
                                            waterdelete = false;
                                        }
                                        slz = slz + 1;
                                    }
                                    sly = sly + 1;
                                }
                                slx = slx + 1;
                            }
                            if (waterdelete) {
                                if (LiquidBitmapHelper.isLiquidRecorded(world, BlockPos.containing(x, y, z), gx, gy, gz, false) == false) {
                                    world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                                }
                            }
                            waterdelete = true;
                        }
                        gz = gz + 1;
                    }
                    gy = gy + 1;
                }
                gx = gx + 1;
            }
        } else if (activeType == 4) {
            gx = -21;
            for (int i4 = 0; i4 < 43; i4++) {
                gy = -7;
                for (int j4 = 0; j4 < 15; j4++) {
                    gz = -21;
                    for (int k4 = 0; k4 < 43; k4++) {
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.FIRE) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.NETHERRACK) == false) {
                                world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.SOUL_FIRE) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.SOUL_SAND) == false
                                    && (world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.SOUL_SOIL) == false) {
                                world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.LAVA) {
                            if ((world.getBlockState(BlockPos.containing(x + gx, y + gy - 1, z + gz)).getBlock() == Blocks.DRIPSTONE_BLOCK) == false) {
                                if (LiquidBitmapHelper.isLiquidRecorded(world, BlockPos.containing(x, y, z), gx, gy, gz, true) == false) {
                                    world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                                }
                            }
                        }
                        // Same water rule; a lapis block up to two cells outside the box still
                        // protects water at its edge, since the scan is centred on the water cell.
                        if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == Blocks.WATER) {
                            waterdelete = true;
                            slx = -2;
                            for (int series1 = 0; series1 < 5; series1++) {
                                sly = -2;
                                for (int series2 = 0; series2 < 5; series2++) {
                                    slz = -2;
                                    for (int series3 = 0; series3 < 5; series3++) {
                                        if ((world.getBlockState(BlockPos.containing(x + gx + slx, y + gy + sly, z + gz + slz)).getBlock() == Blocks.LAPIS_BLOCK) == true) {
                                            waterdelete = false;
                                        }
                                        slz = slz + 1;
                                    }
                                    sly = sly + 1;
                                }
                                slx = slx + 1;
                            }
                            if (waterdelete) {
                                if (LiquidBitmapHelper.isLiquidRecorded(world, BlockPos.containing(x, y, z), gx, gy, gz, false) == false) {
                                    world.setBlock(BlockPos.containing(x + gx, y + gy, z + gz), Blocks.AIR.defaultBlockState(), 3);
                                }
                            }
                            waterdelete = true;
                        }
                        gz = gz + 1;
                    }
                    gy = gy + 1;
                }
                // When this loop ends, gx has reached 22 and the call returns; nothing is kept
                // between ticks.
                gx = gx + 1;
            }
        }
    }

    /**
     * Looks up a state property by name with a linear scan of the state's properties and returns
     * the first whose name matches.
     */
    private static Property<?> getPropertyByName(BlockState state, String name) {
        for (Property<?> property : state.getProperties()) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        // Returns null when no property has that name. In execute, the instanceof test fails on
        // null, which gives the -1 fallback.
        return null;
    }
}
