/*
 * Extends the Java-WebSocket client so that its open, text-message, close and error events are
 * forwarded to one callback interface. When the callback is null, every event is ignored.
 */
package com.example.strangedust.display;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class SocketConn extends WebSocketClient {

    private WebSocketCallBack callBack;

    public SocketConn(String serverUri, WebSocketCallBack callBack) {
        super(URI.create(serverUri));
        this.callBack = callBack;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (callBack != null) {
            callBack.onConnOpen();
        }
    }

    @Override
    public void onMessage(String message) {
        if (callBack != null) {
            callBack.messageCallBack(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (callBack != null) {
            // Close and error both arrive through onConnClose and are told apart only by the
            // "close:" or "error:" prefix. An exception without a message yields "error:null".
            callBack.onConnClose("close:" + reason);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (callBack != null) {
            callBack.onConnClose("error:" + ex.getMessage());
        }
    }


    /**
     * Listener for the command channel. Binary frames have no method here.
     */
    public interface WebSocketCallBack {
        void messageCallBack(String message);

        void onConnOpen();

        void onConnClose(String reason);
    }
}
