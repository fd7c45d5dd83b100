// Stand-in for the loader: a handler of resources in slots.
package net.neoforged.neoforge.transfer;

/**
 * Only size; NeoForge's also inserts and extracts.
 */
public interface ResourceHandler<T> {
	int size();
}
