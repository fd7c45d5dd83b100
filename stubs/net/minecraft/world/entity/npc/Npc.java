// Stand-in for the game: the mark of non-player characters such as villagers.
package net.minecraft.world.entity.npc;

public interface Npc {
}
