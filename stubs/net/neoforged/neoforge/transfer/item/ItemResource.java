// Stand-in for the loader: the resource kind of items.
package net.neoforged.neoforge.transfer.item;

/**
 * Empty, unlike NeoForge's ItemResource.
 */
public final class ItemResource {
}
