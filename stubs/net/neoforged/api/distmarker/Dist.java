// Stand-in for the loader: the two sides a mod's code may run on.
package net.neoforged.api.distmarker;

public enum Dist {
	CLIENT, DEDICATED_SERVER
}
