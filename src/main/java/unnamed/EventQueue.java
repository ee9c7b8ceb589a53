package unnamed;

/**
 * Topic-based publish and subscribe. subscribe returns an int handle, which unsubscribe takes
 * back.
 */
public interface EventQueue{
    int subscribe(String str,EventListener eventListener);
    int subscribe(String str,Object obj,EventListener eventListener);
    void unsubscribe(int i);
    void publish(String str,Object obj);
    void publish(String str,Object obj,Object obj2);
}
