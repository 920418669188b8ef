package sd.sazs.erd.nm.vdo;

/**
 * Stand-in for the ad service (not rebuilt, no ads): the app only stores this listener type
 * (app.net.ListenerManager) and calls none of its methods.
 */
public interface VideoAdListener {
}
