package com.huawei.hmf.orb.exception;

/**
 * A connection to a remote module could not be made; the status says why.
 */
public class ConnectRemoteException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Why the connection failed.
     */
    public enum Status {
        /** No connector is known for the connection. */
        UnknownConnector,
        /** The remote service could not be bound. */
        UnableBindService
    }

    private final Status status;

    public ConnectRemoteException(Status status) {
        super("connect remote module failed: " + status);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
