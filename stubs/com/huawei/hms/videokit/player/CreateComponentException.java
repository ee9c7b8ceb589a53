// Stand-in for the video kit's exception thrown when a player cannot be created.
package com.huawei.hms.videokit.player;

/**
 * Thrown when the factory cannot create a player.
 */
public class CreateComponentException extends Exception {
    private static final long serialVersionUID = 1L;

    public CreateComponentException(String message) {
        super(message);
    }
}
