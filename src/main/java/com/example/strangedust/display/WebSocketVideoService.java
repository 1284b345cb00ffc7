/*
 * Runs a WebSocket server on the given port on every local interface and relays each client's
 * open, text-message, close and error events to one callback. Open and message pass the
 * connection, so the listener can reply to that client or track it. Nothing is served until
 * WebSocketServer's start() is called.
 */
package com.example.strangedust.display;

import java.net.InetSocketAddress;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class WebSocketVideoService extends WebSocketServer {

    private OnMessageCallBack onMessageCallBack;

    public WebSocketVideoService(int port, OnMessageCallBack onMessageCallBack) {
        super(new InetSocketAddress(port));
        this.onMessageCallBack = onMessageCallBack;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (onMessageCallBack != null) {
            onMessageCallBack.onOpenConn(conn);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        // The close and error callbacks receive no connection, so the listener cannot tell which
        // client ended.
        conn.close();
        if (onMessageCallBack != null) {
            onMessageCallBack.onClose(code, reason);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (onMessageCallBack != null) {
            onMessageCallBack.onMessage(conn, message);
        }
    }

    /**
     * The library may pass a null conn for server-level errors such as a failed bind. Only the
     * exception is forwarded.
     */
    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (onMessageCallBack != null) {
            onMessageCallBack.onError(ex);
        }
    }

    @Override
    public void onStart() {

    }


    public interface OnMessageCallBack {
        void onMessage(WebSocket conn, String message);

        void onClose(int code, String reason);

        void onError(Exception ex);

        void onOpenConn(WebSocket conn);
    }
}
