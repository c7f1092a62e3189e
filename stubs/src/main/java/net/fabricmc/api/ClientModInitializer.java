// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint of a mod, run once at start on the client side.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
