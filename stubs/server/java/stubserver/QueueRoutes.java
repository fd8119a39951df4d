package stubserver;

/** The server stand-in's endpoints for queues (my queues, call numbers, alerts, balance). */
class QueueRoutes {

	static void register() throws Exception {
	}
}
