package stubserver;

/** The server stand-in's endpoints for report sheets. */
class SheetRoutes {

	static void register() throws Exception {
	}
}
