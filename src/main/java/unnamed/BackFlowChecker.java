/*
 * Reports whether the enableBackFlow config value is on, reading it afresh from the event service
 * on each call.
 */
package unnamed;

public class BackFlowChecker {

	/**
	 * 配置项enableBackFlow是否为"1"
	 *
	 * @return {@link Boolean}
	 */
	public static boolean isBackFlowEnabled() {
		HmsConfigService eventService = ServiceHolder.getEventService();
		if (eventService == null) {
			return false;
		}
		String config = eventService.getConfig("enableBackFlow");
		// Only the exact string "1" enables it; a null or any other value disables it.
		if(!"1".equals(config)) {
			return false;
		}
		return true;
	}


}
