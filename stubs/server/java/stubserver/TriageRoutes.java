package stubserver;

/** The server stand-in's endpoints for the vaccination reminder and intelligent triage. */
class TriageRoutes {

	static void register() throws Exception {
	}
}
