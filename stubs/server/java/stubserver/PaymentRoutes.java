package stubserver;

/** The server stand-in's endpoints for payment (the Alipay side answers unpaid) and the laboratory guide. */
class PaymentRoutes {

	static void register() throws Exception {
	}
}
