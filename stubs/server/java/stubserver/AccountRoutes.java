package stubserver;

/** The server stand-in's endpoints for the account jobs (users, login, codes, profile, push options, passwords). */
class AccountRoutes {

	static void register() throws Exception {
	}
}
