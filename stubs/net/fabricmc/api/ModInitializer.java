// Stand-in for Fabric Loader's entrypoint type, not the real one.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
