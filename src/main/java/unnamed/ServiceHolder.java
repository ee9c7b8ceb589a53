/*
 * Static slots where four services are set and then read from anywhere. The volatile fields make
 * each set visible to reader threads, and every getter returns null until its setter runs.
 */
package unnamed;

public class ServiceHolder {
   private static volatile CacheService cacheService;
   private static volatile AdRequestService adRequestService;
   private static volatile HmsConfigService hmsConfigService;
   private static volatile EventDataListener eventDataListener;

   public static AdRequestService getAdRequestService() {
      return adRequestService;
   }

   /**
    * Names pair with the types as written: the config accessors hold the EventDataListener, and
    * the event accessors hold the HmsConfigService.
    */
   public static EventDataListener getConfigService() {
      return eventDataListener;
   }

   public static CacheService getCacheService() {
      return cacheService;
   }

   public static HmsConfigService getEventService() {
      return hmsConfigService;
   }

   public static void setAdRequestService(AdRequestService service) {
      adRequestService = service;
   }

   public static void setConfigService(EventDataListener listener) {
      eventDataListener = listener;
   }

   public static void setCacheService(CacheService service) {
      cacheService = service;
   }

   public static void setEventService(HmsConfigService service) {
      hmsConfigService = service;
   }
}
