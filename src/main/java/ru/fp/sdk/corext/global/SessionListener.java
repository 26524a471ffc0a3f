/*
 * Callback contract for packet readiness, session opening, connection errors and received
 * sessions.
 */
package ru.fp.sdk.corext.global;

public interface SessionListener {

    void onPacketReadyToSend(long packetNumber);

    void onSessionOpened(String sessionId);

    void onConnectionError(ConnectionError errorCode);

    void onReceiveSession(String session);
}
