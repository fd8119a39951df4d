package stubserver;

/** The server stand-in's endpoints for consultation, clinic guides, prices, health articles, disease and drug library. */
class ConsultRoutes {

	static void register() throws Exception {
	}
}
